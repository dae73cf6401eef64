package com.syvofen.tapee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The app's start command (see README): runs the app under Robolectric as Android starts it, the
 * Application, then the manifest's launcher activity, then each activity started in turn. Each
 * screen reached is printed with its visible text and saved as target/screens/NN-Name.png.
 * -Dtapee.actions plays user actions in order on the screen showing, separated by ';':
 * tap:ID, hold:ID:MILLISECONDS, drag:ID:DY (a vertical drag by DY pixels, up when negative).
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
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

    /** Runs what is posted, moves to started activities and off finished ones, prints the top. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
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

    /** Gives the activity the touch events a finger on the named view would give. */
    private void play(String[] action) {
        Activity activity = screens.peek().get();
        int id = activity.getResources().getIdentifier(action[1], "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view with the id " + action[1]);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(activity, down, MotionEvent.ACTION_DOWN, x, y);
        switch (action[0]) {
            case "tap":
                pause(50);
                break;
            case "hold":
                pause(Long.parseLong(action[2]));
                break;
            case "drag":
                float dy = Float.parseFloat(action[2]);
                for (int step = 1; step <= 10; step++) {
                    pause(16);
                    touch(activity, down, MotionEvent.ACTION_MOVE, x, y + dy * step / 10);
                }
                y += dy;
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action[0]);
        }
        touch(activity, down, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(Activity activity, long down, int kind, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), kind, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
