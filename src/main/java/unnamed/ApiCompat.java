/*
 * Static helpers that call Android platform APIs from one place: notification builders, adaptive
 * icons, scroll factors, the text classifier, menu item and view settings, broadcast receivers,
 * file moves and foreground services. Most methods pass their arguments straight through. A few
 * fix the value themselves: no badge icon, alert for all group members, a zero timeout, and null
 * settings text or shortcut id. The class holds no state and has only static members, so any call
 * can be made at any time and in any order.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class ApiCompat {

    public static Notification.Builder newNotificationBuilder(Context pContext, String pChannelId) {
        return new Notification.Builder(pContext, pChannelId);
    }

    public static Icon createAdaptiveIcon(Bitmap pBitmap) {
        return Icon.createWithAdaptiveBitmap(pBitmap);
    }

    /**
     * Returns the scaled amount the platform applies per unit of a horizontal generic-motion
     * scroll event; the vertical twin below does the same for the vertical axis.
     */
    public static float getHorizontalScrollFactor(ViewConfiguration pInstance) {
        return pInstance.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration pInstance) {
        return pInstance.getScaledVerticalScrollFactor();
    }

    /**
     * When the context yields no TextClassificationManager, the method returns
     * TextClassifier.NO_OP, so callers get a no-op classifier instead of null.
     */
    public static TextClassifier getTextClassifier(TextView pInstance) {
        TextClassificationManager tv = pInstance.getContext().getSystemService(TextClassificationManager.class);
        if (tv != null) {
            return tv.getTextClassifier();
        }
        return TextClassifier.NO_OP;
    }

    /**
     * REPLACE_EXISTING overwrites a target that already exists. Any IOException becomes false, so
     * the caller cannot tell which step failed. Unchecked exceptions are not caught and still
     * propagate.
     */
    public static boolean moveFile(File pSource, File pTarget) {
        try {
            Files.move(pSource.toPath(), pTarget.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException pE) {
            return false;
        }
    }

    /**
     * Hands the pointer capture change to the given window callback as it is.
     */
    public static void setPointerCaptureChanged(Window.Callback pClass, boolean pHasCapture) {
        pClass.onPointerCaptureChanged(pHasCapture);
    }

    public static Intent registerReceiverWithFlags(Context pContext, BroadcastReceiver pReceiver, IntentFilter pFilter, String pBroadcastPermission, int pFlags) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED. With it and no permission, the permission from
        // kr1.obtainAndCheckReceiverPermission is used through the overload that takes no flags,
        // so pFlags is not forwarded on this path.
        if ((pFlags & 4) != 0 && pBroadcastPermission == null) {
            return pContext.registerReceiver(pReceiver, pFilter, kr1.obtainAndCheckReceiverPermission(pContext), null);
        }

        // All other cases use the five-argument overload with a null scheduler and a flags value
        // of 0.
        return pContext.registerReceiver(pReceiver, pFilter, pBroadcastPermission, null, 0);
    }

    /**
     * Unlike registerReceiverWithFlags, this forwards pFlags unchanged. The null scheduler makes
     * the receiver run on the process main thread.
     */
    public static Intent registerReceiver(Context pContext, BroadcastReceiver pReceiver, IntentFilter pFilter, String pBroadcastPermission, int pFlags) {
        return pContext.registerReceiver(pReceiver, pFilter, pBroadcastPermission, null, pFlags);
    }

    /**
     * Call {@link MenuItem#setAlphabeticShortcut(char, int)}.
     */
    public static void setAlphabeticShortcut(MenuItem pItem, char pAlphaChar, int pAlphaModifiers) {
        pItem.setAlphabeticShortcut(pAlphaChar, pAlphaModifiers);
    }

    /**
     * Call {@link Notification.Builder#setBadgeIconType(int)}
     */
    public static void setBadgeIconType(Notification.Builder pMBuilder) {
        // The badge type is fixed at BADGE_ICON_NONE; callers cannot choose another.
        pMBuilder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    /**
     * Call {@link MenuItem#setContentDescription(CharSequence)}.
     */
    public static void setContentDescription(MenuItem pItem, CharSequence pContent) {
        pItem.setContentDescription(pContent);
    }

    /**
     * Call {@link Notification.Builder#setGroupAlertBehavior(int)}
     */
    public static void setGroupAlertBehavior(Notification.Builder pMBuilder) {
        // The alert behaviour is fixed at GROUP_ALERT_ALL for every builder passed in.
        pMBuilder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    /**
     * Call {@link MenuItem#setIconTintList(ColorStateList)}.
     */
    public static void setIconTintList(MenuItem pItem, ColorStateList pIconTintList) {
        pItem.setIconTintList(pIconTintList);
    }

    /**
     * Call {@link MenuItem#setIconTintMode(PorterDuff.Mode)}.
     */
    public static void setIconTintMode(MenuItem pItem, PorterDuff.Mode pIconTintMode) {
        pItem.setIconTintMode(pIconTintMode);
    }

    /**
     * Call {@link MenuItem#setNumericShortcut(char, int)}.
     */
    public static void setNumericShortcut(MenuItem pItem, char pNumericChar, int pNumericModifiers) {
        pItem.setNumericShortcut(pNumericChar, pNumericModifiers);
    }

    /**
     * Call {@link Notification.Builder#setSettingsText(CharSequence)}
     */
    public static void clearSettingsText(Notification.Builder pMBuilder) {
        // Passing null removes any settings text set earlier on this builder.
        pMBuilder.setSettingsText(null);
    }

    /**
     * Call {@link Notification.Builder#setShortcutId(String)}.
     */
    public static void clearShortcutId(Notification.Builder pBuilder) {
        pBuilder.setShortcutId(null);
    }

    /**
     * Call {@link Notification.Builder#setTimeoutAfter(long)}
     */
    public static void setTimeoutAfter(Notification.Builder pMBuilder) {
        // The duration is fixed at 0 milliseconds rather than taken from the caller.
        pMBuilder.setTimeoutAfter(0);
    }

    /**
     * Call {@link MenuItem#setTooltipText(CharSequence)}.
     */
    public static void setMenuTooltipText(MenuItem item, CharSequence tooltipText) {
        item.setTooltipText(tooltipText);
    }

    /**
     * Call {@link View#setTooltipText(CharSequence)}.
     */
    public static void setViewTooltipText(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }

    /**
     * Call {@link Context#startForegroundService(Intent)}.
     */
    public static void startForegroundService(Context context, Intent serviceIntent) {
        // By platform rule, the started service must call startForeground promptly after it
        // starts.
        context.startForegroundService(serviceIntent);
    }
}
