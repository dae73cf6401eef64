package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.syvofen.tapee.R;

public final class NotificationActionBuilder {
    public boolean allowGeneratedReplies;
    public IconCompat icon;
    public int iconResId;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final boolean showsUserInterface;
    public final CharSequence title;


    /**
     * @param title The title to be displayed on this action.
     * @param action The {@link PendingIntent} to execute when the action is clicked.
     */
    public NotificationActionBuilder(String title, PendingIntent action) {
        // Every action starts with this same drawable icon. iconResId stays 0 unless the icon type
        // is 2.
        IconCompat icon = IconCompat.b(R.drawable.common_full_open_on_phone);
        Bundle extras = new Bundle();
        allowGeneratedReplies = true;
        this.icon = icon;
        // type 2: resource icon, keep its id
        if (icon.d() == 2) {
            this.iconResId = icon.c();
        }
        // The title is passed through TitleFormatter before it is stored.
        this.title = TitleFormatter.format(title);
        this.actionIntent = action;
        this.extras = extras;
        showsUserInterface = true;
        allowGeneratedReplies = true;
    }
}
