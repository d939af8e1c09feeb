/*
 * Abstract base activity that makes the status bar transparent before any content is set and keeps
 * a static reference to the activity currently in the foreground. It gets the shared
 * NetWorkerManager in onCreate, passes the activity to its setToken on resume and cancels all of
 * its requests on pause, and reports resume and pause to Umeng analytics. Subclasses supply
 * initData and initEvents, which run in that order on every onStart. It also owns one progress
 * dialog and plays the back animations on finish and on the back key.
 */
package com.mivator.labor.standard.project.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.mivator.labor.R;
import com.mivator.labor.labor.view.home.ClearProgressDialog;
import com.velravex.labor.net.impl.NetWorkerManager;

public abstract class NormalBaseActivity extends FragmentActivity {
    protected final String TAG = this.getClass().getSimpleName();
    private boolean mIsFullScreen = false;
    public NetWorkerManager mNetWorkerManager;
    /**
     * Set in onCreate and onResume and cleared in onPause, so it is null while no subclass is
     * resumed.
     */
    public static NormalBaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass calls setContentView, because Window.requestFeature must come
        // before any content is set.
        initStatusBar();
        activity = this;
        if (mNetWorkerManager == null) {
            mNetWorkerManager = NetWorkerManager.getInstance(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so initData and initEvents run again when the activity comes back
        // from the stopped state.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        MobclickAgent.onResume(this);  //统计时长
        if (null != mNetWorkerManager) {
            // Passes the static field, which was just set to this activity.
            mNetWorkerManager.setToken(activity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity = null;
        MobclickAgent.onPause(this);  //统计时长
        if (null != mNetWorkerManager) {
            // Requests still running are cancelled as soon as the activity leaves the foreground.
            mNetWorkerManager.cancelAll();
        }
    }

    private void init() {
        initData();
        initEvents();
    }

    protected abstract void initData();

    protected abstract void initEvents();

    /**
     * 网络标志
     */
    public ClearProgressDialog progressDialog;

    /**
     * 展示dialog
     */
    public void showDialog() {
        // Only one dialog is created; calling again while the field is set does nothing.
        if (progressDialog == null) {
            progressDialog = ClearProgressDialog.show(this, "",
                    "");
        }
    }

    /**
     * 取消dialog
     */
    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The field is reset so the next showDialog creates a fresh dialog.
            progressDialog = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initStatusBar() {
        Window window = getWindow();
        if (mIsFullScreen) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // On API 23 and above the layout extends under the status bar with dark icons; the
            // translucent flag is cleared again and the bar color is set to 0, which is fully
            // transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(0);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key up and returns true, so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        // The transition is set before super.finish so it applies to this exit.
        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
        super.finish();
    }
}
