/*
 * Takes SplashActivity from first start to the screen it hands off to: the privacy terms popup,
 * the update popup, and the automatic login that leads to the main tabs, a project dashboard or
 * the login page. start() also delivers window focus. idleFor moves the main looper clock past the
 * splash delays, and settle lets server replies land. Tests that skip the terms popup store
 * isAgreePrivacy as true before starting.
 */
package com.mivator.labor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.GuideActivity;
import com.mivator.labor.common.activity.LoginActivity;
import com.mivator.labor.common.activity.MainActivity;
import com.mivator.labor.common.activity.PrivacyPolicyActivity;
import com.mivator.labor.common.activity.SplashActivity;
import com.mivator.labor.standard.home.activity.BuildIngProjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * J1–J4: privacy terms, version check and update, automatic login.
 */
public class SplashTest extends StartScreenTest {

    /**
     * Sets up the splash and then delivers window focus gained, which setup by itself does not
     * send.
     */
    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
    }

    /**
     * After 1500 ms the terms popup is showing. Its second clickable span must open the privacy
     * page with type "1". Agreeing stores isAgreePrivacy, and 2000 ms later the guide must start.
     */
    @Test
    public void firstStartAsksForTheTermsThenShowsTheGuide() {
        SplashActivity splash = start();
        idleFor(1500);
        TextView terms = popup().findViewById(R.id.prompt_click_string);
        // Index 1 takes the second ClickableSpan that getSpans returns for the whole terms text.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[1].onClick(terms);
        assertEquals("1", started(splash, PrivacyPolicyActivity.class).getStringExtra("type"));

        click(popup(), R.id.prompt_agree);
        assertTrue(loginInfo().getBoolean("isAgreePrivacy", false));
        settle();
        idleFor(2000);
        started(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
    }

    /**
     * Declining must finish the splash without storing agreement.
     */
    @Test
    public void decliningTheTermsCloses() {
        SplashActivity splash = start();
        idleFor(1500);
        click(popup(), R.id.prompt_not_agree);
        assertTrue(splash.isFinishing());
        assertFalse(loginInfo().getBoolean("isAgreePrivacy", false));
    }

    /**
     * With 1.0.5 published and storage granted, accepting the update must download the package and
     * hand it to the installer as a package-archive view Intent through the update file provider.
     */
    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        publishVersion("1.0.5", 0);
        loginInfo().edit().putBoolean("isAgreePrivacy", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start();
        click(popupWith(R.id.update_app_popWindow_ok), R.id.update_app_popWindow_ok);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.mivator.labor.bga_update.file_provider", install.getData().getAuthority());
        // The expected file name joins the application ID and the version with an underscore
        // inside the upgrade_apk folder.
        File apk = new File(splash.getExternalFilesDir("upgrade_apk"), "com.mivator.labor_1.0.5.apk");
        assertEquals("stand-in update package 1.0.5\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // the window regains focus after the permission request: no second check
        splash.onWindowFocusChanged(true);
        settle();
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    /**
     * The step from 1.0.0 to 1.0.5 can be cancelled, after which the project account's automatic
     * login goes on to its dashboard.
     */
    @Test
    public void optionalUpdateCanBeSkipped() throws Exception {
        publishVersion("1.0.5", 0);
        login("xmgl", "654321");
        SplashActivity splash = start();
        click(popupWith(R.id.update_app_popWindow_cancel), R.id.update_app_popWindow_cancel);
        started(splash, BuildIngProjectActivity.class);
    }

    /**
     * The step from 1.0.0 to 1.1.0 turns the cancel button into a quit button that finishes the
     * splash.
     */
    @Test
    public void minorVersionStepIsForced() throws Exception {
        publishVersion("1.1.0", 0);
        loginInfo().edit().putBoolean("isAgreePrivacy", true).commit();
        SplashActivity splash = start();
        TextView quit = popupWith(R.id.update_app_popWindow_cancel).findViewById(R.id.update_app_popWindow_cancel);
        assertEquals("退出", quit.getText().toString());
        quit.performClick();
        assertTrue(splash.isFinishing());
    }

    /**
     * Blanks the saved token so the test can see automatic login store a new one. Nothing may
     * start before the 2000 ms splash delay has passed.
     */
    @Test
    public void savedAccountLogsInAfterTheSplash() throws Exception {
        loginAsCompany();
        loginInfo().edit().putString("token", "").commit();
        SplashActivity splash = start();
        settle();
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        idleFor(2000);
        started(splash, MainActivity.class);
        assertFalse(loginInfo().getString("token", "").isEmpty());
    }

    /**
     * A project account must land on the ongoing dashboard carrying its project's code and name.
     */
    @Test
    public void projectAccountLandsOnItsDashboard() throws Exception {
        login("xmgl", "654321");
        SplashActivity splash = start();
        settle();
        idleFor(2000);
        Intent dashboard = started(splash, BuildIngProjectActivity.class);
        assertEquals("P1002", dashboard.getStringExtra("projectCode"));
        assertEquals("城南学校改造", dashboard.getStringExtra("projectName"));
    }

    /**
     * A saved password that the server rejects must lead to the login screen instead of the tabs.
     */
    @Test
    public void changedPasswordGoesToTheLogin() throws Exception {
        loginAsCompany();
        loginInfo().edit().putString("commonLoginPassword", "wrong").commit();
        SplashActivity splash = start();
        settle();
        idleFor(2000);
        started(splash, LoginActivity.class);
    }
}
