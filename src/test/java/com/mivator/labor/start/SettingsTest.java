/*
 * Exercises the settings screen under Robolectric: logging out, cache size and clearing, the
 * version check and download, the about and policy pages, and sharing. Each test opens a fresh
 * SettingActivity through open(), acts on its decor view or on the latest popup, and checks the
 * next started Intent, a toast or the stored login data. The version test relies on publishVersion
 * to restart the server with another published version before the second check.
 */
package com.mivator.labor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.mivator.labor.R;
import com.mivator.labor.common.CommonCode;
import com.mivator.labor.common.activity.AboutUsActivity;
import com.mivator.labor.common.activity.LoginActivity;
import com.mivator.labor.common.activity.MainActivity;
import com.mivator.labor.common.activity.PrivacyPolicyActivity;
import com.mivator.labor.common.activity.SettingActivity;
import com.mivator.labor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * J78–J83, J85: settings.
 */
public class SettingsTest extends StartScreenTest {

    /**
     * Builds a new, fully set up SettingActivity on each call. Tests that need the main tabs build
     * MainActivity first, so logout can be seen finishing it.
     */
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Logout must finish both screens and blank the saved name and password, which read back as
     * empty strings rather than as missing.
     */
    @Test
    public void logOutClosesTheTabsAndOpensTheLogin() {
        loginAsCompany();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity settings = open();
        click(settings.getWindow().getDecorView(), R.id.login_out_btn);
        started(settings, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals("", loginInfo().getString("commonLoginName", null));
        assertEquals("", loginInfo().getString("commonLoginPassword", null));
    }

    @Test
    public void cacheIsShownAndCleared() throws Exception {
        // Writes a 3000-byte file into the photo cache folder, creating the folder first. The
        // screen is expected to show 2.00KB, and the file must be gone after clearing.
        File photo = new File(CommonCode.PHOTO_CACHE_PATH, "face.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[3000]);
        SettingActivity settings = open();
        assertEquals("2.00KB", text(settings.getWindow().getDecorView(), R.id.set_size));
        click(settings.getWindow().getDecorView(), R.id.set_clear);
        click(popup(), R.id.set_clear_confirm);
        awaitToast("清理完成");
        assertFalse(photo.exists());
    }

    /**
     * With 1.0.0 published the check reports that the app is current. After 1.1.0 is published and
     * storage write is granted, accepting the update downloads a package that fails verification,
     * so no activity is started for it.
     */
    @Test
    public void versionCheckTellsWhenCurrentAndChecksTheDownload() throws Exception {
        SettingActivity settings = open();
        click(settings.getWindow().getDecorView(), R.id.discover_new_version_layout);
        awaitToast("当前已是最新版本");

        publishVersion("1.1.0", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(settings.getWindow().getDecorView(), R.id.discover_new_version_layout);
        click(popupWith(R.id.update_app_popWindow_ok), R.id.update_app_popWindow_ok);
        // the stand-in package is not an APK of this app
        awaitToast("安装包校验失败");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * The settings row shows the version with a v prefix, while the about page gets it bare. The
     * user policy opens with type "2" and the privacy page with type "1".
     */
    @Test
    public void aboutAndPoliciesOpen() {
        SettingActivity settings = open();
        View screen = settings.getWindow().getDecorView();
        assertEquals("v1.0.0", text(screen, R.id.set_about_this_app_version));
        click(screen, R.id.set_about_this_app_layout);
        assertEquals("1.0.0", started(settings, AboutUsActivity.class).getStringExtra("version"));
        click(screen, R.id.user_policy_layout);
        assertEquals("2", started(settings, PrivacyPolicyActivity.class).getStringExtra("type"));
        click(screen, R.id.user_private_layout);
        assertEquals("1", started(settings, PrivacyPolicyActivity.class).getStringExtra("type"));
    }

    /**
     * Grants a broad set of permissions first so the share flow does not stop at a request. The
     * SMS option must start an activity, the other option must toast a failure, and the
     * WXEntryActivity callback must be exported in the manifest.
     */
    @Test
    public void shareGoesToSmsAndReportsWeChatMissing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS);
        SettingActivity settings = open();
        click(settings.getWindow().getDecorView(), R.id.set_enjoy_to_friend);
        click(popupWith(R.id.ll_enjoy_to_sms), R.id.ll_enjoy_to_sms);
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertTrue(shadowOf(settings).getNextStartedActivity().toUri(0).contains("share.example"));
        click(settings.getWindow().getDecorView(), R.id.set_enjoy_to_friend);
        click(popupWith(R.id.ll_enjoy_to_wechat), R.id.ll_enjoy_to_wechat);
        awaitToast("分享失败");
        ActivityInfo callback = context.getPackageManager().getActivityInfo(new ComponentName(context, WXEntryActivity.class), 0);
        assertTrue(callback.exported);
    }
}
