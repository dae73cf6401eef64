/*
 * Runs one of two reactions when a context becomes ready, picked by kind: kind 0 attaches the
 * fragment controller of the owning host activity, and any other kind passes the owner and the
 * ready component to ComponentHost.handleContextReady.
 */
package unnamed;

public final class FragmentCallback implements ContextReadyListener {
    public final int kind;
    public final ComponentHost owner;

    public FragmentCallback(ComponentHost fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final void onContextReady(ComponentHost fragment) {
        switch (this.kind) {
            case 0:
                // Kind 0 requires owner to be a FragmentHostActivity, or this cast throws; the
                // ready-component argument is not used in this branch.
                FragmentHost host = ((FragmentHostActivity) owner).mFragments.host;
                host.fragmentManager.attachController(host, host, null);
                return;
            default:
                ComponentHost.handleContextReady(owner, fragment);
                return;
        }
    }
}
