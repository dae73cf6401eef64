package unnamed;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvofen.tapee.Controls.CamKey;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.Premium.ProCtaButton;
import com.syvofen.tapee.R;
import com.syvofen.tapee.TapeeApp;

import java.util.Collections;
import java.util.List;

// The "processing" overlay shown while an export is being saved, and the result card
// shown once the save has finished.
public final class ProcessingOverlay {

    public final MainActivity activity;
    public final ExportPlayer controller;
    public final View overlayView;
    public final View cardView;
    public final ProgressBar progressSpinner;
    public final ImageView resultIcon;
    public final TextView resultText;
    public final TextView locationText;
    public final TextView metaText;
    public final View thumbBox;
    public final ImageView thumbImage;
    public final View thumbPlayIcon;
    public final View closeButton;
    public final View upsellView;
    public final View upsellDivider;
    public final ProCtaButton removeWatermarkButton;
    public final TextView proReasonText;
    public final LinearLayout proToolsContainer;
    public List<ProToolChip> proTools = Collections.emptyList();
    public final HideRunnable hideAction;
    // Translucent scrim behind the card; its alpha is animated with the overlay.
    public final ColorDrawable scrimDrawable = new ColorDrawable(0xF0000000);
    public final Rect tempRect = new Rect();
    // Path of the saved export, handed back to the activity when the overlay is hidden.
    public String pendingPath;
    // Thumbnail of the saved export, shown inside the result card.
    public Bitmap thumbBitmap;
    // Whether the thumbnail gets a play badge.
    public boolean canPlayThumb;
    // Format, size and length of the saved export, shown under the headline.
    // Null when there is nothing to describe.
    public ExportInfo exportInfo;
    // Upsell text shown on a successful save for non-Pro users, or null when there is none.
    public String upsellMessage;
    // Cleared whenever the upsell isn't shown.
    public Runnable pendingHide;
    // Chooses the direction the CTA enters from.
    public boolean slideFromRight;
    // The running scrim fade, cancelled before each new one.
    public ObjectAnimator fadeAnimator;
    // True while a successful result is on screen.
    public boolean resultShown;

    public ProcessingOverlay(MainActivity activity, ExportPlayer controller) {
        this.activity = activity;
        this.controller = controller;
        overlayView = activity.findViewById(R.id.processing);
        cardView = activity.findViewById(R.id.processing_card);
        progressSpinner = activity.findViewById(R.id.progressBar);
        resultIcon = activity.findViewById(R.id.processing_result_icon);
        resultText = activity.findViewById(R.id.processing_result_text);
        locationText = activity.findViewById(R.id.processing_location);
        metaText = activity.findViewById(R.id.processing_meta);
        thumbBox = activity.findViewById(R.id.processing_thumb_box);
        thumbImage = activity.findViewById(R.id.processing_thumb);
        thumbPlayIcon = activity.findViewById(R.id.processing_thumb_play);
        closeButton = activity.findViewById(R.id.processing_close);
        ViewUtils.setupButton(closeButton);
        upsellView = activity.findViewById(R.id.processing_upsell);
        upsellDivider = activity.findViewById(R.id.processing_upsell_divider);
        removeWatermarkButton = activity.findViewById(R.id.processing_remove_watermark);
        // The CTA is drawn at 85% scale, so its layout size is set to match the scaled drawing
        // rather than the layout default.
        removeWatermarkButton.applyScale(0.85f);
        int[] removeButtonSize = ProCtaButton.buttonSize(activity, 0.85f);
        android.view.ViewGroup.LayoutParams removeLP = removeWatermarkButton.getLayoutParams();
        removeLP.width = removeButtonSize[0];
        removeLP.height = removeButtonSize[1];
        removeWatermarkButton.setLayoutParams(removeLP);
        proReasonText = activity.findViewById(R.id.processing_pro_reason);
        proToolsContainer = activity.findViewById(R.id.processing_pro_tools);
        // Kept as one instance so removeCallbacks can cancel the same runnable that showResult
        // posts for a failed save.
        hideAction = new HideRunnable(this, 1);
        removeWatermarkButton.setOnClickListener(new ActionClickListener(1, this, activity));
        // The scrim starts fully transparent; setScrimVisible fades it up from whatever alpha it
        // has.
        scrimDrawable.setAlpha(0);
        overlayView.setBackground(scrimDrawable);
        // Makes the bitmap follow the outline of its view instead of drawing square corners over
        // it.
        thumbImage.setClipToOutline(true);
        thumbBox.setOnClickListener(new PreviewClickListener(this, 0));
        View.OnClickListener dismissOnClick = new PreviewClickListener(this, 1);
        closeButton.setOnClickListener(dismissOnClick);
    }

    // Hides the overlay and clears the export state. With animateTakeMeBack and a visible
    // overlay it fades out first; a pending export path is handed back to the activity.
    public final void hide(boolean animateTakeMeBack) {
        // Cancel any queued auto-dismiss so it can't fade the next overlay out early.
        overlayView.removeCallbacks(hideAction);
        // Cancel an in-flight fade-out so a stale end action can't hide a re-shown overlay.
        overlayView.animate().cancel();
        resultShown = false;
        overlayView.setClickable(false);
        controller.stop();
        controller.previewView.setImageDrawable(null);
        controller.currentItem = null;
        controller.currentSource = null;
        // Bumped on every hide, together with clearing the current item and source.
        controller.generation++;
        thumbBitmap = null;
        exportInfo = null;
        // The path is read and cleared before it is handed off, so a second hide can't hand it
        // back twice.
        String replay = pendingPath;
        pendingPath = null;
        if (replay != null) {
            // Hand the saved export's path back to the activity.
            PathOpener opener = new PathOpener(replay, 0);
            activity.runTask(opener);
        }
        // Without animation, or when the overlay is already off screen, the views are reset at
        // once.
        if (!animateTakeMeBack || overlayView.getVisibility() != View.VISIBLE) {
            hideOverlay();
            return;
        }
        // If a later hide or showResult cancels this animation, its end action never runs.
        overlayView.animate()
                .alpha(0f)
                .setDuration(130)
                .withEndAction(new HideRunnable(this, 0))
                .start();
    }

    // Resets the chips and the CTA to their resting state, cancelling their animations.
    public final void resetProTools() {
        // A chip may still be partway through its pop-in, at alpha 0 and scale 0.3.
        for (int i = 0; i < proToolsContainer.getChildCount(); i++) {
            View chip = proToolsContainer.getChildAt(i);
            chip.animate().cancel();
            chip.setAlpha(1f);
            chip.setScaleX(1f);
            chip.setScaleY(1f);
        }
        // The CTA may still be partway through its slide-in.
        View button = removeWatermarkButton;
        button.animate().cancel();
        button.setAlpha(1f);
        button.setTranslationX(0f);
        button.setTranslationY(0f);
    }

    // Hides the overlay instantly and restores its views to their resting state.
    public final void hideOverlay() {
        overlayView.setVisibility(View.GONE);
        // A finished fade-out leaves alpha at 0, so it is restored here or the next show would be
        // invisible.
        overlayView.setAlpha(1f);
        setScrimVisible(false);
        cardView.animate().cancel();
        cardView.setAlpha(1f);
        cardView.setScaleX(1f);
        cardView.setScaleY(1f);
        thumbImage.setImageDrawable(null);
        thumbBox.setVisibility(View.GONE);

        resetProTools();
    }

    // Fades the scrim in, or clears it at once.
    public final void setScrimVisible(boolean visible) {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        // The overlay only swallows touches aimed at the screen behind it while the scrim is up.
        overlayView.setClickable(visible);
        if (visible) {
            // Starting from the current alpha lets an interrupted fade carry on without a jump.
            fadeAnimator = ObjectAnimator.ofInt(scrimDrawable, "alpha", scrimDrawable.getAlpha(), 255);
            fadeAnimator.setDuration(180).start();
        } else {
            scrimDrawable.setAlpha(0);
        }
    }

    /**
     * Turns the busy spinner into a ✓ / ✕ result. A successful save stays on screen with
     * its details; a failed one fades out after three seconds.
     */
    public final void showResult(boolean success) {
        // Once the activity is finishing or destroyed, its views are left alone and nothing is
        // posted.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A pending auto-hide or fade-out from an earlier result would otherwise hide this one.
        overlayView.removeCallbacks(hideAction);
        overlayView.animate().cancel();
        // A cancelled fade can leave alpha anywhere between 0 and 1.
        overlayView.setAlpha(1f);
        overlayView.setVisibility(View.VISIBLE);
        progressSpinner.setVisibility(View.GONE);
        resultIcon.setImageResource(success ? R.drawable.ic_result_check : R.drawable.ic_result_error);
        resultIcon.setVisibility(View.VISIBLE);
        resultText.setText(success ? "Saved in Gallery" : "Couldn't save. Try again");
        resultText.setVisibility(View.VISIBLE);
        // Where the export was saved; shown only for a successful save.
        String location = GalleryPublisher.albumPath;
        locationText.setText(location);
        locationText.setVisibility(success ? View.VISIBLE : View.GONE);

        // What was exported: format, size and length. Only on a successful save of a
        // known export.
        StringBuilder metaBuilder = new StringBuilder();
        if (success && exportInfo != null) {
            long size = exportInfo.sizeBytes;
            int height = exportInfo.height;
            int width = exportInfo.width;
            StringBuilder format = new StringBuilder(exportInfo.isVideo ? "MP4" : "PNG");
            if (width > 0 && height > 0) {
                format.append(" · ").append(width).append('×').append(height);
            }
            long durationMs = exportInfo.durationMs;
            if (durationMs > 0) {
                // Rounded to the nearest second, so 59,500 ms shows as "1:00" and 1,499 ms as
                // "0:01".
                long seconds = (durationMs + 500) / 1000;
                format.append(" · ").append(seconds / 60).append(':');
                // Seconds are zero-padded to two digits, as in "2:05".
                if (seconds % 60 < 10) {
                    format.append('0');
                }
                format.append(seconds % 60);
            }
            if (size > 0) {
                // Below 1 MiB the size shows in whole KB, rounded, never below 1 KB. For example,
                // 300 bytes show as "1 KB" and 1,536 bytes as "2 KB". From 1 MiB up it shows in MB
                // to one rounded decimal, so 5,300,000 bytes show as "5.1 MB".
                format.append(" · ").append(size < 1048576 ? Math.max(1L, (size + 512) / 1024) + " KB" : (((size * 10) + 524288) / 1048576) / 10 + "." + (((size * 10) + 524288) / 1048576) % 10 + " MB");
            }
            metaBuilder.append(format);
        }
        metaText.setText(metaBuilder);
        metaText.setVisibility(metaBuilder.length() > 0 ? View.VISIBLE : View.GONE);

        // Thumbnail of the saved export inside the card; tappable only when there is a
        // saved path to open.
        boolean showThumb = success && thumbBitmap != null;
        // The thumbnail only opens something when there is a saved path to open.
        boolean playThumb = showThumb && pendingPath != null;
        thumbBox.setVisibility(showThumb ? View.VISIBLE : View.GONE);
        if (showThumb) {
            Bitmap frame = thumbBitmap;
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int shortEdge = Math.min(dm.widthPixels, dm.heightPixels);
            float density = dm.density;
            int min96dp = (int) (96.0f * density);
            // Height is 34% of the screen's short edge, capped at 136dp, and never under 96dp. For
            // example, at density 2.75 on a 1080 px short edge this gives min(374, 367) = 367 px.
            int h = Math.max(min96dp, Math.min((int) (136.0f * density), (int) (shortEdge * 0.34f)));
            // The aspect is clamped to 0.6–1.5, and a zero-height bitmap counts as square. A 16:9
            // frame at 367 px high therefore gets 1.5 and becomes 551 px wide.
            float aspectRatio = Math.max(0.6f, Math.min(1.5f, frame.getHeight() > 0 ? (float) frame.getWidth() / frame.getHeight() : 1f));
            int w = Math.round(h * aspectRatio);
            android.view.ViewGroup.LayoutParams lp = thumbBox.getLayoutParams();
            lp.width = w;
            lp.height = h;
            thumbBox.setLayoutParams(lp);
            thumbImage.setImageBitmap(frame);
            // The play badge needs both an openable path and canPlayThumb.
            thumbPlayIcon.setVisibility(playThumb && canPlayThumb ? View.VISIBLE : View.GONE);
            thumbBox.setClickable(playThumb);
        }
        // Non-Pro users who used Pro tools see those tools as chips; otherwise an upsell
        // line may show in their place.
        boolean showProTools = success && !proTools.isEmpty() && !ProAccess.isPro();
        boolean showUpsell = showProTools
                || (success && upsellMessage != null && !ProAccess.isPro());
        // With no other upsell, the logo hint shows on every third eligible export.
        boolean showLogoHint = false;
        if (!showUpsell && success && !ProAccess.isPro()) {
            String itemId = activity.activeItemId;
            if (!FeatureFlags.isProductEnabled("toggle_watermark") && !FeatureFlags.isUnlocked(itemId)) {
                SharedPreferences prefs = (SharedPreferences) TapeeApp.preferences.value;
                // The counter only moves on eligible exports with no other upsell. It is read
                // before the increment, so the hint shows on the 1st, 4th, 7th such export.
                int exportCount = prefs.getInt("logo_upsell_exports", 0);
                prefs.edit().putInt("logo_upsell_exports", exportCount + 1).apply();
                showLogoHint = exportCount % 3 == 0;
            }
        }
        if (!showUpsell) {
            pendingHide = null;
        }
        // The text is empty while chips are shown or when there is nothing to say. It stays
        // visible whenever chips aren't shown, even when empty.
        String proReason = !showProTools
                ?
                showUpsell ? upsellMessage
                        : showLogoHint ? "Remove the Tapee logo from your exports"
                        : ""
                : "";
        proReasonText.setText(proReason);
        proReasonText.setVisibility(showProTools ? View.GONE : View.VISIBLE);

        // One chip per Pro tool used; past four, three chips and a "+n" counter.
        List chips = showProTools ? proTools : Collections.emptyList();
        resetProTools();
        proToolsContainer.removeAllViews();
        if (chips.isEmpty()) {
            proToolsContainer.setVisibility(View.GONE);
            proToolsContainer.setContentDescription(null);
        } else {
            float density = activity.getResources().getDisplayMetrics().density;
            int tile = Math.round(36 * density);
            int icon = Math.round(20 * density);
            int gap = Math.round(8 * density);
            int text = activity.getColor(R.color.colorText);
            // Four or fewer tools show one icon each. Five tools show three icons and "+2".
            int boundCount = chips.size() > 4 ? 3 : chips.size();
            boolean extra = chips.size() > 4;
            // This lists every tool, including those folded into the counter. The chips are hidden
            // from accessibility, so the container is read once.
            StringBuilder description = new StringBuilder("Pro tools used: ");
            for (int i = 0; i < chips.size(); i++) {
                if (i > 0) description.append(", ");
                description.append(((ProToolChip) chips.get(i)).label);
            }
            for (int i = 0; i < boundCount + (extra ? 1 : 0); i++) {
                View chip;
                if (i < boundCount) {
                    ImageView iconView = new ImageView(activity);
                    chip = iconView;
                    iconView.setImageResource(((ProToolChip) chips.get(i)).iconRes);
                    iconView.setColorFilter(text);
                    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The icon is centred by equal padding: a 36dp tile around a 20dp icon leaves
                    // 8dp per side.
                    int pad = (tile - icon) / 2;
                    iconView.setPadding(pad, pad, pad, pad);
                } else {
                    TextView overflow = new TextView(activity);
                    chip = overflow;
                    overflow.setText("+" + (chips.size() - boundCount));
                    overflow.setTextColor(text);
                    overflow.setTextSize(TypedValue.COMPLEX_UNIT_PX, CamKey.toPixels(activity, 13f));
                    overflow.setTypeface(FontLoader.load(activity, R.font.figtree), Typeface.BOLD);
                    overflow.setGravity(Gravity.CENTER);
                    overflow.setIncludeFontPadding(false);
                }
                chip.setBackgroundResource(R.drawable.pro_tool_chip_bg);
                chip.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tile, tile);
                // Only chips after the first get a gap, so the row starts flush.
                if (i > 0) {
                    lp.setMarginStart(gap);
                }
                proToolsContainer.addView(chip, lp);
            }
            proToolsContainer.setContentDescription(description);
            proToolsContainer.setVisibility(View.VISIBLE);
        }

        // The upsell divider tracks the whole upsell block (CTA + logo-hint row).
        int upsellVis = showUpsell || showLogoHint ? View.VISIBLE : View.GONE;
        upsellDivider.setVisibility(upsellVis);
        upsellView.setVisibility(upsellVis);
        // The CTA stays still for a minute after an ad was shown.
        boolean adJustPlayed = AdsManager.lastAdShownAt != 0 && android.os.SystemClock.elapsedRealtime() - AdsManager.lastAdShownAt < 60_000;
        removeWatermarkButton.setAnimated(!adJustPlayed);

        // Only a successful result gets the close button and the scrim.
        resultShown = success;
        closeButton.setVisibility(success ? View.VISIBLE : View.GONE);
        setScrimVisible(success);

        if (success) {
            // The card scales up from 94% as it fades in...
            View card = cardView;
            card.animate().cancel();
            // Set before animating so the card never flashes at full size first.
            card.setAlpha(0f);
            card.setScaleX(0.94f);
            card.setScaleY(0.94f);
            card.animate().alpha(1f).scaleX(1f).scaleY(1f)
                    .setDuration(180).setInterpolator(new android.view.animation.DecelerateInterpolator()).start();

            // With animations off, the chips and CTA stay in the resting state that resetProTools
            // gave them.
            if (showProTools && MotionPreference.animationsEnabled()) {
                // ...then the tool chips pop in one at a time...
                int n = proToolsContainer.getChildCount();
                for (int i = 0; i < n; i++) {
                    View chip = proToolsContainer.getChildAt(i);
                    chip.setAlpha(0f);
                    chip.setScaleX(0.3f);
                    chip.setScaleY(0.3f);
                    chip.animate().alpha(1f).scaleX(1f).scaleY(1f)
                            .setDuration(260).setStartDelay(180 + i * 70L)
                            .setInterpolator(new android.view.animation.OvershootInterpolator(2.2f)).start();
                }
                // ...and the CTA fades in last, travelling 12dp: from the left, or rising
                // from below when slideFromRight is set.
                float travel = 12 * activity.getResources().getDisplayMetrics().density;
                View cta = removeWatermarkButton;
                cta.setAlpha(0f);
                cta.setTranslationX(slideFromRight ? 0 : -travel);
                cta.setTranslationY(!slideFromRight ? 0 : travel);
                cta.animate().alpha(1f).translationX(0f).translationY(0f)
                        .setDuration(220).setStartDelay(300 + n * 70L)
                        .setInterpolator(new android.view.animation.DecelerateInterpolator()).start();
            }
        } else {
            // Only a failed result hides itself, after three seconds. A successful one stays until
            // closed.
            overlayView.postDelayed(hideAction, 3000);
        }
    }

}
