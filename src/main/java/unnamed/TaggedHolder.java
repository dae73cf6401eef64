/*
 * Holds one object in value, with kind recording which sort it is; each method casts value to the
 * type it needs, so a method works only on a holder built with the matching kind. The int
 * constructor creates the object itself (atomics, maps, a connection pool, a main-looper handler,
 * a state flow or a composite message-info factory), while the other constructors wrap
 * preferences, content info, a coded output stream or text views. Preference methods read and
 * write app settings such as aspect ratio, resolution tier, effect keys and rewarded times. The
 * interface overrides forward menu, billing, WebView message, window-inset and ad-layout events to
 * the wrapped object.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.TapeeApp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.internal.DescriptorSchemaCache;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

/**
 * Every interface method assumes value holds the matching object, so an instance must only be
 * registered for callbacks that fit its kind; any other kind fails with a ClassCastException on
 * the first cast.
 */
public class TaggedHolder implements WebMessageListenerBoundaryInterface, MenuPresenter.Callback, MenuBuilder.Callback, AdComponentViewParentApi, j9,
    BillingClientStateListener, rp0, gn, in, OnApplyWindowInsetsListener, z20 {
  /**
   * Fallback entry for the default constructor branch, used when the reflective lookup of the
   * descriptor factory throws.
   */
  public static final v90 EMPTY_FACTORY = new v90(1);
  /**
   * Set once by a constructor; toString checks it for 18, and callers rely on it to know which
   * methods are valid.
   */
  public final int kind;
  /**
   * Final; its runtime type depends entirely on kind, and no method checks it before casting.
   */
  public final Object value;

  /**
   * Any kind not listed below falls to the default branch. For example, new TaggedHolder(11) holds
   * an AtomicInteger at 0, while kind 7 gets the composite message-info factory.
   */
  public TaggedHolder(int kind) {
    this.kind = kind;
    switch (kind) {
      case 3:
        // Chooses one of two implementations at API level 26; both receive this holder as their
        // argument.
        if (Build.VERSION.SDK_INT >= 26) {
          value = new n1(this);
        } else {
          value = new m1(this);
        }
        return;
      case 11:
        value = new AtomicInteger(0);
        return;
      case 12:
        value = new AtomicReference<>(null);
        return;
      case 16:
        {
          // getClass here only forces a null check and has no other effect.
          TimeUnit.MINUTES.getClass();
          TaskRunner runner = TaskRunner.h;
          // The pool is built on the shared TaskRunner.h instance, not on a runner of its own.
          RealConnectionPool pool = new RealConnectionPool(runner);
          value = pool;
          return;
        }
      case 20:
        value = new HashMap<>();
        return;
      case 21:
        // The flow starts Idle, which updateState treats as a state any new value may replace.
        value = us1.MutableStateFlow(IdleState.INSTANCE);
        return;
      case 22:
        {
          Looper mainLooper = Looper.getMainLooper();
          Handler handler;
          // Handler.createAsync exists from API 28; older platforms reach the same three-argument
          // constructor through reflection, with true for async.
          if (Build.VERSION.SDK_INT >= 28) {
            handler = g9.createAsync(mainLooper);
          } else {
            // Asynchronous handler through the hidden constructor on older platforms.
            try {
              Class[] paramTypes = {Looper.class, Handler.Callback.class, boolean.class};
              handler = (Handler) Handler.class.getDeclaredConstructor(paramTypes)
                  .newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
              // If the hidden constructor cannot be reached, a plain main-looper handler is used
              // instead, so messages are not asynchronous.
              Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
              handler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
              // Unchecked causes are rethrown unwrapped. Any other cause goes to b20.i; the throw
              // null after it is only reached if that call returns, and then raises a
              // NullPointerException.
              Throwable cause = e.getCause();
              if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
              }
              if (cause instanceof Error) {
                throw (Error) cause;
              }
              b20.i(cause);
              throw null;
            }
          }
          value = handler;
          return;
        }
      case 23:
        // Outer table for getOrPut, keyed by descriptor, with an initial capacity of 16.
        value = new ConcurrentHashMap<>(16);
        return;
      case 29:
        value = new FrameMetricsApi24Impl();
        return;
      default:
        {
          az0 protobuf = az0.c;
          MessageInfoFactory descriptorFactory;
          try {
            // Any exception from the lookup or the invocation, including a missing class, selects
            // EMPTY_FACTORY instead.
            descriptorFactory = (MessageInfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                .getDeclaredMethod("getInstance", null).invoke(null, null);
          } catch (Exception e) {
            descriptorFactory = EMPTY_FACTORY;
          }
          // v90.b comes first and the descriptor factory second; the composite keeps this array
          // order in its field a.
          MessageInfoFactory[] factories = {v90.b, descriptorFactory};
          CompositeMessageInfoFactory composite = new CompositeMessageInfoFactory();
          composite.a = factories;
          Charset utf8 = df0.a;
          value = composite;
          return;
        }
    }
  }

  /**
   * Heading is always false here and selected goes in the last argument; the result is wrapped
   * with kind 2.
   */
  public static TaggedHolder obtainCollectionItemInfo(boolean selected, int rowIndex, int rowSpan, int columnIndex,
      int columnSpan) {
    return new TaggedHolder(
        AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 2);
  }

  /**
   * setLut and setEffectFlag both build their preference keys through this, from the prefix,
   * filter, separator and setting in that order.
   */
  public static String buildFxKey(String filter, String setting) {
    return ev.q("fx_", filter, "_", setting);
  }

  /**
   * Returns 0 for "original", for unparsable text and for values at or below zero; for example
   * "1.5" gives 1.5 and "-2" gives 0.
   */
  public float getImportedMediaAspect() {
    String string = ((SharedPreferences) value).getString("imported_media_aspect", "original");
    if (string != null && !"original".equals(string)) {
      try {
        float parsed = Float.parseFloat(string);
        if (parsed > 0.0F) {
          return parsed;
        }
      } catch (NumberFormatException e) {
      }
    }
    return 0.0F;
  }

  public float getAspectRatio() {
    // Falls back to 4:3 (1.3333334) both when nothing is stored and when the stored text fails to
    // parse or is not positive.
    String string = ((SharedPreferences) value).getString("aspect_ratio", String.valueOf(1.3333334F));
    try {
      float parsed = Float.parseFloat(string);
      if (parsed > 0.0F) {
        return parsed;
      }
    } catch (NumberFormatException e) {
    }
    return 1.3333334F;
  }

  /**
   * Two-level cache from descriptor to sub-key to value, on the ConcurrentHashMap built for kind
   * 23. A hit returns the stored value without calling factory; on a miss factory runs and its
   * result is stored under both keys.
   */
  public Object getOrPut(SerialDescriptor key, DescriptorSchemaCache.Key subKey, Function0 factory) {
    // Forces a NullPointerException for a null key before any lookup.
    key.getClass();
    ConcurrentHashMap cache = (ConcurrentHashMap) this.value;
    Map inner = (Map) cache.get(key);
    Object result = null;
    Object cached;
    if (inner != null) {
      cached = inner.get(subKey);
    } else {
      cached = null;
    }
    if (cached != null) {
      result = cached;
    }
    if (result != null) {
      return result;
    }
    Object created = factory.invoke();
    // The factory must not return null; a null result throws here before anything is stored.
    created.getClass();
    Object bucket = cache.get(key);
    if (bucket == null) {
      // Each descriptor's inner map starts with capacity 2 and is created only on its first miss.
      bucket = new ConcurrentHashMap<>(2);
      cache.put(key, bucket);
    }
    ((Map) bucket).put(subKey, created);
    return created;
  }

  /**
   * high_resolution false means "sd" whatever tier is stored; otherwise only an exact "fhd" is
   * returned as such, and any other stored tier reads as "hd".
   */
  public String getResolutionTier() {
    SharedPreferences prefs = (SharedPreferences) this.value;
    if (!prefs.getBoolean("high_resolution", false)) {
      return "sd";
    }
    if ("fhd".equals(prefs.getString("resolution_tier", "hd"))) {
      return "fhd";
    }
    return "hd";
  }

  public long[] getRewardedEarnedTimes() {
    String string = ((SharedPreferences) value).getString("rewarded_earned_times", "");
    // An empty stored string gives an empty array instead of one failed parse.
    if (string.isEmpty()) {
      return new long[0];
    }
    String[] parts = string.split(",");
    int length = parts.length;
    long[] times = new long[length];
    int count = 0;
    // Entries that fail to parse are skipped.
    for (String part : parts) {
      try {
        times[count] = Long.parseLong(part);
        count++;
      } catch (NumberFormatException e) {
      }
    }
    // Trims the array only when some part was skipped. For example "100,x,300" parses two of three
    // parts and returns [100, 300] copied to length 2.
    return count != length ? Arrays.copyOf(times, count) : times;
  }

  /**
   * True once the hint has been recorded twice, or when filter equals the last recorded filter; a
   * null filter can only be skipped by the count.
   */
  public boolean shouldSkipAmountHint(String filter) {
    SharedPreferences prefs = (SharedPreferences) this.value;
    return prefs.getInt("amount_hint_count", 0) >= 2
        || filter != null && filter.equals(prefs.getString("amount_hint_filter", null));
  }

  /**
   * True until some code stores the firstStart key; none of the methods here write it.
   */
  public boolean isFirstStart() {
    return !((SharedPreferences) value).contains("firstStart");
  }

  public boolean isProOneShotUsed(String id) {
    return ((SharedPreferences) value).getBoolean("pro_oneshot_" + id, false);
  }

  /**
   * Increments the count and remembers the filter. For example recording "a" sets the count to 1,
   * a second "a" is skipped, "b" sets it to 2, and after that every call is skipped.
   */
  public void recordAmountHint(String filter) {
    SharedPreferences prefs = (SharedPreferences) this.value;
    if (shouldSkipAmountHint(filter)) {
      return;
    }
    prefs.edit().putInt("amount_hint_count", prefs.getInt("amount_hint_count", 0) + 1)
        .putString("amount_hint_filter", filter).apply();
  }

  /**
   * Handles no virtual-view actions and returns false for every request.
   */
  public boolean performAction(int virtualViewId, int action, Bundle arguments) {
    return false;
  }

  /**
   * A null stores a null entry. Boxed primitives, String and their boxed arrays are stored as
   * given; primitive arrays are copied into boxed arrays; any other type is passed with the key to
   * w31.l and nothing is stored.
   */
  public void putValue(Object object, String key) {
    HashMap values = (HashMap) this.value;
    if (object == null) {
      values.put(key, null);
      return;
    }
    Class type = object.getClass();
    if (type != Boolean.class && type != Byte.class && type != Integer.class && type != Long.class
        && type != Float.class && type != Double.class && type != String.class && type != Boolean[].class
        && type != Byte[].class && type != Integer[].class && type != Long[].class && type != Float[].class
        && type != Double[].class && type != String[].class) {
      Class booleanArrayType = boolean[].class;
      int i = 0;
      // Each primitive-array branch copies element by element into a new boxed array, so the map
      // holds only boxed types.
      if (type == booleanArrayType) {
        boolean[] primitives = (boolean[]) object;
        String tag = oq.b;
        Boolean[] boxed = new Boolean[primitives.length];
        for (; i < primitives.length; i++) {
          boxed[i] = primitives[i];
        }
        values.put(key, boxed);
        return;
      }
      if (type == byte[].class) {
        byte[] primitives = (byte[]) object;
        String tag = oq.b;
        Byte[] boxed = new Byte[primitives.length];
        for (; i < primitives.length; i++) {
          boxed[i] = primitives[i];
        }
        values.put(key, boxed);
        return;
      }
      if (type == int[].class) {
        int[] primitives = (int[]) object;
        String tag = oq.b;
        Integer[] boxed = new Integer[primitives.length];
        for (; i < primitives.length; i++) {
          boxed[i] = primitives[i];
        }
        values.put(key, boxed);
        return;
      }
      if (type == long[].class) {
        long[] primitives = (long[]) object;
        String tag = oq.b;
        Long[] boxed = new Long[primitives.length];
        for (; i < primitives.length; i++) {
          boxed[i] = primitives[i];
        }
        values.put(key, boxed);
        return;
      }
      if (type == float[].class) {
        float[] primitives = (float[]) object;
        String tag = oq.b;
        Float[] boxed = new Float[primitives.length];
        for (; i < primitives.length; i++) {
          boxed[i] = primitives[i];
        }
        values.put(key, boxed);
        return;
      }
      if (type == double[].class) {
        double[] primitives = (double[]) object;
        String tag = oq.b;
        Double[] boxed = new Double[primitives.length];
        for (; i < primitives.length; i++) {
          boxed[i] = primitives[i];
        }
        values.put(key, boxed);
        return;
      }
      w31.l("Key ", key, " has invalid type ", type);
      return;
    }
    values.put(key, object);
  }

  /**
   * Every entry goes through putValue, so the same type rules apply; a key that is not a String
   * throws ClassCastException at the cast.
   */
  public void putAll(HashMap map) {
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      String key = (String) entry.getKey();
      putValue(entry.getValue(), key);
    }
  }

  /**
   * Removes the first weak reference in aggregator.c whose referent is this activity; the break
   * stops the loop right after removal, before the captured size goes stale.
   */
  public void stopTracking(Activity activity) {
    FrameMetricsApi24Impl aggregator = (FrameMetricsApi24Impl) this.value;
    ArrayList activities = (ArrayList) aggregator.c;
    int size = activities.size();
    int i = 0;
    while (i < size) {
      Object item = activities.get(i);
      i++;
      Reference reference = (WeakReference) item;
      if (reference.get() == activity) {
        activities.remove(reference);
        break;
      }
    }
    // The listener is detached even when no matching reference was found in the list.
    activity.getWindow().removeOnFrameMetricsAvailableListener((q70) aggregator.d);
  }

  public void setLut(String filter, String lut) {
    SharedPreferences prefs = (SharedPreferences) this.value;
    // A null lut removes the key rather than storing a null string.
    if (lut == null) {
      prefs.edit().remove(buildFxKey(filter, "lut")).apply();
      return;
    }
    prefs.edit().putString(buildFxKey(filter, "lut"), lut).apply();
  }

  public void setEffectFlag(String filter, String setting, boolean enabled) {
    ((SharedPreferences) value).edit().putBoolean(buildFxKey(filter, setting), enabled).apply();
  }

  public void setProOneShotUsed(String id, boolean used) {
    ((SharedPreferences) value).edit().putBoolean("pro_oneshot_" + id, used).apply();
  }

  /**
   * Any tier other than "sd" turns high_resolution on and stores the tier. "sd" turns it off and
   * leaves the old tier in place, which getResolutionTier ignores while the flag is off.
   */
  public void setResolutionTier(String tier) {
    SharedPreferences.Editor editor = ((SharedPreferences) value).edit();
    boolean standard = "sd".equals(tier);
    editor.putBoolean("high_resolution", !standard);
    if (!standard) {
      editor.putString("resolution_tier", tier);
    }
    editor.apply();
  }

  /**
   * Compare-and-set loop: each pass reads the flow, picks the value to keep or replace it with,
   * and retries only when flow.g reports that another writer changed the state in between.
   */
  public void updateState(TaskState next) {
    next.getClass();
    MutableStateFlow flow = (MutableStateFlow) this.value;
    Object current;
    TaskState chosen;
    do {
      Object stored;
      current = stored = flow.getValue();
      chosen = (TaskState) stored;
      // A running state only moves forward; a failed state is kept.
      if (chosen instanceof FinishedState ? false : !ef0.J(chosen, IdleState.INSTANCE)) {
        if (!(chosen instanceof RunningState)) {
          if (chosen instanceof FailedState) {
            // continue jumps to the while test, which sets the current state to itself; the state
            // stays as it was, and the loop ends unless another thread changed it meanwhile.
            continue;
          }
          // Any state other than idle, finished, running or failed reaches te0.b and leaves the
          // flow untouched.
          te0.b();
          return;
        }
        // For example, with running progress 40, a next value with progress 30 or 40 is ignored
        // and one with 60 replaces it.
        if (next.progress <= chosen.progress) {
          continue;
        }
      }
      chosen = next;
    } while (!flow.g(current, chosen));
  }

  /**
   * Writes the message between two calls on the same field number with 3 and 4, the protobuf
   * start-group and end-group wire types. output.a is this holder, set by the CodedOutputStream
   * constructor, so the schema writes back through it.
   */
  public void writeGroup(int fieldNumber, Object message, Schema schema) throws IOException {
    CodedOutputStream output = (CodedOutputStream) this.value;
    f0 lite = (f0) message;
    output.B(fieldNumber, 3);
    schema.e(lite, output.a);
    output.B(fieldNumber, 4);
  }

  /**
   * The ContentInfo accessors here (a, g, l, r) assume kind 18.
   */
  @Override
  public int a() {
    return ((ContentInfo) value).getSource();
  }

  @Override
  public void addView(View view, int index, ViewGroup.LayoutParams params) {
    AdComponentFrameLayout.access$801((AdComponentFrameLayout) value, view, index, params);
  }

  /**
   * For a yb1 menu, its chain is first told false; the close event then goes to the presenter's
   * callback t, if one is set.
   */
  @Override
  public void b(MenuBuilder menu, boolean allMenusAreClosing) {
    if (menu instanceof yb1) {
      ((yb1) menu).z.k().c(false);
    }
    MenuPresenter.Callback callback = ((ActionMenuPresenter) value).t;
    if (callback != null) {
      callback.b(menu, allMenusAreClosing);
    }
  }

  @Override
  public void bringChildToFront(View view) {
    AdComponentFrameLayout.access$501((AdComponentFrameLayout) value, view);
  }

  /**
   * Wraps the built ContentInfo in a new kind-18 holder before passing it to jn.
   */
  @Override
  public jn build() {
    return new jn(new TaggedHolder(((ContentInfo.Builder) value).build()));
  }

  /**
   * Cancels every pending post that h queued with this menu as its token.
   */
  @Override
  public void c(MenuBuilder menu, MenuItem item) {
    ((CascadingMenuPopup) value).u.removeCallbacksAndMessages(menu);
  }

  @Override
  public void d(Uri uri) {
    h6.x((ContentInfo.Builder) value, uri);
  }

  /**
   * The value is stored before applySliderValue runs, so apply and refresh both see the new value.
   */
  @Override
  public void e(float newValue) {
    MainActivity activity = ((SliderHost) value).activity;
    activity.sliderValue = newValue;
    activity.applySliderValue();
    activity.refreshViews();
  }

  @Override
  public void f(int state) {
  }

  @Override
  public ContentInfo g() {
    return (ContentInfo) value;
  }

  @Override
  public String[] getSupportedFeatures() {
    return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
  }

  /**
   * Clears every pending post, then finds the menu in popup.w. If it is absent nothing is posted;
   * otherwise the entry after it (or null for the last one) goes into an ag task run 200 ms later,
   * tagged with the menu so c can cancel it.
   */
  @Override
  public void h(MenuBuilder menu, sp0 item) {
    CascadingMenuPopup popup = (CascadingMenuPopup) this.value;
    Handler handler = popup.u;
    CascadingMenuInfo none = null;
    handler.removeCallbacksAndMessages(null);
    ArrayList menus = popup.w;
    int size = menus.size();
    int index = 0;
    while (true) {
      if (index >= size) {
        index = -1;
        break;
      }
      if (menu == ((CascadingMenuInfo) menus.get(index)).b) {
        break;
      }
      index++;
    }
    if (index == -1) {
      return;
    }
    index++;
    // For example, with menus [A, B, C], an item in B passes C along, and an item in C passes
    // null.
    CascadingMenuInfo nextInfo = index < menus.size() ? (CascadingMenuInfo) menus.get(index) : none;
    handler.postAtTime(new ag(this, nextInfo, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L);
  }

  @Override
  public void i(MenuBuilder menu) {
    MenuBuilder.Callback callback = ((ActionMenuView) value).K;
    if (callback != null) {
      callback.i(menu);
    }
  }

  @Override
  public void j(int position, float offset) {
  }

  /**
   * The root menu presenter.r is never forwarded and returns false; submenus go to callback t when
   * one is set.
   */
  @Override
  public boolean k(MenuBuilder menu) {
    ActionMenuPresenter presenter = (ActionMenuPresenter) this.value;
    if (menu != presenter.r) {
      int itemId = ((yb1) menu).A.a;
      MenuPresenter.Callback callback = presenter.t;
      if (callback != null) {
        return callback.k(menu);
      }
    }
    return false;
  }

  @Override
  public ClipData l() {
    return ((ContentInfo) value).getClip();
  }

  /**
   * Returns true when the toolbar's V reports it handled the item, or when the toolbar listener's
   * onMenuItemSelected does; otherwise false, including when no listener is set.
   */
  @Override
  public boolean m(MenuBuilder menu, MenuItem item) {
    ActionMenuView.OnMenuItemClickListener listener = ((ActionMenuView) value).P;
    if (listener != null) {
      Toolbar toolbar = ((gg1) listener).p;
      boolean handled;
      if (toolbar.V.a()) {
        handled = true;
      } else {
        Toolbar.OnMenuItemClickListener itemListener = toolbar.a0;
        handled = itemListener != null ? ((lg1) itemListener).p.b.onMenuItemSelected(0, item) : false;
      }
      if (handled) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String n(float label) {
    return SliderHost.formatValue(label);
  }

  @Override
  public void o(int flags) {
    h6.w((ContentInfo.Builder) value, flags);
  }

  @Override
  public void onAttachedToWindow() {
    AdComponentFrameLayout.access$201((AdComponentFrameLayout) value);
  }

  /**
   * Reports the disconnect with no message and no response code.
   */
  @Override
  public void onBillingServiceDisconnected() {
    BillingManager.dispatchEvent((BillingManager) value, BillingEvent.BILLING_DISCONNECTED, null, null, 14);
  }

  /**
   * Response code 0 is the billing OK code. It reports connected and queries products and then
   * purchases, each starting from 0 with fresh empty lists; any other code reports failure with
   * the debug message and skips both queries.
   */
  @Override
  public void onBillingSetupFinished(BillingResult result) {
    result.getClass();
    BillingManager manager = (BillingManager) this.value;
    result.getResponseCode();
    BillingManager.dispatchEvent(manager,
        result.getResponseCode() == 0 ? BillingEvent.BILLING_CONNECTED : BillingEvent.BILLING_CONNECTION_FAILED,
        result.getDebugMessage(), result.getResponseCode(), 8);
    if (result.getResponseCode() == 0) {
      manager.queryProducts(manager.getClient(), 0, new ArrayList<>(), new ArrayList<>());
      manager.queryPurchases(manager.getClient(), 0, new ArrayList<>());
    }
  }

  @Override
  public void onDetachedFromWindow() {
    AdComponentFrameLayout.access$301((AdComponentFrameLayout) value);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    AdComponentFrameLayout.access$101((AdComponentFrameLayout) value, widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Wraps each port as a u70. When vo1.d.b() holds, the typed payload is read: type 0 as a string,
   * type 1 as an array buffer, and any other type gives no message. Without that feature the plain
   * string data is used. Only a non-null message reaches the ro1 in value.
   */
  @Override
  public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame,
      InvocationHandler replyProxy) {
    WebMessageBoundaryInterface boundaryMessage = (WebMessageBoundaryInterface) xc.n(WebMessageBoundaryInterface.class,
        message);
    InvocationHandler[] ports = boundaryMessage.getPorts();
    u70[] portCompats = new u70[ports.length];
    for (int i = 0; i < ports.length; i++) {
      InvocationHandler portHandler = ports[i];
      u70 port = new u70(26, false);
      port.q = (WebMessagePortBoundaryInterface) xc.n(WebMessagePortBoundaryInterface.class, portHandler);
      portCompats[i] = port;
    }
    lw0 compatMessage;
    if (vo1.d.b()) {
      WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) xc.n(
          WebMessagePayloadBoundaryInterface.class, boundaryMessage.getMessagePayload());
      int type = payload.getType();
      if (type != 0) {
        if (type != 1) {
          compatMessage = null;
        } else {
          compatMessage = new lw0(payload.getAsArrayBuffer());
        }
      } else {
        compatMessage = new lw0(5, payload.getAsString());
      }
    } else {
      compatMessage = new lw0(5, boundaryMessage.getData());
    }
    if (compatMessage != null) {
      IsomorphicObjectBoundaryInterface proxy = (JsReplyProxyBoundaryInterface) xc.n(JsReplyProxyBoundaryInterface.class,
          replyProxy);
      JavaScriptReplyProxyImpl orCreatePeer = (JavaScriptReplyProxyImpl) proxy.getOrCreatePeer(new el(proxy, 2));
      ((ro1) value).a(compatMessage);
    }
  }

  @Override
  public void onVisibilityChanged(View view, int visibility) {
    AdComponentFrameLayout.access$701((AdComponentFrameLayout) value, view, visibility);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    AdComponentFrameLayout.access$601((AdComponentFrameLayout) value, hasWindowFocus);
  }

  /**
   * Writes to the app-wide TapeeApp.settings preferences, not to value.
   */
  @Override
  public void p(float strength) {
    ((SharedPreferences) TapeeApp.settings.prefs).edit().putFloat("shake_strength", strength).apply();
  }

  /**
   * Does nothing when the insets equal the stored ones. Otherwise it stores them, draws the
   * status-bar area only when the top inset is above 0, and keeps the layout drawing while it has
   * a background or that area to draw; it requests a layout and returns the insets unchanged.
   */
  @Override
  public WindowInsetsCompat q(View view, WindowInsetsCompat insets) {
    WindowInsetsImpl impl = insets.impl;
    CoordinatorLayout layout = (CoordinatorLayout) this.value;
    if (!Objects.equals(layout.C, insets)) {
      layout.C = insets;
      int top = insets.getTop();
      int i = 0;
      boolean willNotDraw = true;
      boolean drawStatusBar;
      if (top > 0) {
        drawStatusBar = true;
      } else {
        drawStatusBar = false;
      }
      layout.D = drawStatusBar;
      layout.setWillNotDraw(drawStatusBar || layout.getBackground() != null ? false : willNotDraw);
      if (!impl.q()) {
        int childCount = layout.getChildCount();
        for (; i < childCount; i++) {
          View child = layout.getChildAt(i);
          WeakHashMap viewCompatMap = ViewCompat.sViewPropertyAnimatorMap;
          if (child.getFitsSystemWindows() && ((zn) child.getLayoutParams()).a != null && impl.q()) {
            break;
          }
        }
      }
      layout.requestLayout();
    }
    return insets;
  }

  @Override
  public int r() {
    return ((ContentInfo) value).getFlags();
  }

  @Override
  public void s(int position) {
  }

  @Override
  public void setExtras(Bundle extras) {
    h6.y((ContentInfo.Builder) value, extras);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    AdComponentFrameLayout.access$001((AdComponentFrameLayout) value, params);
  }

  @Override
  public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
    AdComponentFrameLayout.access$401((AdComponentFrameLayout) value, measuredWidth, measuredHeight);
  }

  public l1 createAccessibilityNodeInfo(int virtualViewId) {
    return null;
  }

  /**
   * Only kind 18 prints its ContentInfo; every other kind uses Object's form.
   */
  @Override
  public String toString() {
    switch (kind) {
      case 18:
        return "ContentInfoCompat{" + (ContentInfo) value + "}";
      default:
        return super.toString();
    }
  }

  // Values prefixed with "$E$" hold Base64 ciphertext; anything else is returned unchanged.
  public String decrypt(String text) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
      InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    // Null returns null. Otherwise the three-character prefix is stripped, the rest Base64-decoded
    // with the configured flags, and the key encoded in the configured charset.
    CipherSettings settings = (CipherSettings) this.value;
    if (text == null) {
      return null;
    }
    if (!text.startsWith("$E$")) {
      return text;
    }
    byte[] encrypted = Base64.decode(text.substring(3), settings.base64Flags);
    byte[] keyBytes = settings.key.getBytes(settings.charset);
    // AES accepts only 16, 24 or 32 key bytes; for example a 10-character ASCII key gives 10
    // bytes, so the message goes to t0.k and null is returned.
    if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
      t0.k(fo.p(new StringBuilder("AES key must be 16, 24, or 32 bytes long, but got "), keyBytes.length,
          ". Adatta la lunghezza della tua chiave."));
      return null;
    }
    SecretKeySpec spec = new SecretKeySpec(keyBytes, settings.keyAlgorithm);
    Cipher cipher = Cipher.getInstance(settings.transformation);
    // Mode 2 is Cipher.DECRYPT_MODE; the IV and random source come from the settings object.
    cipher.init(2, spec, (IvParameterSpec) settings.iv, (SecureRandom) settings.random);
    byte[] decrypted = cipher.doFinal(encrypted);
    return new String(decrypted, settings.charset);
  }

  public l1 findFocus(int focus) {
    return null;
  }

  /**
   * Resolves the stored name through TitleStyles. A pro-only color without the
   * camcorder_title_style unlock reads as "white"; otherwise the method returns the style's own
   * key instead of the raw stored text.
   */
  public String getCamcorderTitleColor() {
    String string = ((SharedPreferences) value).getString("camcorder_title_color", "white");
    ProFeature[] features = ProAccess.FEATURES;
    if (TitleStyles.color(string).proOnly && !ProAccess.isUnlocked("camcorder_title_style")) {
      return "white";
    }
    return TitleStyles.color(string).key;
  }

  /**
   * Same rule as the color getter: a locked pro-only font falls back to "vcr".
   */
  public String getCamcorderTitleFont() {
    String string = ((SharedPreferences) value).getString("camcorder_title_font", "vcr");
    ProFeature[] features = ProAccess.FEATURES;
    if (TitleStyles.font(string).proOnly && !ProAccess.isUnlocked("camcorder_title_style")) {
      return "vcr";
    }
    return TitleStyles.font(string).key;
  }

  /**
   * Reads the flow's current value without waiting, so it can be any state updateState allowed.
   */
  public TaskState getState() {
    return (TaskState) ((MutableStateFlow) value).getValue();
  }

  @Override
  public void addView(View view) {
    AdComponentFrameLayout.access$901((AdComponentFrameLayout) value, view);
  }

  @Override
  public void addView(View view, int index) {
    AdComponentFrameLayout.access$1001((AdComponentFrameLayout) value, view, index);
  }

  @Override
  public void addView(View view, ViewGroup.LayoutParams params) {
    AdComponentFrameLayout.access$1101((AdComponentFrameLayout) value, view, params);
  }

  @Override
  public void addView(View view, int width, int height) {
    AdComponentFrameLayout.access$1201((AdComponentFrameLayout) value, view, width, height);
  }

  /**
   * Links both ways: the stream's a field points back at this holder, which writeGroup passes to
   * the schema.
   */
  public TaggedHolder(CodedOutputStream output) {
    this.kind = 15;
    df0.a(output, "output");
    this.value = output;
    output.a = this;
  }

  public TaggedHolder(boolean initial) {
    this.kind = 10;
    this.value = new AtomicBoolean(initial);
  }

  /**
   * Wraps value as given; the caller must choose a kind that matches the methods it will call.
   */
  public TaggedHolder(Object value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  public TaggedHolder(TextView textView) {
    this.kind = 26;
    this.value = new py(textView);
  }

  public TaggedHolder(EditText editText) {
    this.kind = 25;
    this.value = new n8(editText, 13);
  }

  /**
   * packageName plus "_preferences" in mode 0 (private) names the app's default preferences file;
   * every preference getter and setter here expects a holder built this way.
   */
  public TaggedHolder(TapeeApp app) {
    this.kind = 9;
    this.value = app.getApplicationContext().getSharedPreferences(app.getPackageName() + "_preferences", 0);
  }

  public TaggedHolder(ContentInfo info) {
    this.kind = 18;
    // Throws a NullPointerException for a null info before it is stored.
    info.getClass();
    this.value = (ContentInfo) info;
  }

  /**
   * Kind 17 holds a builder from h6.m; d, o, setExtras and build act on it.
   */
  public TaggedHolder(ClipData clip, int source) {
    this.kind = 17;
    this.value = h6.m(clip, source);
  }
}
