/*
 * Routes one view click to one of three actions, chosen by the kind given at construction, with
 * the target cast to match that kind. Kind 0 finishes an action mode. Kind 1 handles a dialog
 * button: it sends the message stored for the clicked button, then always sends a second message
 * that carries the dialog. Any other kind collapses the action view that a toolbar's menu
 * presenter has expanded.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ClickRouter implements View.OnClickListener {

    /**
     * Its runtime type must fit the kind: an ActionModeHandle for 0, a DialogController for 1 and
     * a Toolbar otherwise, or the cast in onClick fails.
     */
    public final Object target;
    public final int kind;

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((ActionModeHandle) target).finish();
                return;
            case 1:
                // The clicked view is matched by identity against the controller's three button
                // fields, so only those exact views send a button message.
                DialogController dialogController = ((DialogController) target);
                Message message = null;
                if (v == dialogController.positiveButton && dialogController.positiveMessage != null) {
                    // Message.obtain copies the stored template, so the template itself is never
                    // sent and can be reused on later clicks.
                    message = Message.obtain(dialogController.positiveMessage);
                } else if (v == dialogController.negativeButton && dialogController.negativeMessage != null) {
                    message = Message.obtain(dialogController.negativeMessage);
                } else if (v == dialogController.neutralButton && dialogController.neutralMessage != null) {
                    message = Message.obtain(dialogController.neutralMessage);
                }

                if (message != null) {
                    message.sendToTarget();
                }

                // This runs whether or not a button message was sent, so a click on any view
                // routed here still posts message 1 with the dialog to the controller's handler.
                dialogController.handler.obtainMessage(1, dialogController.dialog).sendToTarget();
                return;
            default :
                Toolbar toolbar = (Toolbar) target;
                ToolbarMenuPresenter presenter = toolbar.e0;
                // The null checks make this a no-op when the toolbar has no presenter yet or
                // nothing is expanded.
                ActionViewCollapser item = presenter == null ? null : presenter.expandedItem;
                if (item != null) {
                    item.collapseActionView();
                }
        }
    }
}
