/*
 * Static one-line wrappers over platform calls: disabling status-bar contrast enforcement, EGL 1.5
 * fence syncs, saving CoordinatorLayout styleable data, executor-based service binding and TLS
 * session tickets. Each method forwards straight to a single platform call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.opengl.EGL15;
import android.opengl.EGLDisplay;
import android.opengl.EGLSync;
import android.util.AttributeSet;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.syvofen.tapee.R;

import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocket;

public abstract class CompatUtils {
	
	public static void disableStatusBarContrastEnforcement(Window window) {
		window.setStatusBarContrastEnforced(false);
	}
	
	public static EGLSync createSync(EGLDisplay display, long[] attribs) {
		// Creates a fence sync on the display, reading attribs from offset 0.
		return EGL15.eglCreateSync(display, EGL15.EGL_SYNC_FENCE, attribs, 0);
	}
	
	public static void destroySync(EGLDisplay display, EGLSync sync) {
		EGL15.eglDestroySync(display, sync);
	}
	
	public static int clientWaitSync(EGLDisplay display, EGLSync sync) {
		// Waits with no flags and a timeout of 250,000,000 ns, i.e. 250 ms; the returned status
		// tells whether the fence signaled or the wait timed out.
		return EGL15.eglClientWaitSync(display, sync, 0, 250_000_000L);
	}
	
	public static void saveCoordinatorLayoutAttributes(CoordinatorLayout coordinatorLayout,
												Context context, int[] typedArrayId, AttributeSet attrs, TypedArray arr) {
		// Uses R.attr.coordinatorLayoutStyle as the default style attribute and 0 as the default
		// style resource.
		coordinatorLayout.saveAttributeDataForStyleable(context, typedArrayId, attrs, arr, R.attr.coordinatorLayoutStyle,
				0);
	}
	
	public static boolean bindServiceCompat(Context context, Intent intent, ExecutorService executor, ServiceConnection serviceConnection) {
		// BIND_AUTO_CREATE creates the service if needed, and connection callbacks are delivered
		// on the given executor.
		return context.bindService(intent, Context.BIND_AUTO_CREATE, executor, serviceConnection);
	}
	
	public static void enableSessionTickets(SSLSocket socket) {
		// Turns on TLS session tickets for this socket so later handshakes can resume the session.
		SSLSockets.setUseSessionTickets(socket, true);
	}
}
