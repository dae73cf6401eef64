/*
 * Forwards pager scroll-state and page-selection callbacks to static notifiers, passing the owning
 * PagerController each time.
 */
package unnamed;

public class ForwardingCallback extends TaggedHolder {
    public final PagerController owner;

    public ForwardingCallback(PagerController controller) {
        super(controller, 8);
        this.owner = controller;
    }

    @Override
    public final void onScrollStateChanged(int i) {
        PagerController.notifyScrollState(this.owner, i);
    }

    @Override
    public final void onPageSelected(int i) {
        PagerController.notifyPageSelected(this.owner, i);
    }
}
