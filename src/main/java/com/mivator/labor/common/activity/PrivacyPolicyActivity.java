/*
 * Shows either the privacy policy or the user agreement, with a matching title, depending on the
 * type intent extra, and closes from the title bar's left button.
 */
package com.mivator.labor.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.view.TitleBarView;

/**
 * 用户协议（type "2"）或隐私政策（type "1"）
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    protected void initData() {
        // Only "1" selects the privacy policy; any other value, or no extra at all, shows the user
        // agreement.
        boolean privacy = "1".equals(getIntent().getStringExtra("type"));
        TitleBarView titleBar = findViewById(R.id.privacy_policy_titleBar);
        titleBar.setTitleText(getString(privacy ? R.string.privacy_policy_title : R.string.user_agreement_title));
        TextView content = findViewById(R.id.privacy_policy_content);
        content.setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
    }

    @Override
    protected void initEvents() {
        // Looked up again here because initData does not keep the view in a field.
        TitleBarView titleBar = findViewById(R.id.privacy_policy_titleBar);
        titleBar.setLeftOnClickListener(v -> finish());
    }
}
