package com.mivator.labor.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.mivator.labor.ScreenTest;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/**
 * What the start screens' tests share: popups, lists, started screens, and a server with another
 * app version.
 */
abstract class StartScreenTest extends ScreenTest {

    /** Restarts the backend replacement with the given app version published. */
    void publishVersion(String version, int flag) throws Exception {
        // The seed text must match exactly; if its spacing or values change, nothing is replaced
        // and 1.0.0 stays published.
        restartServer(seed -> seed.replace("\"version\": \"1.0.0\", \"flag\": 0",
                "\"version\": \"" + version + "\", \"flag\": " + flag));
    }

    static void idleFor(long millis) {
        // Moves the paused main looper's clock forward so delayed posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View popupWith(int id) {
        await(() -> {
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // An earlier popup can still be the latest one, so this waits until the latest shows
            // the wanted view.
            return window != null && window.isShowing() && window.getContentView().findViewById(id) != null;
        });
        return popup();
    }

    /** Waits for the screen that activity starts next and checks which one it is. */
    static Intent started(Activity activity, Class<?> screen) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so two calls to started() check two separate
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a toast, plain or the app's own centred one, with the text. */
    static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }
}
