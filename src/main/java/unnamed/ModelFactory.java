/*
 * Provides several SDK and app callback implementations in one class, choosing between them with
 * the `classId` fixed at construction. Each switching method branches on that id and falls back to
 * its `default` branch for ids it does not list: filter passes are built and prepared, Crashlytics
 * reports or session events are turned into bytes, executors or an ABT component are supplied, and
 * consent failures are logged. The only state is the final `classId`, so a single instance always
 * takes the same branches. Static helpers build an exception message and throw it; none of them
 * returns normally.
 */
package unnamed;

import android.util.Log;
import android.util.SizeF;
import android.view.View;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;
import com.syvofen.tapee.MainActivity;
import com.dornetia.sdk.debug.DebugViewActivity;

import java.nio.charset.Charset;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The methods with no switch (`processRegistrar`, `onConsentInfoUpdateSuccess`, `q`,
 * `createSceneTemplate`) behave the same whatever `classId` an instance holds.
 */
public final class ModelFactory implements ComponentFactory, ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, ComponentRegistrarProcessor, Transformer, OnApplyWindowInsetsListener, ChainProvider, EffectFactory {
    // Selects which of the merged implementations each method runs.
    public final int classId;

    /**
     * The logger argument is ignored and the id is fixed at 21, which no switch lists. Such an
     * instance therefore takes every `default` branch: `apply` encodes session events, `create`
     * returns `UiExecutor.INSTANCE`, and `createMotionModel` builds the slider-based pass.
     */
    public ModelFactory(EventGDTLogger logger) {
        this.classId = 21;
    }

    /**
     * Any int is accepted without checks; an id that a method does not list simply runs that
     * method's `default` branch.
     */
    public ModelFactory(int i) {
        this.classId = i;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * The message is the prefix followed by the decimal value, so prefix "count " with 7 gives
     * "count 7".
     */
    public static void throwIllegalArgumentWithNumber(long value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The message comes from `obj.toString()`, so a null argument raises NullPointerException here
     * rather than the IllegalArgumentException.
     */
    public static void throwIllegalArgument(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    /**
     * String concatenation renders null arguments as "null", so this never fails while building
     * the message.
     */
    public static void throwIllegalArgumentJoined(Object first, Object second, Object third, Object fourth) {
        String message = "" + first + second + third + fourth;
        throw new IllegalArgumentException(message);
    }

    /**
     * `StringBuilder.append(Object)` writes "null" for a null object, so the message is always the
     * prefix plus some text.
     */
    public static void throwRuntimeWithObject(Object obj, String prefix) {
        throw new RuntimeException(new StringBuilder(prefix).append(obj).toString());
    }

    public static void throwIllegalArgumentMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    /**
     * The message reads prefix, start, separator, end and a closing parenthesis; prefix "bounds("
     * with 0.0, ", " and 1.0 gives "bounds(0.0, 1.0)".
     */
    public static void throwIllegalStateWithRange(String prefix, float start, Object separator, float end) {
        throw new IllegalStateException(new StringBuilder(prefix).append(start).append(separator).append(end).append(")")
                .toString());
    }

    /**
     * `character` is cast to a single char before appending, so prefix "pos ", 3 and 65 give "pos
     * 3A".
     */
    public static void throwIllegalArgumentWithChar(String prefix, int number, int character) {
        String message = new StringBuilder(prefix).append(number).append((char) character).toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * `AssertionError(Object)` uses the object's string form as its message and, when the object
     * is a Throwable, also sets it as the cause.
     */
    public static void throwAssertion(Object obj) {
        throw new AssertionError(obj);
    }

    public static void throwIllegalStateMessage(String str) {
        throw new IllegalStateException(str);
    }

    public static void throwMessageException(String str) {
        throw new MessageException(str);
    }

    public static void throwRuntimeMessage(String str) {
        throw new RuntimeException(str);
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    /**
     * Both branches create a pass, apply the same `configure` values, set features and program
     * source, and set the blend. They call `enableOutput` and then `prepare` last, so the returned
     * pass has every setting applied before preparation.
     */
    @Override
    public FilterPass createMotionModel(MainActivity appActivity, String motionCode) {
        switch (this.classId) {
            // Id 27 builds the overlay variant; every other id gets the slider-driven variant
            // below.
            case 27: {
                FilterPass pass = new FilterPass(appActivity, motionCode);
                pass.configure(0.003F, 0.0018F, 1.0F, 1.0F);
                pass.enableTime();
                pass.setSourceMode(SourceMode.OVERLAY);
                pass.enableResolution();
                // Only this variant sets the named float "boostLevel", at 2.0.
                pass.setFloat("boostLevel", 2.0F);
                // Registers an extra program under the name "v2random", in addition to the main
                // source set on the pass's own program next.
                pass.addProgram("v2random",
                        "$E$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0=");
                pass.program.setSource("$E$7ov/ppoyhLN1dmjYZ1fDc4EMo0BWEcwEEs+MtZB8Y97X4tNV1Lb0cBu3xAwrqSMi3XWiBQzDNgrA/WdhXQr4bkSQo+LhCw0kW+gykPSbIKGJr6kJzkr1ZiOXqxCf+HPhI5b/0ZHhnMh0kD603VFkh2f9G3aySdaKxl+zillPOzuHd9Af1bX4lTQFDZku02OECYAQRnY88WlE4m0zDM3hAZLRelXU3Nv+JVIhTdHWm3HyVTwLD8eXSZMx2XRrexScCzI7e26k2DfOCXphYNERNTMItb9ZvwOOSUCKrUHYVDkdawA7oWDTZLi4msDPaI5T2JC3vo0Xrr7hrQzkw3WKKQZ3hyHTJcEePGxu7Ho9JMq5gqtV5iFrRqMXyI6qt0jQk7eP9jouqX2YG6tGwjPajbd56wdSHVadCTMnRMZ0E1ZUbhJvQiB80NtCLfrp1tlw2qOQi7Kq3xsVe7WwnYImlyleo6ZAV2jl8oHaPbLvFrT5C9V/UYCOvfmZjbFBwn9kViZ4ppE5O0WUDiwW5WGxs/9qiwikmbl7AFCI9hroTPJME4HiBopi5tJ33Pj9qaJ81TTNjG32U6b9yblJ49jO3i4WQWVaTys55/RU8xgcxhDtz4X6Y/1olGk3Oh/WejxvxvKhvpKxrH78Db2hF2q6PgAOKOlkL9r0bOTbaAMBrJXt9FevwRe1avxFLZ49NIcL9EXvYBEg3V+ZtPycDnuwFYDQu9vjpW1nTZvNHiMbsbT7Pf+vOCdAq9nMY0Oq8PzE1En4ibOviNCFS933MFtWqsOqc75euSNzdGAzAmQv10c=");
                pass.setBlend(2.0F, 0.0F, 0.1F, 0.6F);
                pass.enableOutput();
                pass.prepare();
                return pass;
            }
            default: {
                FilterPass pass = new FilterPass(appActivity, motionCode);
                pass.configure(0.003F, 0.0018F, 1.0F, 1.0F);
                // The floats 0.45, 1.4 and 0.87 are passed through to `addSlider` unchanged.
                pass.addSlider("size", 0.45F, 1.4F, 0.87F);
                // "motion" is added straight to `pass.parameters` with zero values and the flag
                // set, rather than through `addSlider`.
                EffectParameter motion = new EffectParameter("motion", 0.0F, 0.0F, 0.0F, true);
                pass.parameters.add(motion);
                pass.addSlider("motion_strength", 0.0F, 2.0F, 1.3F);
                pass.enableTouch();
                pass.enableTime();
                // Uses `SourceMode.BASE`, where the id-27 branch uses `SourceMode.OVERLAY`.
                pass.setSourceMode(SourceMode.BASE);
                pass.enableResolution();
                pass.enableAspect();
                pass.enableFrame();
                pass.program.setSource("$E$cfkko9uq/p2Ah0mHOF7RKp2voGUgKGoemKKdXzKYgEDdownv36m9xLRZggg6CzgL2a/DFkAUTfsAFnI2tl9cMRPIEcp5H5iIu/OM18WZf1VmELDXZGDOIZOesrfSW17k6mwf+qdwD/Mm4DPKGnl44zdiAcokNCr5Nzp7GmoJuMRjpOPeNH6rHnyajIZLgGl9fAfeEdOYbCQN2wPLk6j0ivz3iZJ8mqd8zqn+SxEocmXcll/OAfD/eqwiys1Ho0sichgK1mQRhOAuabmDfJlqVu+o97ROBlUEod4UIT181lCejreddc8CW7lXsYghoDASJvAT6uiCp5/iMTkijgYAkb5B3kYvUA6+8pViA3QnKpHeQg+C86FSuv+kCABs6d/sfIgQNy3eLKimwree/ncgWl04MiOpTr/0zj4Dy9vKnD7pLwCbFTjBYDbxobHpmObzq4QFFdCMrRIwPT6NKbhcj9js0i/LSwgbylPVdMJXzheRLN1pXVPKEiIPuwid4hHgjyx1Tx0zJjrtO87thLcS1568XE2dYdryhOJ/2A//yuv0kPJxcs3AhRyNHfHjfoGkGCQgDLQZXYQAYgByWNVXBy3KWGLm2tBPVgAvNe00fVFlsb+6B+HrGvhgqUOjhjMKfltM0gCIMioQcR5PbhkS4+/cs6rE+v6SfM9wlTFij0kszpuCFWIs1WljIgaKTIJmXQxeIv0EeigJOqlDk0VyTA7AkQvIwBUkiLd5sC34c72vJYm/1hq4naIN7YTjhrrJtD260kQfNE1iyGNZOGNga0mmRSVKIZkTIh80Ne3jnKiM6yyiRUvC87WIX83zQM3NBhUAtXA9w/iXgKR/JZuoZokDNjzYdsHAxnCtJLdOQQ4y0de+4FI+P/66eVUG/cz3iJGZB8F45vhe+t8CXXByMxmJf/DCaeDU46tbfuxCBWAUHpzAfws38MgVd64m2zVAIbdaRXaoXufVTVsw+ev75fbZtRJ8c8wavmiglVuRUcuRK1f6rS4yH0ILTQ88KS+oFHmD+m+bMu1iNc3uoWPjfKXOY7Nwjs1PwIdRNHgxlxMNiWbUkacsuvpGyKEvtQ637P4k85LrUVOTCxOyM2BJxPRx6vhb+yO8MDPgmlEIQ8PdPwnoLHMa5q9zTbKsZsk3GnsHbFMW61ztMozqZfBiov0BB8OdZGYHpzvdldvreYEkcrX92mDLQamZpvD8a0Ca+esL+yl3P5Q4kzL3wxECsYdYpHDi9anvVAaLiVrJlyRhd1hYzMXAOnuQwLB8GeRvckbztqhXOIrhjnJYil6oXrFHpxhSqb/dZ60N5AgXRdWEBhg4VVDYjyr8u9JJ7QMsN7bbqaRm4xK7gENy0NTfDT889ER5aykr3Rsw6bQMdTq/iuQavVW6DcmYQCDR0l97E2Ed8H4Bkl4BXeC3zq7DWXkzEip6ybQoHV/82hRzoNZSLxxdt1He5ioZNIWQlLKNpFlUadB68jGQk1PRlMXmVMhnMSXIJMrzW4fb/q1pnGXMRUH7nMMv8+Ad5rnWiyYkwwrvZMDWheDHFaikOv7ECpftmn4bbh5CY905cbGPpfFJODqj4/P4moqnDcgiOFBB25T/8QRDr90hnNWidix6Xh5zldL0hU87FmgW5e0WZrItASrOuwxAflYJDxI0maUD6UprpdyXdBWpbfIDPKgeSahnseU/hF/CK42guH6OnWsl+GA+kPPBnUao6gxtAXxFGTNv+DholzoiGk4dLRaPvveQWLImJav4cjc2rWHfLUSXYDEmri6oZRXooIzTc6+pr57gPMZXLnesutMXL4WHOYIqp72yEHYPfoe17bZ8RN6hL4DRp7DSTK85qsd5UgfbN3A9/PRHOZgq0SkI9hcl4ENlgkFa8qFWlFfthZDESqa18cK7ZRFRTOftmxid1lu78ThJkl1mwHkeT3ztfsd5YW6Zd4k26tBD6VLbIlvYGl03HKQ/8WFI71jtNu1Ynm1gZK3dLatigvj7CxYH9pUR0IHaIXSfu5LG8460HusQBJb8q3/CuDVYKzgSWmdEJEGlTXP7oxedj+U4On7BDOVRhoRMHgJoyn+DAb0rQwnGAZ6bGQ5NTHX9SiwZPlQDJl/3Ari1YvuiNgsvFYqQC5oPiTF9JVIdaJnn7zuF0hQi0JnrRWTChlQHbwTD6mDJLeWdoPQT4EDuaFDpWLUGwtn7bLUGXnWPLdgXDmo0Rrl2OR7dg0fmxHNkyV9b6hEVwLd3DLAZE2D9Zjbc9+6dLAlbIOJEumLu8Wxe+CxfNN0E/4K2g2oLmg20C8SCK7TRe7guJkjwHxV7wEZ4++R13cGIOWqO0ipJPicU2ZJs7gVEpL/EW+t/ambXSpzXkgKWsXHh3czPybVI6zEUGfGu1QvodcMWGcxGavCrwihcpOIM5BKL5/2TfiyIhxv6Y2ZwI37SSDvFe5G+oZxEG31j8DAqkD+/5AW7ws3B8WeGn8N/K6s5UsU4PsRVaBTUPoiHuMPPCowP6Hk0AD4B8eCCSa3N2U20/Q/n2ygJF9HAcpxqEQ6ZIpuG6rioNcmQPsEfmlUG09Whby65olVZ5nbwNou7CwT96t2ADThzmZDgWo000XWXV8TMB3LqDi3dgBe2A9zcGbXIuN2e33DgsJ7rGf4QCS8efFEYHF5foBglJjQI1TbLVYvyzvS00ZNLoBaVONDwvsG+Ck9DA0y+sqE+bS72RXlMLokGBVkR/E4h7FPlduJj14fscB4XDv3VT0wvksO2VANHqHezaCCV8dC4Op0RMLaKyxb/AzD5yjJ+LjcdfPkt8wTH0C53VimykmdtlsHarVrYlmDTAO0vHbzm4RDHWWWlxlY00LJ8fWY/TuMnsTyWadPShHEWCX8mpoFmcJhlJjcwwK3sWhE7oNoXlhugRHQBi2tJaAbHyKnc9O22Z8BF/UGoCYTJjIFusEbCgBBfqB9vh07HG4P8qnLO0koGfHjmzTZFA6SJeWYsvP8hrvVA3v2bE/3Yotpnt9RgLiEF4ofQTt+8mISVLW/ySIIPd7KewpKfX2DVW3Cn5vN+DX/lfl2L/r/ctVEWEdAl3Yv8Ho5cgvCOpVlP8j2md9mBzWqUoO5XuyUDR/VukcUBJi190vh4wf+OmDwuFJI8fJ+grsBQ5jLIKNwV0o3H5pX6nnQBqRHotu6nh7Lj4CZECewcbFulzWLh3tP0BWTbGCQ28z1yKa99W9G+QrokEQdcJ8vdkMZyLDDBmKvUXQXAdz51igA+cvljv9WUroZO8j+uyH6NFpQgR/oFjHkfTfbHqy/uDR44v3lecevyRDU2siR5hmjZAodYjuDBfuSI56oBP1O+EDcjFBiBCeDoqB8/nCNqf2by4Fz6rjFF6pNkcsoHUpn1w52p7VHzJeDwT/JAjgnHZKPxQYYHewopQhvyszgOd82BcuwOoYlekI2GkoKP0F9widdY+NkIWJy0h+2HVeRLksUF6zCDspeN5kIZsseLu4J6s4xVA+YYXeX0NslwoiR+mWTIj7lCCiyrhUYX9d75OO0hawgzc+qOsRUYoRUpSPkwC7iJ8E2R4ZqvNIUPaogPDHElBRQUvGRKltRXTDQYxRSpUKrDpsh2JVkslMsN/Nx8zu85dBEJSt6uXoBVm/6y3tDZScOKWKbXkm6pKVsFkAdxjS6cnqTECvbq//+ewohWIcfRIjEGw2LRRNpCVWU6MQGm5K7ym3Te9A14Q73gFgpV+CQooGGom8TyYCFRuaDzyGtC1rqIrf/aVNxNQ7zn66T2YbxDYjDOtxmtBDHgF8jtVtGliW9CAcuK36GRqZ+gw2oyYWIkoSWhZ1P8MdMDKkGSNOUUG7zQvSVH");
                pass.setBlend(0.0F, 0.0F, 1.0F, 0.1F);
                pass.enableOutput();
                pass.prepare();
                return pass;
            }
        }
    }

    /**
     * The cast is chosen by id, so the object must match the branch; passing a SessionEvent to an
     * id-14 instance throws ClassCastException.
     */
    @Override // com.google.android.datatransport.Transformer
    public Object apply(Object obj) {
        switch (this.classId) {
            case 14:
                CrashlyticsReport crashlyticsReport = (CrashlyticsReport) obj;
                // The report is turned into JSON text by the Crashlytics transform and encoded as
                // UTF-8 bytes.
                return CrashlyticsReportJsonTransform.a.b(crashlyticsReport).getBytes(Charset.forName("UTF-8"));
            default:
                SessionEvent sessionEvent = (SessionEvent) obj;
                String b = SessionEvents.b.b(sessionEvent);
                // The log line names SESSION_START for every event, whatever the event contains.
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
                // The JSON string is encoded with the charset held in `gh.a`.
                return b.getBytes(gh.a);
        }
    }

    /**
     * Returns the registrar's component list as given, with no filtering, and does so for every
     * id.
     */
    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * Id 0 builds the ABT component from the container. Ids 22, 23 and 24 return executors from
     * the `ExecutorsRegistrar` lazies a, c and b respectively; note that 23 maps to c and 24 to b.
     * Any other id returns the UI executor.
     */
    @Override // com.google.firebase.components.ComponentFactory
    public Object create(ComponentContainer componentContainer) {
        switch (this.classId) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 22:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 23:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 24:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                Lazy executorLazy = ExecutorsRegistrar.a;
                return UiExecutor.INSTANCE;
        }
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public void onConsentInfoUpdateSuccess() {
        zzbtp client = AdsInitializer.adsClient;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Both branches log the same warning with the error's `a` field. The failure is only
        // logged and not rethrown, so the caller's flow continues.
        switch (this.classId) {
            case 1:
                Log.w("AdsManager", "Consent refresh failed: " + formError.a);
                return;
            default:
                Log.w("AdsManager", "Consent refresh failed: " + formError.a);
                return;
        }
    }

    /**
     * Inset handling is handed entirely to `DebugViewActivity.e`, and its result is returned
     * unchanged.
     */
    @Override
    public WindowInsetsCompat q(View view, WindowInsetsCompat insets) {
        return DebugViewActivity.e(view, insets);
    }

    /**
     * The activity argument is not used; the effect is built from the id alone, then configured.
     * `finish` runs last, after every setting has been applied.
     */
    @Override
    public CameraLookEffect createSceneTemplate(MainActivity appActivity, String id) {
        CameraLookEffect effect = new CameraLookEffect(id);
        effect.enableCamera();
        effect.addSetting("vertical_resolution", 1.0F, 0.85F);
        effect.enableTexture();
        effect.useResolution();
        effect.setStep(0.002F);
        effect.useTime();
        effect.useAspect();
        effect.useFrame();
        effect.setOffset(0.12F, 0.1F);
        // The size is given as a 0.9 by 0.93 `SizeF` with a third argument of 0.0. The scale that
        // follows is 1.0 by 3.0.
        effect.setSize(new SizeF(0.9F, 0.93F), 0.0F);
        effect.setScale(new SizeF(1.0F, 3.0F));
        effect.finish();
        return effect;
    }
}
