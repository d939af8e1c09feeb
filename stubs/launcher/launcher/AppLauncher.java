/*
 * The app's host for a run on this machine (stubs/launcher, not a test of the app): starts the
 * backend replacement on 127.0.0.1:8080 (R.string.requestURL), builds the manifest's launcher
 * activity under Robolectric with the app's own Application, and runs the main looper in real time
 * for -Dlaunch.seconds (default 30). Like a device, it brings each activity the app starts to the
 * front, destroys finished ones and hands their results back; it prints each activity that comes to
 * the front and saves a PNG of its window (with the popups over it, centred) under target/screens/.
 * Start: see README.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static final class Task {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
    }

    private final List<Task> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    private long start;
    private int shots;

    @Test
    public void run() throws Exception {
        long seconds = Long.parseLong(System.getProperty("launch.seconds", "30"));
        StubServer server = StubServer.start(8080);
        System.out.println("Backend replacement listening on http://127.0.0.1:" + server.port() + "/");
        try {
            screens.mkdirs();
            Application app = RuntimeEnvironment.getApplication();
            start = System.currentTimeMillis();
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
            long last = System.currentTimeMillis();
            long end = last + seconds * 1000;
            while (!stack.isEmpty() && System.currentTimeMillis() < end) {
                long now = System.currentTimeMillis();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
                last = now;
                IntentForResult started;
                while (!stack.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                    launch(started.intent, started.requestCode);
                }
                closeFinished();
                Thread.sleep(20);
            }
            if (!stack.isEmpty()) {
                save(top());
            }
            System.out.printf("[%5.1fs] stopped%n", elapsed());
        } finally {
            server.stop();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    private void launch(Intent intent, int requestCode) throws IOException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = null;
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : info != null ? info.activityInfo.name : null;
            if (name != null) {
                type = Class.forName(name).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            System.out.printf("[%5.1fs] %s: no activity on this host handles it%n", elapsed(), intent);
            return;
        }
        if (!stack.isEmpty()) {
            save(top());
            stack.get(stack.size() - 1).controller.windowFocusChanged(false).pause();
        }
        Task task = new Task();
        task.intent = intent;
        task.requestCode = requestCode;
        task.controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        stack.add(task);
        if (stack.size() > 1 && !stack.get(stack.size() - 2).controller.get().isFinishing()) {
            stack.get(stack.size() - 2).controller.stop();
        }
        front();
    }

    private void closeFinished() throws IOException {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Task task = stack.get(i);
            Activity activity = task.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                save(activity);
                task.controller.windowFocusChanged(false).pause();
            }
            if (wasTop && !stack.isEmpty()) {
                Task below = stack.get(stack.size() - 1);
                if (task.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(task.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                below.controller.restart().resume().windowFocusChanged(true);
                front();
            }
            task.controller.stop().destroy();
        }
    }

    private void front() {
        System.out.printf("[%5.1fs] front: %s%n", elapsed(), top().getClass().getName());
    }

    private void save(Activity activity) throws IOException {
        View window = activity.getWindow().getDecorView();
        if (window.getWidth() == 0 || window.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View popup = windows.getRootView(name);
            if (popup != window && popup.isShown() && popup.getWidth() > 0) {
                canvas.save();
                canvas.translate((bitmap.getWidth() - popup.getWidth()) / 2f, (bitmap.getHeight() - popup.getHeight()) / 2f);
                popup.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File(screens, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.printf("[%5.1fs] saved %s%n", elapsed(), file);
    }

    private double elapsed() {
        return (System.currentTimeMillis() - start) / 1000.0;
    }
}
