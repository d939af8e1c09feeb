package com.mivator.labor.common.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivator.labor.R;
import com.mivator.labor.labor.view.home.ClearProgressDialog;
import com.velravex.labor.net.impl.NetCommonManager;
import com.velravex.labor.net.impl.NetCompanyManager;

/**
 * 页面基类：沉浸状态栏、返回动画、网络管理器、登录信息（loginInfo）和加载框；
 * initData、initEvents 在子类 onCreate 之后各运行一次
 */
public abstract class NormalBaseActivity extends FragmentActivity {
    protected Context mContext;
    protected NetCommonManager mNetCommonManager;
    protected NetCompanyManager mNetCompanyManager;
    protected SharedPreferences read;
    private ClearProgressDialog progressDialog;
    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        mContext = this;
        mNetCommonManager = NetCommonManager.getInstance(this);
        mNetCompanyManager = NetCompanyManager.getInstance();
        read = getSharedPreferences("loginInfo", MODE_PRIVATE);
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
        mNetCommonManager.setToken(this);
    }

    protected abstract void initData();

    protected abstract void initEvents();

    public void showDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ClearProgressDialog.show(this, "", "");
        }
    }

    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
    }
}
