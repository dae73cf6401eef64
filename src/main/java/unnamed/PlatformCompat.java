/*
 * Wraps single calls to newer Android APIs (audio, typeface, precomputed text, job scheduling,
 * display cutout and shadow colour) in static methods. Callers can then reach these APIs through
 * one class, which should only be called where the platform provides them. Apart from the two
 * shadow-colour setters, which pass fixed colours, each method simply passes its arguments
 * through.
 */
package unnamed;

import android.app.job.JobInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.WindowManager;

import com.syvofen.tapee.Premium.ProCtaButton;

/**
 * 直接调用较新平台 API 的静态辅助方法。
 */
public abstract class PlatformCompat {

    public static int getMinStreamVolume(AudioManager audioManager) {
        // Only the STREAM_MUSIC stream is queried, whatever the caller plays.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 以给定字体为基础，创建一个轻字体（FONT_WEIGHT=300）。
     */
    public static Typeface createLightTypeface(Typeface base) {
        // The weight is 300 and italic is false, so any italic style on the base typeface is not
        // kept.
        return Typeface.create(base, 300 /* FONT_WEIGHT */, false /* italic */);
    }

    public static PrecomputedText.Params.Builder newPrecomputedParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }


    public static void markImportantWhileForeground(JobInfo.Builder jobBuilder) {
        jobBuilder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetwork(JobInfo.Builder jobBuilder, NetworkRequest networkRequest) {
        jobBuilder.setRequiredNetwork(networkRequest);
    }

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams windowParams, int mode) {
        // The mode is written straight into the params, so it takes effect only when these params
        // are next applied to the window.
        windowParams.layoutInDisplayCutoutMode = mode;
    }

    public static void setOutlineSpotShadowColorBlack(ProCtaButton view) {
        // The spot shadow colour is fully opaque black.
        view.setOutlineSpotShadowColor(0xFF000000);
    }

    public static void setOutlineAmbientShadowColorLight(ProCtaButton view) {
        view.setOutlineAmbientShadowColor(0xFFDDE1E6);
    }
}
