/*
 * Implements many single-method callback interfaces in one class, with the int variant fixed at
 * construction choosing the branch in each method that switches on it; the other methods behave
 * the same for every instance. The effect builders create a CameraLookEffect or FilterPass for an
 * input path, add passes and parameters in a fixed order, and build the shader source as their
 * last step. Other methods forward to Firebase component registrars, version extractors, static
 * window-inset handlers and task helpers. The static helpers build a message from a prefix and
 * values and always throw.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.SizeF;
import android.view.View;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.syvofen.tapee.MainActivity;
import com.dornetia.sdk.paywall.view.InWindowPaywallHost;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import java.io.IOException;

// Shared implementation of several callbacks; the variant selects the behaviour of each one.
public final class VariantDispatcher implements CameraInputSession, RecorderFormatPicker, ProSettingGate, LibraryVersionComponent.VersionExtractor<Context>, OnFailureListener, ComponentFactory, SuccessContinuation, FirebaseAppLifecycleListener, Transformer, a3, OnApplyWindowInsetsListener {
    /**
     * Each switch maps a few specific values to their own branches and sends every other value to
     * its default branch, so an unexpected variant never fails and quietly takes that default.
     */
    public final int variant;

    public VariantDispatcher(int variant) {
        this.variant = variant;
    }

    /**
     * Always throws; a null unit still yields a message, ending in the text null.
     */
    public static void throwUnsupportedUnit(Object unit) {
        throw new UnsupportedUnitException("Unsupported unit: " + unit);
    }

    /**
     * Prefix, first and second are joined with no separator, so prefix "x=", first 1 and second 2
     * give the message "x=12".
     */
    public static void throwIllegalStatePair(Object first, Object second, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalState(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwUnsupportedOperation(String message) {
        throw new UnsupportedOperationException(message);
    }

    /**
     * Wraps any cause so that checked exceptions can leave methods without a throws clause; the
     * original stays reachable through getCause.
     */
    public static void throwRuntime(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    // Throws the checked IOException without declaring it.
    public static void throwIOException(String message) {
        // The IOException is thrown and caught at once so that sneakyThrow can rethrow that same
        // object, and callers receive an IOException rather than a wrapper.
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            // The throw on the result never runs, because sneakyThrow throws first; it only shows
            // the compiler that this path ends here.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentQuoted(Object value, String prefix) {
        // The closing quote follows the value, so any opening quote must already be in the prefix:
        // prefix bad " with value abc gives bad "abc".
        String message = new StringBuilder(prefix).append(value).append('"').toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Each branch builds a fresh CameraLookEffect on inputPath, adds its steps, and returns it
     * only after buildFragmentSource, the last call in every branch; the activity argument is not
     * used.
     */
    @Override
    public CameraLookEffect buildVideoEffect(MainActivity activity, String inputPath) {
        switch (this.variant) {
            // Variant 0 adds interlacing, soft blur, peak filter, a wide chroma bleed, vignette,
            // tape noise, rainbow highlights at 0.2 and head-switch damage, and scales up by 1.1
            // by 1.15.
            case 0:
                CameraLookEffect videoEffectBuilder = new CameraLookEffect(inputPath);
                videoEffectBuilder.addShake();
                videoEffectBuilder.addScanlines();
                videoEffectBuilder.addInterlacing();
                videoEffectBuilder.addWobble(0.003f);
                videoEffectBuilder.addSoftBlur();
                // All three branches place applyGrainAndTape and then emitShaderBody after the
                // shake, scanline and wobble steps and before the filter and colour steps.
                videoEffectBuilder.applyGrainAndTape();
                videoEffectBuilder.emitShaderBody();
                videoEffectBuilder.addPeakFilter();
                videoEffectBuilder.addChromaBleed(0.069444f, 0.006944f, 13);
                videoEffectBuilder.addVignette();
                // Wherever tape noise is added, the tape_noise flag is first registered as false,
                // in both this branch and the default one.
                videoEffectBuilder.addBoolParam("tape_noise", false);
                videoEffectBuilder.addTapeNoise(0.04f, 0.008333f);
                videoEffectBuilder.addToneCurves(0.12f, 0.1f);
                // Only variants 0 and 1 set a scale: this one enlarges both axes, variant 1 keeps
                // width at 1.0 and shrinks height to 0.9, and the default branch sets none.
                videoEffectBuilder.setScale(new SizeF(1.1f, 1.15f));
                videoEffectBuilder.addRainbowHighlights(0.2f);
                videoEffectBuilder.addHeadSwitchDamage2();
                videoEffectBuilder.buildFragmentSource();
                return videoEffectBuilder;
            // Variant 1 leaves out interlacing, blur, chroma bleed, tape noise, rainbow highlights
            // and head-switch damage, and adds a vertical_resolution pair of 1.0 and 0.85 and a
            // contrast of 1.0.
            case 1:
                CameraLookEffect videoEffectBuilder2 = new CameraLookEffect(inputPath);
                videoEffectBuilder2.addShake();
                videoEffectBuilder2.addVector2("vertical_resolution", 1.0f, 0.85f);
                videoEffectBuilder2.addScanlines();
                videoEffectBuilder2.addWobble(0.002f);
                videoEffectBuilder2.applyGrainAndTape();
                videoEffectBuilder2.emitShaderBody();
                videoEffectBuilder2.addVignette();
                videoEffectBuilder2.addPeakFilter();
                videoEffectBuilder2.addToneCurves(0.12f, 0.1f);
                videoEffectBuilder2.addContrast(1.0f);
                videoEffectBuilder2.setScale(new SizeF(1.0f, 0.9f));
                videoEffectBuilder2.buildFragmentSource();
                return videoEffectBuilder2;
            // Every variant except 0 and 1 lands here: crispy_resolution is on, aperture
            // parameters use a 0.04 threshold, chroma bleed is narrower (0.019444 against 0.069444
            // in variant 0), and there is saturation and rainbow highlights at 0.8, with no
            // vignette or peak filter.
            default:
                CameraLookEffect videoEffectBuilder3 = new CameraLookEffect(inputPath);
                videoEffectBuilder3.addShake();
                videoEffectBuilder3.addBoolParam("crispy_resolution", true);
                videoEffectBuilder3.addVector2("vertical_resolution", 1.0f, 0.85f);
                videoEffectBuilder3.addScanlines();
                videoEffectBuilder3.addInterlacing();
                videoEffectBuilder3.addWobble(0.002f);
                videoEffectBuilder3.applyGrainAndTape();
                videoEffectBuilder3.emitShaderBody();
                videoEffectBuilder3.addApertureParams();
                videoEffectBuilder3.addFloatParam("apertureThreshold", 0.04f);
                // A fixed text fragment is appended straight to fragmentSource instead of through
                // a builder method, between the aperture threshold and the chroma bleed calls.
                videoEffectBuilder3.fragmentSource.append("$E$vzL32bo1wfSbV2qWrfUyrFkTe5pi/kKe0860pq1rkasC8zKt+MqI8HTDBSRYLfz5JiJkD8CxBemLksGB8TcqZShyf1fUYHLYv9QldHxTVoAmh3NddmA2V0jZ3NLfKoir1e7wEkIgAoE4sykbjPNOxGgHO5Z2vVSBvNSczKxQF8zqA0+kMBhnLhZBthaTrKX0c2osQBnVXDug6K+zjQ4aA02DpWEwDiXoIc/TOsQUer8QCHogbLMFkVDEGSIyFry/H4FUgNX4WevHbM482SKEv6eHCtomYhumDNDSArwhcE0lauJ2fTsbci+Cihsr6S6giHlJDowLWqiFQc3sugIuzOd3LmdVK165KdEw8wfM8L0wkDm8Byd485GJ9yu5+Qz478FXNRy9MSzrd3QHK3li4wHQf7vZEEqtKeR1T1kgyWZvYNkGhiSuy9zGRh0pG45iVZmWQUVVWQ79YlYaczQ3Tj+Q9A2sWq6Gh7YOSF+jhnfJw9wv56lilovz9eEZ+pEyVo5z2rjGN2grU0AjDbvDq83LLp3LZOkLxQuXKSPlJL2HWINbuWdxi18GkNnUkKktsNzrbbk3ODZpZyQjlhdmNEMWVEEzV/uyM++JsbrzjAbrFeJgEnzuKftt/7cWdIyNHmxXzNP1qY2gnzTEhfKxYNjUIa9XGVOFuXVWahB8vrr/wJY0pWodkz2diwUVidx6fgT33WmPdPafFEVr4CccA0jxw4S63B0KKMEk+NA2JB+vAazv20f1PKMyFnadHZSveCWyqSEws/5tl0SVcKKdf6jbB/t2DnErb+PWUIhGnfFT/K4l7JKcY9uioe9/dgWjGjP2xhmJiiLjiqUcQBBRyK3t1ruhiS6kviOzHGOPkGSMF/y4DyB6vk77kBnMYmoF3zBkjFKWEITnVf6ftsSSNsARpRWfjGM4t0PKYE4PdFx20y7kLKMsmGOGcoj/a9bCu9LYd24UssYjc9Dx3vmcjhKnpoiicph5kSMqowYS+dvZixuNkMR5iora3o9TXyLurALZhYhA5xBHbGfIt9LcMz4Fm9dBBo3GR7zEQsUp2LyqGw+x4/w+FEIWnfNjvqp15tKXoASb3XzEmJYWSlItUWH4CYvzKM3OO+3M7up+VO96Cmdxb5M1PFp8JhT+jWjFqwFIYJj+e0jCOvqfe2AgUE38f+kDaIEdj3zVvmP8OeXdgudzDMM0pObGkanCf0zoYWd1Y3GOWf/KFQ/yYJBOgXxp7We26Aq+L4i8DONLtf9ZuKWS3TSNmaNOk/o38d407hi2IY576+RSCprTcWnn2IHaj9t3rXs65xSyt2dzitCQ2UCX3W3haejSv9Bt8gtAWy7JLRk4jEHvFpcSTEQYS2t+hBSdrdgXCMipohPEkf10zLqHsdiOEGXD3+YeYvC2jpjvel39G+h1Aks/bd0p7tfUuqJ6bVfjTIRTnyFKxgV+UJNzZo1Bof6BmELi1h/+H/Wo23EfNUE3FSryxhNoySqmFXPtW0isF2NB4I9yl/vNwd98KEK8h0V3WoT/iTrsdNqjjqTp4Ls0j6BwCLYkcyIg6b3n9mWlCBLUd0gKAu8PiX3SuduP+90sMKmzaZns");
                videoEffectBuilder3.addChromaBleed(0.019444f, 0.006944f, 13);
                videoEffectBuilder3.addBoolParam("tape_noise", false);
                videoEffectBuilder3.addTapeNoise(0.04f, 0.008333f);
                videoEffectBuilder3.addToneCurves(0.08f, 0.0f);
                videoEffectBuilder3.addContrast(1.0f);
                videoEffectBuilder3.addVector2("saturation", 2.0f, 1.5f);
                videoEffectBuilder3.addSaturation(1.0f);
                videoEffectBuilder3.addRainbowHighlights(0.8f);
                videoEffectBuilder3.addHeadSwitchDamage2();
                videoEffectBuilder3.buildFragmentSource();
                return videoEffectBuilder3;
        }
    }

    /**
     * Variants 26 and 27 each have their own static inset handler on the host view class; any
     * other value, including those meant for the other interfaces, reaches m.
     */
    @Override
    public WindowInsetsCompat q(View view, WindowInsetsCompat insets) {
        switch (this.variant) {
            case 26:
                return InWindowPaywallHost.l(view, insets);
            case 27:
                return InWindowPaywallHost.n(view, insets);
            default:
                return InWindowPaywallHost.m(view, insets);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // The failure and message go to the Crashlytics logger and nothing is rethrown, so the
        // failed settings fetch ends here whatever the variant.
        Logger.a.c("Error fetching settings.", e);
    }

    /**
     * Both branches create a FilterPass from the activity and input path, add their passes, and
     * return it only after buildSource.
     */
    @Override
    public FilterPass buildMotionEffect(MainActivity activity, String inputPath) {
        switch (this.variant) {
            // Variant 2 uses glow and bloom, the nightVision lookup table, a grain range built
            // from 0, 3 and 0.5, a dot_crawl parameter, dot crawl and snow, ending with the noise
            // helpers.
            case 2:
                FilterPass glslEffectBuilder = new FilterPass(activity, inputPath);
                glslEffectBuilder.setGlowParams(0.003f, 0.0038f, 1.0f, 1.0f);
                glslEffectBuilder.addBloomPass();
                // The lookup table is set just before applyLut here; the default branch calls
                // applyLut with no setLut before it.
                glslEffectBuilder.setLut(FilterPresets.nightVision);
                glslEffectBuilder.applyLut();
                glslEffectBuilder.addUserRange("grain", 0.0f, 3.0f, 0.5f);
                glslEffectBuilder.addGrain();
                // dot_crawl goes straight into paramSet as a ClampedSize with all zero values and
                // a false flag; the default branch adds motion the same way but with the flag
                // true.
                glslEffectBuilder.paramSet.add(new ClampedSize("dot_crawl", 0.0f, 0.0f, 0.0f, false));
                glslEffectBuilder.addDotCrawl();
                glslEffectBuilder.addSnow(0.0f, 0.0f, 1.0f, 0.1f);
                glslEffectBuilder.appendNoiseHelpers();
                glslEffectBuilder.buildSource();
                return glslEffectBuilder;
            // Any variant other than 2: a size range from 0.45, 1.4 and 0.87, motion and
            // motion_strength parameters, the VHS and bloom passes, the lookup table, and a YIQ
            // camera pass with 0.12 and 0.1.
            default:
                FilterPass glslEffectBuilder2 = new FilterPass(activity, inputPath);
                glslEffectBuilder2.addUserRange("size", 0.45f, 1.4f, 0.87f);
                glslEffectBuilder2.paramSet.add(new ClampedSize("motion", 0.0f, 0.0f, 0.0f, true));
                glslEffectBuilder2.addUserRange("motion_strength", 0.0f, 2.0f, 1.3f);
                glslEffectBuilder2.addVhsPasses();
                glslEffectBuilder2.addBloomPass();
                glslEffectBuilder2.applyLut();
                glslEffectBuilder2.addCamYiqPass(0.12f, 0.1f);
                // Appended to mainSource after every builder call and just before buildSource, so
                // it is the last text added before the source is built.
                glslEffectBuilder2.mainSource.append("$E$cfkko9uq/p2Ah0mHOF7RKp2voGUgKGoemKKdXzKYgEDdownv36m9xLRZggg6CzgL2a/DFkAUTfsAFnI2tl9cMRPIEcp5H5iIu/OM18WZf1VmELDXZGDOIZOesrfSW17k6mwf+qdwD/Mm4DPKGnl44zdiAcokNCr5Nzp7GmoJuMRjpOPeNH6rHnyajIZLgGl9fAfeEdOYbCQN2wPLk6j0ivz3iZJ8mqd8zqn+SxEocmXcll/OAfD/eqwiys1Ho0sichgK1mQRhOAuabmDfJlqVu+o97ROBlUEod4UIT181lCejreddc8CW7lXsYghoDASJvAT6uiCp5/iMTkijgYAkb5B3kYvUA6+8pViA3QnKpHeQg+C86FSuv+kCABs6d/sfIgQNy3eLKimwree/ncgWl04MiOpTr/0zj4Dy9vKnD7pLwCbFTjBYDbxobHpmObzq4QFFdCMrRIwPT6NKbhcj9js0i/LSwgbylPVdMJXzheRLN1pXVPKEiIPuwid4hHgjyx1Tx0zJjrtO87thLcS1568XE2dYdryhOJ/2A//yuv0kPJxcs3AhRyNHfHjfoGkGCQgDLQZXYQAYgByWNVXBy3KWGLm2tBPVgAvNe00fVFlsb+6B+HrGvhgqUOjhjMKfltM0gCIMioQcR5PbhkS4+/cs6rE+v6SfM9wlTFij0kszpuCFWIs1WljIgaKTIJmXQxeIv0EeigJOqlDk0VyTA7AkQvIwBUkiLd5sC34c72vJYm/1hq4naIN7YTjhrrJtD260kQfNE1iyGNZOGNga0mmRSVKIZkTIh80Ne3jnKiM6yyiRUvC87WIX83zQM3NBhUAtXA9w/iXgKR/JZuoZokDNjzYdsHAxnCtJLdOQQ4y0de+4FI+P/66eVUG/cz3iJGZB8F45vhe+t8CXXByMxmJf/DCaeDU46tbfuxCBWAUHpzAfws38MgVd64m2zVAIbdaRXaoXufVTVsw+ev75fbZtRJ8c8wavmiglVuRUcuRK1f6rS4yH0ILTQ88KS+oFHmD+m+bMu1iNc3uoWPjfKXOY7Nwjs1PwIdRNHgxlxMNiWbUkacsuvpGyKEvtQ637P4k85LrUVOTCxOyM2BJxPRx6vhb+yO8MDPgmlEIQ8PdPwnoLHMa5q9zTbKsZsk3GnsHbFMW61ztMozqZfBiov0BB8OdZGYHpzvdldvreYEkcrX92mDLQamZpvD8a0Ca+esL+yl3P5Q4kzL3wxECsYdYpHDi9anvVAaLiVrJlyRhd1hYzMXAOnuQwLB8GeRvckbztqhXOIrhjnJYil6oXrFHpxhSqb/dZ60N5AgXRdWEBhg4VVDYjyr8u9JJ7QMsN7bbqaRm4xK7gENy0NTfDT889ER5aykr3Rsw6bQMdTq/iuQavVW6DcmYQCDR0l97E2Ed8H4Bkl4BXeC3zq7DWXkzEip6ybQoHV/82hRzoNZSLxxdt1He5ioZNIWQlLKNpFlUadB68jGQk1PRlMXmVMhnMSXIJMrzW4fb/q1pnGXMRUH7nMMv8+Ad5rnWiyYkwwrvZMDWheDHFaikOv7ECpftmn4bbh5CY905cbGPpfFJODqj4/P4moqnDcgiOFBB25T/8QRDr90hnNWidix6Xh5zldL0hU87FmgW5e0WZrItASrOuwxAflYJDxI0maUD6UprpdyXdBWpbfIDPKgeSahnseU/hF/CK42guH6OnWsl+GA+kPPBnUao6gxtAXxFGTNv+DholzoiGk4dLRaPvveQWLImJav4cjc2rWHfLUSXYDEmri6oZRXooIzTc6+pr57gPMZXLnesutMXL4WHOYIqp72yEHYPfoe17bZ8RN6hL4DRp7DSTK85qsd5UgfbN3A9/PRHOZgq0SkI9hcl4ENlgkFa8qFWlFfthZDESqa18cK7ZRFRTOftmxid1lu78ThJkl1mwHkeT3ztfsd5YW6Zd4k26tBD6VLbIlvYGl03HKQ/8WFI71jtNu1Ynm1gZK3dLatigvj7CxYH9pUR0IHaIXSfu5LG8460HusQBJb8q3/CuDVYKzgSWmdEJEGlTXP7oxedj+U4On7BDOVRhoRMHgJoyn+DAb0rQwnGAZ6bGQ5NTHX9SiwZPlQDJl/3Ari1YvuiNgsvFYqQC5oPiTF9JVIdaJnn7zuF0hQi0JnrRWTChlQHbwTD6mDJLeWdoPQT4EDuaFDpWLUGwtn7bLUGXnWPLdgXDmo0Rrl2OR7dg0fmxHNkyV9b6hEVwLd3DLAZE2D9Zjbc9+6dLAlbIOJEumLu8Wxe+CxfNN0E/4K2g2oLmg20C8SCK7TRe7guJkjwHxV7wEZ4++R13cGIOWqO0ipJPicU2ZJs7gVEpL/EW+t/ambXSpzXkgKWsXHh3czPybVI6zEUGfGu1QvodcMWGcxGavCrwihcpOIM5BKL5/2TfiyIhxv6Y2ZwI37SSDvFe5G+oZxEG31j8DAqkD+/5AW7ws3B8WeGn8N/K6s5UsU4PsRVaBTUPoiHuMPPCowP6Hk0AD4B8eCCSa3N2U20/Q/n2ygJF9HAcpxqEQ6ZIpuG6rioNcmQPsEfmlUG09Whby65olVZ5nbwNou7CwT96t2ADThzmZDgWo000XWXV8TMB3LqDi3dgBe2A9zcGbXIuN2e33DgsJ7rGf4QCS8efFEYHF5foBglJjQI1TbLVYvyzvS00ZNLoBaVONDwvsG+Ck9DA0y+sqE+bS72RXlMLokGBVkR/E4h7FPlduJj14fscB4XDv3VT0wvksO2VANHqHezaCCV8dC4Op0RMLaKyxb/AzD5yjJ+LjcdfPkt8wTH0C53VimykmdtlsHarVrYlmDTAO0vHbzm4RDHWWWlxlY00LJ8fWY/TuMnsTyWadPShHEWCX8mpoFmcJhlJjcwwK3sWhE7oNoXlhugRHQBi2tJaAbHyKnc9O22Z8BF/UGoCYTJjIFusEbCgBBfqB9vh07HG4P8qnLO0koGfHjmzTZFA6SJeWYsvP8hrvVA3v2bE/3Yotpnt9RgLiEF4ofQTt+8mISVLW/ySIIPd7KewpKfX2DVW3Cn5vN+DX/lfl2L/r/ctVEWEdAl3Yv8Ho5cgvCOpVlP8j2md9mBzWqUoO5XuyUDR/VukcUBJi190vh4wf+OmDwuFJI8fJ+grsBQ5jLIKNwV0o3H5pX6nnQBqRHotu6nh7Lj4CZECewcbFulzWLh3tP0BWTbGCQ28z1yKa99W9G+QrokEQdcJ8vdkMZyLDDBmKvUXQXAdz51igA+cvljv9WUroZO8j+uyH6NFpQgR/oFjHkfTfbHqy/uDR44v3lecevyRDU2siR5hmjZAodYjuDBfuSI56oBP1O+EDcjFBiBCeDoqB8/nCNqf2by4Fz6rjFF6pNkcsoHUpn1w52p7VHzJeDwT/JAjgnHZKPxQYYHewopQhvyszgOd82BcuwOoYlekI2GkoKP0F9widdY+NkIWJy0h+2HVeRLksUF6zCDspeN5kIZsseLu4J6s4xVA+YYXeX0NslwoiR+mWTIj7lCCiyrhUYX9d75OO0hawgzc+qOsRUYoRUpSPkwC7iJ8E2R4ZqvNIUPaogPDHElBRQUvGRKltRXTDQYxRSpUKrDpsh2JVkslMsN/Nx8zu85dBEJSt6uXoBVm/6y3tDZScOKWKbXkm6pKVsFkAdxjS6cnqTECvbq//+ewohWIcfRIjEGw2LRRNpCVWU6MQGm5K7ym3Te9A14Q73gFgpV+CQooGGom8TyYCFRuaDzyGtC1rqIrf/aVNxNQ7zn66T2YbxDYjDOtxmtBDHgF8jtVtGliW9CAcuK36GRqZ+gw2oyYWIkoSWhZ1P8MdMDKkGSNOUUG7zQvSVH");
                glslEffectBuilder2.buildSource();
                return glslEffectBuilder2;
        }
    }

    /**
     * The continuation's input and the variant are both ignored, so every call returns the same
     * kind of task.
     */
    @Override
    public final Task then(Object obj) {
        return Tasks.e(null);
    }

    /**
     * A result of any type other than ResultHolder throws ClassCastException before the display
     * handler is reached.
     */
    @Override
    public final void onActivityResult(Object obj) {
        FullScreenWebViewDisplay.g((ResultHolder) obj);
    }

    /**
     * Turns a PerfMetric into its serialized bytes; any other input type throws
     * ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        return ((PerfMetric) obj).toByteArray();
    }

    /**
     * A setting is locked only when the registry marks it pro-only and the camcorder_title_style
     * flag is not unlocked; that one flag is checked for every id, so a pro-only id with the flag
     * unlocked returns false.
     */
    @Override
    public final boolean isLocked(String id) {
        DelegatedProperty[] properties = FeatureFlags.delegatedProperties;
        return SettingRegistry.lookup(id).isProOnly && !FeatureFlags.isUnlocked("camcorder_title_style");
    }

    /**
     * Returns the empty string rather than null whenever the needed information is missing, so
     * every variant yields text.
     */
    @Override
    public final String extract(Context context) {
        String str = "";
        switch (this.variant) {
            // Variants 6 and 7 give targetSdkVersion and minSdkVersion as decimal text, so 34
            // becomes "34"; a null ApplicationInfo gives the empty string.
            case 6: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : str;
            }
            case 7: {
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : str;
            }
            case 8:
                // The checks run in order and the first match wins, so a device reporting both
                // television and watch features gives "tv"; if none match, the result stays empty.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    str = "tv";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    str = "watch";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    str = "auto";
                } else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    str = "embedded";
                }
                return str;
            default: {
                // The default variant looks up the package that installed this app and passes its
                // name through FirebaseCommonRegistrar.a; a null installer name gives the empty
                // string.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : str;
            }
        }
    }

    /**
     * Variants 11, 12 and 15 pick the installations, performance and sessions b factories; any
     * other value goes to FirebaseSessionsRegistrar.a.
     */
    @Override
    public Object create(ComponentContainer componentContainer) {
        switch (this.variant) {
            case 11:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 12:
                return FirebasePerfRegistrar.a(componentContainer);
            case 15:
                return FirebaseSessionsRegistrar.b(componentContainer);
            default:
                return FirebaseSessionsRegistrar.a(componentContainer);
        }
    }

    // Rethrows any throwable as if it were unchecked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the compiler sees no checked
        // exception, while at run time the cast is erased and the original throwable leaves
        // unchanged; no value is ever returned.
        throw (T) thrown;
    }
}
