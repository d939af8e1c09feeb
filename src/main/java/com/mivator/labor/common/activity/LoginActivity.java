package com.mivator.labor.common.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.mivator.labor.R;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.activity.BuildEndProjectActivity;
import com.mivator.labor.standard.home.activity.BuildIngProjectActivity;
import com.umeng.analytics.MobclickAgent;
import com.velravex.labor.net.bean.LoginBean;
import com.velravex.labor.net.bean.User;
import com.velravex.labor.net.callback.UserLoginListener;
import com.velravex.labor.net.impl.NetCommonManager;

/**
 * 账号密码登录：保存登录信息（loginInfo），再进入主页，项目登录则进入该项目的看板
 */
public class LoginActivity extends BaseActivity {
    private EditText accountView;
    private EditText passwordView;
    private SharedPreferences read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        read = getSharedPreferences("loginInfo", MODE_PRIVATE);
        accountView = findViewById(R.id.login_account);
        passwordView = findViewById(R.id.login_password);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.login_button).setOnClickListener(v -> login());
    }

    private void login() {
        final User user = new User();
        user.setAccount(accountView.getText().toString().trim());
        user.setPassWord(passwordView.getText().toString());
        user.setUserType("1");
        mNetCommonManager.userLogin(user, 5000, 5000, new UserLoginListener() {
            @Override
            public void onPrepare(String msg) {
                showDialog();
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                closeDialog();
                LoginBean.DataBean data = loginBean.getData();
                if (data == null) {
                    return;
                }
                read.edit()
                        .putString("userId", data.getId())
                        .putString("organizationCode", data.getOrganizationCode())
                        .putString("companyName", data.getCompanyName())
                        .putString("finalCompanyName", data.getCompanyName())
                        .putString("accountPhone", data.getAccountPhone())
                        .putString("accountName", data.getAccountName())
                        .putString("sourceType", data.getSourceType())
                        .putString("projectCode", data.getProjectCode() == null ? "" : data.getProjectCode())
                        .putString("commonLoginName", user.getAccount())
                        .putString("commonLoginPassword", user.getPassWord())
                        .putString("token", loginBean.getToken())
                        .putBoolean("isFirst", false)
                        .apply();
                NetCommonManager.getInstance(LoginActivity.this).setToken(LoginActivity.this);
                MobclickAgent.onProfileSignIn(user.getAccount());
                Intent intent;
                if (data.getProjectCode() == null || "".equals(data.getProjectCode())) {
                    intent = new Intent(LoginActivity.this, MainActivity.class);
                } else {
                    if ("16".equals(data.getProjectType())) {
                        intent = new Intent(LoginActivity.this, BuildEndProjectActivity.class);
                    } else {
                        intent = new Intent(LoginActivity.this, BuildIngProjectActivity.class);
                    }
                    intent.putExtra("organizationCode", data.getOrganizationCode());
                    intent.putExtra("projectCode", data.getProjectCode());
                    intent.putExtra("projectName", data.getProjectName());
                    intent.putExtra("projectAddress", data.getProjectAddress());
                    intent.putExtra("isCollect", String.valueOf(data.getIsCollect()));
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String err) {
                closeDialog();
                ToastUtils.showShort(LoginActivity.this, err);
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(LoginActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}
