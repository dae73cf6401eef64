/*
 * Static entry point for the ads SDK. Each method gets the object returned by zzeu.d() and either
 * forwards to one of its methods or calls the remote interface held in its field j. Calls that use
 * j first lock on field i, so they cannot interleave with stop() clearing j. When j is null they
 * do nothing or return a default. A RemoteException is reported through zzo and turned into a
 * default result. Many calls check with Preconditions.j that initialize has set j, and a null
 * check after that check still guards the remote call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.zzcy;
import com.google.android.gms.ads.internal.client.zzeu;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;
import com.google.android.gms.ads.preload.PreloadCallback;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzcaw;
import com.google.android.gms.internal.ads.zzcfq;

import java.util.List;

import unnamed.TabClient;
import unnamed.TabSession;
import unnamed.NavigationHandler;

public class MobileAds {

  public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

  /**
   * Private, so the class is used only through its static methods.
   */
  private MobileAds() {
  }

  /**
   * Runs sdk.b(context) under the lock before it reads j. Unlike most methods here it has no
   * Preconditions check, so a null j just makes it a no-op.
   */
  public static void disableMediationAdapterInitialization(Context context) {
    zzeu sdk = zzeu.d();
    synchronized (sdk.i) {
      sdk.b(context);
      if (sdk.j != null) {
        try {
          sdk.j.p();
        } catch (RemoteException e) {
          zzo.c("Unable to disable mediation adapter initialization.");
        }
      }
    }
  }

  public static InitializationStatus getInitializationStatus() {
    return zzeu.d().g();
  }

  /**
   * Returns the version string reported by the remote interface. A null reply, a missing interface
   * or a RemoteException all give an empty string.
   */
  @KeepForSdk
  private static String getInternalVersion() {
    zzeu sdk = zzeu.d();
    synchronized (sdk.i) {
      Preconditions.j("MobileAds.initialize() must be called prior to getting version string.", sdk.j != null);
      if (sdk.j != null) {
        try {
          String version = sdk.j.l();
          return version != null ? version : "";
        } catch (RemoteException e) {
          zzo.d("Unable to get internal version.", e);
          return "";
        }
      }
      return "";
    }
  }

  public static RequestConfiguration getRequestConfiguration() {
    return zzeu.d().l;
  }

  /**
   * Parses the fixed string, so "25.5.0" splits into 25, 5 and 0 and gives VersionInfo(25, 5, 0).
   * A string without exactly three parts, or with a non-numeric part, gives 0.0.0.
   */
  public static VersionInfo getVersion() {
    zzeu.d();
    // TextUtils.split treats its pattern as a regular expression, so the dot is escaped; an
    // unescaped dot would match every character.
    String[] split = TextUtils.split("25.5.0", "\\.");
    if (split.length != 3) {
      return new VersionInfo(0, 0, 0);
    }
    try {
      return new VersionInfo(Integer.parseInt(split[0]),
          Integer.parseInt(split[1]),
          Integer.parseInt(split[2]));
    } catch (NumberFormatException e) {
      return new VersionInfo(0, 0, 0);
    }
  }

  /**
   * Same as the two-argument initialize, but with no completion listener.
   */
  public static void initialize(Context context) {
    zzeu.d().e(context, null);
  }

  public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
    zzeu.d().h(context, listener);
  }

  public static void openDebugMenu(Context context, String adUnitId) {
    zzeu sdk = zzeu.d();
    synchronized (sdk.i) {
      Preconditions.j("MobileAds.initialize() must be called prior to opening debug menu.", sdk.j != null);
      if (sdk.j != null) {
        try {
          // The context is wrapped in an ObjectWrapper before it is handed to m1.
          sdk.j.m1(
              new ObjectWrapper<Context>(context),
              adUnitId
          );
        } catch (RemoteException e) {
          zzo.d("Unable to open debug menu.", e);
        }
      }
    }
  }

  /**
   * Returns true only when the remote call completes. It returns false when j is null or the call
   * throws.
   */
  public static boolean putPublisherFirstPartyIdEnabled(boolean isEnabled) {
    zzeu sdk = zzeu.d();
    synchronized (sdk.i) {
      Preconditions.j("MobileAds.initialize() must be called prior to enable/disable the publisher first-party ID.", sdk.j != null);
      if (sdk.j != null) {
        try {
          sdk.j.j0(isEnabled);
          return true;
        } catch (RemoteException e) {
          String m = (isEnabled) ? "enable" : "disable";
          zzo.d("Unable to " + m + " the publisher first-party ID.", e);
          return false;
        }
      }
      return false;
    }
  }

  /**
   * Does not use j. It gets its own remote object from zzcaw.a(context) and returns null if that
   * object is null or the call throws RemoteException or IllegalArgumentException. Otherwise it
   * casts the result of ObjectWrapper.z0 to TabSession.
   */
  public static TabSession registerCustomTabsSession(
      Context context,
      TabClient customTabsClient,
      String customTabsPackageName,
      NavigationHandler navigationHandler) {
    zzeu.d();
    Preconditions.d("#008 Must be called on the main UI thread.");
    zzcfq queryInfoGenerator = zzcaw.a(context);
    if (queryInfoGenerator == null) {
      zzo.c("Internal error, query info generator is null.");
      return null;
    }
    try {
      return (TabSession) ObjectWrapper.z0(
          queryInfoGenerator.M4(
              new ObjectWrapper<Context>(context),
              new ObjectWrapper<TabClient>(customTabsClient),
              customTabsPackageName,
              new ObjectWrapper<NavigationHandler>(navigationHandler)
          )
      );
    } catch (RemoteException | IllegalArgumentException e) {
      zzo.d("Unable to register custom tabs session. Error: ", e);
      return null;
    }
  }

  @KeepForSdk
  public static void registerRtbAdapter(Class<? extends RtbAdapter> adapterClass) {
    zzeu sdk = zzeu.d();
    synchronized (sdk.i) {
      if (sdk.j != null) {
        try {
          sdk.j.n0(adapterClass.getCanonicalName());
        } catch (RemoteException e) {
          zzo.d("Unable to register RtbAdapter", e);
        }
      }
    }
  }

  public static void registerWebView(WebView webView) {
    zzeu.d();
    Preconditions.d("#008 Must be called on the main UI thread.");
    // Returns before getContext is called, so a null view never reaches zzcaw.a.
    if (webView == null) {
      zzo.c("The webview to be registered cannot be null.");
      return;
    }
    zzcfq queryInfoGenerator = zzcaw.a(webView.getContext());
    if (queryInfoGenerator == null) {
      zzo.c("Internal error, query info generator is null.");
      return;
    }
    try {
      queryInfoGenerator.A0(
          new ObjectWrapper<WebView>(webView)
      );
    } catch (RemoteException e) {
      zzo.d("", e);
    }
  }

  public static void setAppMuted(boolean muted) {
    zzeu sdk = zzeu.d();
    synchronized (sdk.i) {
      Preconditions.j("MobileAds.initialize() must be called prior to setting app muted state.", sdk.j != null);
      if (sdk.j != null) {
        try {
          sdk.j.q0(muted);
        } catch (RemoteException e) {
          zzo.d("Unable to set app mute state.", e);
        }
      }
    }
  }

  public static void setAppVolume(float volume) {
    zzeu sdk = zzeu.d();
    // The range is checked before the lock is taken: 0.5 passes, while 1.5 or NaN fails, because
    // every comparison with NaN is false.
    Preconditions.a("The app volume must be a value between 0 and 1 inclusive.", 0.0f <= volume && volume <= 1.0f);
    synchronized (sdk.i) {
      Preconditions.j("MobileAds.initialize() must be called prior to setting the app volume.", sdk.j != null);
      if (sdk.j != null) {
        try {
          sdk.j.q1(volume);
        } catch (RemoteException e) {
          zzo.d("Unable to set app volume.", e);
        }
      }
    }
  }

  @KeepForSdk
  private static void setPlugin(String plugin) {
    zzeu sdk = zzeu.d();
    synchronized (sdk.i) {
      Preconditions.j("MobileAds.initialize() must be called prior to setting the plugin.", sdk.j != null);
      if (sdk.j != null) {
        try {
          sdk.j.x0(plugin);
        } catch (RemoteException e) {
          zzo.d("Unable to set plugin.", e);
        }
      }
    }
  }

  public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    zzeu sdk = zzeu.d();
    // Only replaces field l, the same field getRequestConfiguration returns.
    Preconditions.a("Null passed to setRequestConfiguration.", requestConfiguration != null);
    synchronized (sdk.i) {
      sdk.l = requestConfiguration;
    }
  }

  /**
   * Forwards the context, configurations and callback unchanged to f.
   */
  @Deprecated
  public static void startPreload(Context context, List<PreloadConfiguration> configurations, PreloadCallback callback) {
    zzeu.d().f(context, configurations, callback);
  }

  /**
   * Resets the SDK in two stages. Under lock d it clears flags h and g and empties f. Under lock i
   * it asks the remote interface to stop, then drops j and releases each preload holder a, b and c
   * that is set.
   */
  @KeepForSdk
  private static void stop() {
    zzeu sdk = zzeu.d();
    synchronized (sdk.d) {
      sdk.h = false;
      sdk.g = false;
      sdk.f.clear();
    }
    synchronized (sdk.i) {
      try {
        zzcy service = sdk.j;
        if (service != null) {
          service.F();
        }
      } catch (RemoteException e) {
        zzo.d("Unable to stop the SDK.", e);
      }
      // Set after the try, so a failed remote stop still leaves j null and later calls that need j
      // become no-ops.
      sdk.j = null;
      com.google.android.gms.ads.preload.zzb preloadA = sdk.a;
      // Each holder has its a() called before its field is cleared; the null check skips holders
      // that were never set.
      if (preloadA != null) {
        preloadA.a();
        sdk.a = null;
      }
      com.google.android.gms.ads.preload.zzb preloadB = sdk.b;
      if (preloadB != null) {
        preloadB.a();
        sdk.b = null;
      }
      com.google.android.gms.ads.preload.zzb preloadC = sdk.c;
      if (preloadC != null) {
        preloadC.a();
        sdk.c = null;
      }
    }
  }

  /**
   * Forwards both arguments to e, the same path the one-argument initialize takes with a null
   * listener.
   */
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    zzeu.d().e(context, listener);
  }
}
