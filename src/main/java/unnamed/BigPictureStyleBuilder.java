/*
 * Applies a platform big-picture notification style to the Notification.Builder held in a
 * ParameterStore, and reports the compat big-picture style's class name as its name. onPrepare
 * reads the builder and context from the store, attaches the picture icon, and optionally sets the
 * large icon. On API 31 and above it then sets the display flag and summary through
 * BigPictureStyleHelper. The three public fields must be set before onPrepare runs, because it
 * reads them only at that point.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureStyleBuilder extends InsetsAnimationCallback {
    public IconCompat bigLargeIcon;
    public IconCompat bigPictureIcon;
    public boolean showLargeIcon;

    @Override
    public final String getName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    @Override
    public final void onPrepare(ParameterStore parameterStore) {
        Notification.Builder builder = (Notification.Builder) parameterStore.builder;
        Context context = (Context) parameterStore.context;
        // The style is constructed around the builder, so attaching it to the notification happens
        // here; the content title is set to null.
        Notification.BigPictureStyle bigContentTitle = new Notification.BigPictureStyle(builder).setBigContentTitle(null);
        IconCompat iconCompat = this.bigPictureIcon;
        if (iconCompat != null) {
            // On API 31+ any icon is passed on after conversion by f(context); older versions
            // attach a picture only when d() returns 1, and otherwise leave it unset.
            if (Build.VERSION.SDK_INT >= 31) {
                BigPictureStyleHelper.setBigPicture(bigContentTitle, iconCompat.f(context));
            } else if (iconCompat.d() == 1) {
                IconCompat pictureIcon = this.bigPictureIcon;
                Bitmap bitmap = null;
                // Field a decides how b is read: -1 keeps b only if it is a Bitmap, 1 casts it,
                // and 5 passes it through IconCompat.a(b, true); any other value calls
                // throwIllegalState and returns before the large icon and API 31 settings are
                // applied.
                int i = pictureIcon.a;
                if (i == -1) {
                    Object obj = pictureIcon.b;
                    if (obj instanceof Bitmap) {
                        bitmap = (Bitmap) obj;
                    }
                } else if (i == 1) {
                    bitmap = (Bitmap) pictureIcon.b;
                } else if (i == 5) {
                    bitmap = IconCompat.a((Bitmap) pictureIcon.b, true);
                } else {
                    VariantDispatcher.throwIllegalState(pictureIcon, "called getBitmap() on ");
                    return;
                }
                bigContentTitle = bigContentTitle.bigPicture(bitmap);
            }
        }
        // With showLargeIcon false the large icon is left alone; with it true and no icon set, a
        // null Bitmap is passed explicitly.
        if (this.showLargeIcon) {
            IconCompat largeIcon = this.bigLargeIcon;
            if (largeIcon == null) {
                bigContentTitle.bigLargeIcon((Bitmap) null);
            } else {
                bigContentTitle.bigLargeIcon(largeIcon.f(context));
            }
        }
        if (Build.VERSION.SDK_INT >= 31) {
            BigPictureStyleHelper.setDisplayFlag(bigContentTitle, false);
            BigPictureStyleHelper.setSummary(bigContentTitle, null);
        }
    }
}
