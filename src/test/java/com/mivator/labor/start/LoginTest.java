/*
 * Covers the screens before the tabs: a login with a wrong and then the right password, a project
 * account's login, the three-page guide, and the policy and about pages. Login results are read
 * from the activity it starts and from the stored login preferences, which later screens rely on.
 * typeIn builds a fresh login screen, fills both fields and taps login.
 */
package com.mivator.labor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.AboutUsActivity;
import com.mivator.labor.common.activity.GuideActivity;
import com.mivator.labor.common.activity.LoginActivity;
import com.mivator.labor.common.activity.MainActivity;
import com.mivator.labor.common.activity.PrivacyPolicyActivity;
import com.mivator.labor.standard.home.activity.BuildIngProjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J5, J6: the login and the guide; the policy and about pages (J2, J81).
 */
public class LoginTest extends StartScreenTest {

    /**
     * Each call builds a new login screen, so a failed attempt's screen stays as it was for its
     * own assertions.
     */
    private LoginActivity typeIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) view(login, R.id.login_account)).setText(account);
        ((EditText) view(login, R.id.login_password)).setText(password);
        click(login.getWindow().getDecorView(), R.id.login_button);
        return login;
    }

    @Test
    public void wrongPasswordIsToldThenTheRightOneOpensTheTabs() {
        LoginActivity login = typeIn("admin", "12345");
        // A wrong password shows a toast and leaves the login screen open.
        awaitToast("密码错误");
        assertFalse(login.isFinishing());

        login = typeIn("admin", "123456");
        // The right password opens the tabs and finishes the login screen. It also stores the
        // user, company and password, leaves projectCode empty for a company account and clears
        // isFirst.
        started(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("1", loginInfo().getString("userId", null));
        assertEquals("91110000MA001", loginInfo().getString("organizationCode", null));
        assertEquals("华建集团有限公司", loginInfo().getString("finalCompanyName", null));
        assertEquals("", loginInfo().getString("projectCode", null));
        assertEquals("123456", loginInfo().getString("commonLoginPassword", null));
        assertFalse(loginInfo().getBoolean("isFirst", true));
    }

    @Test
    public void projectLoginOpensTheProjectDashboard() {
        // A leftover projectCode is stored first, so the test shows that the project login
        // overwrites it with P1002 and passes the same code to the dashboard.
        loginInfo().edit().putString("projectCode", "stale").commit();
        LoginActivity login = typeIn("xmgl", "654321");
        Intent dashboard = started(login, BuildIngProjectActivity.class);
        assertEquals("P1002", dashboard.getStringExtra("projectCode"));
        assertEquals("P1002", loginInfo().getString("projectCode", null));
    }

    @Test
    public void guideEndsInTheLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = view(guide, R.id.guide_view_pager);
        View enter = view(guide, R.id.guide_enter);
        // The enter button stays hidden until the last of the three pages, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        started(guide, LoginActivity.class);
        // Leaving the guide through enter also clears isFirst.
        assertFalse(loginInfo().getBoolean("isFirst", true));
    }

    @Test
    public void policyPagesAndAboutShowTheirText() {
        // The type extra chooses the text: 1 gives the privacy policy and 2 the user agreement.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        assertTrue(text(privacy.getWindow().getDecorView(), R.id.privacy_policy_content).startsWith("我们重视您的个人信息保护"));
        PrivacyPolicyActivity agreement = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        assertTrue(text(agreement.getWindow().getDecorView(), R.id.privacy_policy_content).startsWith("欢迎使用本应用"));
        // The version extra is shown with a v prefix, so 1.0.0 reads v1.0.0.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent().putExtra("version", "1.0.0")).setup().get();
        assertEquals("v1.0.0", text(about.getWindow().getDecorView(), R.id.about_us_version));
    }
}
