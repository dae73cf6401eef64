package com.syvofen.tapee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's start command (see README): runs the app under Robolectric as Android starts it, the
 * Application, then the manifest's launcher activity, then each activity started in turn. Each
 * screen reached is printed with its visible text and saved as target/screens/NN-Name.png.
 * -Dtapee.actions plays user actions in order on the screen showing, separated by ';':
 * tap:ID, hold:ID:MILLISECONDS, drag:ID:DY (a vertical drag by DY pixels, up when negative), and
 * pick:PATH, which answers the system's file picker that the screen opened with the file at PATH.
 * The device has the cameras of TestDevice, and a permission request is answered by allowing it.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Set<Object> answered = new HashSet<>();
    private int shots;
    private Toast lastToast;

    /** The files that pick: hands over, typed by their ending as the system's picker does. */
    public static class Picked extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) {
            String name = uri.getPath().toLowerCase();
            return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                    : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(Picked.class, "tapee.picked");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        TestDevice.addCameras(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        open(launch.setClassName(app, launchers.get(0).activityInfo.name));
        for (String action : System.getProperty("tapee.actions", "").split(";")) {
            if (action.isBlank()) continue;
            System.out.println("\n>> " + action);
            play(action.trim().split(":"));
            settle();
        }
    }

    /** Starts the activity of the intent as the screen on top, then follows what it starts. */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    /**
     * Runs what is posted, answers a permission request as a user who allows it, moves to started
     * activities and off finished ones, prints the top.
     */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        if (!screens.isEmpty()) {
            Activity top = screens.peek().get();
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                System.out.println("\n(permissions asked and allowed: " + String.join(", ", request.requestedPermissions) + ")");
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Intent next;
        do { // the permission controller's screen is the system's, not one of the app's
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null
                || !next.getComponent().getPackageName().equals(app.getPackageName())));
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = screens.pop();
            done.pause().stop().destroy();
            if (!screens.isEmpty() && next == null) screens.peek().restart().resume();
        }
        if (next != null && next.getComponent() != null) {
            if (!screens.isEmpty()) screens.peek().pause().stop();
            open(next);
            return;
        }
        if (screens.isEmpty()) {
            System.out.println("\n(no screen left: the app has finished)");
            return;
        }
        print(screens.peek().get());
    }

    private void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("\n== Screen: " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog over it --");
            printTexts(dialog.getWindow().getDecorView());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: " + file.getPath() + ")");
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + idName(view) + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return view.getClass().getSimpleName();
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** Plays one action with a finger on the named view of the screen showing, or picks a file. */
    private void play(String[] action) throws Exception {
        Activity activity = screens.peek().get();
        if (action[0].equals("pick")) {
            File file = new File(action[1]).getAbsoluteFile();
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            if (picker == null) throw new IllegalStateException("no picker is open");
            Uri uri = Uri.parse("content://tapee.picked" + file.getPath());
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
            screens.peek().pause().stop().restart();
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
            screens.peek().resume();
            return;
        }
        int id = activity.getResources().getIdentifier(action[1], "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view with the id " + action[1]);
        switch (action[0]) {
            case "tap":
                Finger.tap(view);
                break;
            case "hold":
                Finger.hold(view, Long.parseLong(action[2]));
                break;
            case "drag":
                Finger.drag(view, Float.parseFloat(action[2]));
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action[0]);
        }
    }
}
