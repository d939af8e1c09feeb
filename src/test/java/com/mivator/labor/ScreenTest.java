package com.mivator.labor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.labor.common.activity.LoginActivity;
import com.velravex.labor.TestServer;
import com.velravex.labor.net.impl.NetCommonManager;
import com.velravex.labor.okhttp.impl.OkHttpRequest;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

/**
 * Screens against the backend replacement: a fresh server per test, the app pointed at it; and
 * what every screen test looks at: rows, texts, popups and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; port() reads back the one chosen.
        server = StubServer.start(0);
        // Must follow start, since the port is only known once the server runs.
        NetCommonManager.getInstance(context).initPortal("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Restarts the backend replacement with its seed as edit returns it. */
    protected void restartServer(UnaryOperator<String> edit) throws Exception {
        // Path is relative to the working directory the tests run from.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, edit.apply(seed).getBytes(StandardCharsets.UTF_8));
        // The old server stops first; the property applies only to this start and is cleared even
        // if starting fails, so later tests get the default seed.
        server.stop();
        System.setProperty("stubserver.seed", file.toString());
        try {
            startServer();
        } finally {
            System.clearProperty("stubserver.seed");
        }
    }

    /** The seed with n more copies of the line holding marker, a line that ends with a comma. */
    protected static String copies(String seed, String marker, int n) {
        // A missing marker, or one on the first line, makes substring throw. Example: "[\n {a},\n
        // {b}\n]" with marker "{a}" and n 2 gives "[\n {a},\n {a},\n {a},\n {b}\n]".
        int at = seed.indexOf(marker), end = seed.indexOf('\n', at);
        // The copied line starts with its own newline and stops before the next one.
        String line = seed.substring(seed.lastIndexOf('\n', at), end);
        return seed.substring(0, end) + String.join("", Collections.nCopies(n, line)) + seed.substring(end);
    }

    protected SharedPreferences loginInfo() {
        return context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    /**
     * Logs in through the login screen, which keeps the answer in loginInfo; the privacy terms count as agreed.
     */
    protected void login(String account, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_account)).setText(account);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        // The screen finishing means the login answer has come back.
        await(screen::isFinishing);
        // Drops what login started, so started() in a test sees only that test's screens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // commit writes at once, before the next screen reads the flag.
        loginInfo().edit().putBoolean("isAgreePrivacy", true).commit();
    }

    protected void loginAsCompany() {
        login("admin", "123456");
    }

    /**
     * Runs the main looper in real time until the condition holds (at most ten seconds).
     */
    protected static void await(BooleanSupplier done) {
        TestServer.await(done);
    }

    /**
     * Lets the requests now under way, and those their answers start, finish and reach the screen.
     */
    protected static void settle() {
        // Repeats until nothing is left, since an answer can post work that starts another
        // request.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return inFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    protected static int inFlight() {
        try {
            // Reads a private field by name; renaming it turns every settle into an
            // AssertionError.
            Field field = OkHttpRequest.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            Dispatcher app = ((OkHttpClient) field.get(OkHttpRequest.getInstance())).dispatcher();
            // Both clients are counted because requests can go through either.
            Dispatcher direct = OkHttpUtils.getOkHttpClient().dispatcher();
            return app.runningCallsCount() + app.queuedCallsCount() + direct.runningCallsCount() + direct.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends android.view.View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The screen that activity started last, which must be there. */
    protected static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view measured and laid out on a phone-sized screen. */
    protected static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The row at position of a list, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        // Laid out, scrolled, laid out again; without the second pass the holder for position is
        // not bound and is null.
        laidOut(list);
        list.scrollToPosition(position);
        laidOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Scrolls a list to its last row and lets it come to rest there. */
    protected static void restAtEnd(RecyclerView list) throws Exception {
        row(list, count(list) - 1);
        // Private method reached by name; calling it with IDLE runs the scroll listeners as if a
        // fling had ended.
        Method rest = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        rest.setAccessible(true);
        rest.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    /** The popup shown last, which must be showing, laid out. */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails here if no popup was ever shown or the last one was dismissed.
        assertTrue(window != null && window.isShowing());
        return laidOut(window.getContentView());
    }

    /** The text of the latest toast, plain or the app's own centred one. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // A custom toast view that is a TextView is read directly; otherwise the shadow's text.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
