/*
 * Sends a dialog button click to one of two static CustomerCenterActivity methods, chosen by the
 * which value fixed at construction, passing the activity, dialog and button through unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.dornetia.sdk.customercenter.CustomerCenterActivity;

public final class CustomerCenterDialogClickListener implements DialogInterface.OnClickListener {
   public final int which;
   public final CustomerCenterActivity activity;

   public CustomerCenterDialogClickListener(CustomerCenterActivity activity, int which) {
      this.which = which;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int button) {
      switch (this.which) {
      case 0:
         CustomerCenterActivity.i(this.activity, dialog, button);
         return;
      // Any which other than 0, including negative values, goes to l.
      default:
         CustomerCenterActivity.l(this.activity, dialog, button);
      }
   }
}
