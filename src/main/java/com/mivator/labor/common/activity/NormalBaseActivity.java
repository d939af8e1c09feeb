/*
 * Adds to the base screen a transparent status bar with dark icons on Android 6.0 and later, a
 * context and the loginInfo preferences for subclasses, and a slide-back animation each time the
 * screen finishes. The status bar is set up right after the base onCreate, before subclasses set
 * their layouts.
 */
package com.mivator.labor.common.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivator.labor.R;

/**
 * 页面基类：在 BaseActivity 之上加沉浸状态栏、返回动画和登录信息（loginInfo）
 */
public abstract class NormalBaseActivity extends BaseActivity {
    protected Context mContext;
    protected SharedPreferences read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        mContext = this;
        read = getSharedPreferences("loginInfo", MODE_PRIVATE);
    }

    private void initStatusBar() {
        // Light status bar icons need API 23, so older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Color 0 is fully transparent, so the content laid out under the bar shows through.
            window.setStatusBarColor(0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition must follow finish to apply to this exit.
        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
    }
}
