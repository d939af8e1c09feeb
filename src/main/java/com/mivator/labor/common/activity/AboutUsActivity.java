/*
 * Shows the app version from the version intent extra, prefixed with v, and closes when the title
 * bar's left button is tapped. The layout is set in onCreate so that initData and initEvents,
 * which the base class runs afterward, can find their views.
 */
package com.mivator.labor.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.view.TitleBarView;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initData() {
        TextView version = findViewById(R.id.about_us_version);
        version.setText("v" + getIntent().getStringExtra("version"));
    }

    @Override
    protected void initEvents() {
        TitleBarView titleBar = findViewById(R.id.about_us_titleBar);
        titleBar.setLeftOnClickListener(v -> finish());
    }
}
