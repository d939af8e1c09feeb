package com.mivator.labor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.velravex.labor.net.base.manage.BaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the app and the two screen base classes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();
        boolean managersReadyInOnCreate;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            managersReadyInOnCreate = mNetCommonManager != null && mNetCompanyManager != null && activity == this;
            calls.add("onCreate");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void initEvents() {
            calls.add("initEvents");
        }
    }

    public static class NormalScreen extends NormalBaseActivity {
        final List<String> calls = new ArrayList<>();
        String projectCode;

        @Override
        protected void initData() {
            calls.add("initData");
            projectCode = read.getString("projectCode", "");
        }

        @Override
        protected void initEvents() {
            calls.add("initEvents");
        }
    }

    @Test
    public void appStartPointsTheNetworkAtTheConfiguredServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LaborApplication);
        Field address = BaseManager.class.getDeclaredField("BASE_ADDRESS");
        address.setAccessible(true);
        assertEquals(app.getString(R.string.requestURL), address.get(null));
    }

    @Test
    public void screensInitialiseOnceAfterOnCreateAndKeepDoingSoThroughRestarts() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        controller.pause().stop().restart().start().resume();
        Screen screen = controller.get();
        assertTrue(screen.managersReadyInOnCreate);
        assertEquals(List.of("onCreate", "initData", "initEvents"), screen.calls);

        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().putString("projectCode", "P-7").commit();
        ActivityController<NormalScreen> normal = Robolectric.buildActivity(NormalScreen.class).setup();
        normal.pause().stop().restart().start().resume();
        assertEquals(List.of("initData", "initEvents"), normal.get().calls);
        assertEquals("P-7", normal.get().projectCode);
    }

    @Test
    public void progressDialogClosesSafelyWhetherOrNotItWasShown() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.closeDialog();
        screen.showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.closeDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        screen.showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
