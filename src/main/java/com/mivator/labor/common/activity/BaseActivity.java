/*
 * Gives every screen the shared network managers, a single loading dialog and a fixed set-up
 * order. Subclasses call setContentView in onCreate, then onPostCreate runs initData followed by
 * initEvents, so both can look up views. Each resume hands this activity to the common manager's
 * setToken, the same call LoginActivity.enter makes after saving a new token.
 */
package com.mivator.labor.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mivator.labor.labor.view.home.ClearProgressDialog;
import com.velravex.labor.net.impl.NetCommonManager;
import com.velravex.labor.net.impl.NetCompanyManager;

/**
 * 页面基类：网络管理器、加载框；子类在 onCreate 中设置布局，initData、initEvents 在其后各运行一次
 */
public abstract class BaseActivity extends FragmentActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Activity activity;
    protected NetCommonManager mNetCommonManager;
    protected NetCompanyManager mNetCompanyManager;
    private ClearProgressDialog progressDialog;
    /**
     * Keeps initData and initEvents to one run per instance, even if onPostCreate is called again.
     */
    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mNetCommonManager = NetCommonManager.getInstance(this);
        mNetCompanyManager = NetCompanyManager.getInstance();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!initialized) {
            initialized = true;
            initData();
            initEvents();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so the manager gets the token
        // current at that moment.
        mNetCommonManager.setToken(this);
    }

    protected abstract void initData();

    protected abstract void initEvents();

    public void showDialog() {
        // Only one dialog is kept: a call while one is already showing does nothing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ClearProgressDialog.show(this, "", "");
        }
    }

    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showDialog always builds a new
        // one.
        progressDialog = null;
    }
}
