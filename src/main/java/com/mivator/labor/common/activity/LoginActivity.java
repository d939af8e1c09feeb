/*
 * Builds a User from the account and password fields and sends it through the common network
 * manager. The listener shows the loading dialog when the request is prepared and closes it on
 * every outcome. On success the project code and first-run flag are saved, then the static enter
 * method stores the rest of the account data and token in loginInfo, refreshes the manager's
 * token, records the sign-in for analytics and opens either the main tabs or a project dashboard,
 * finishing the caller. enter is static and package-visible and takes the activity to replace as
 * an argument.
 */
package com.mivator.labor.common.activity;

import android.app.Activity;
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
        // Same preferences file that enter writes, read here only to save the project code and
        // first-run flag.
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
        // The account is trimmed but the password is sent exactly as typed, so leading or trailing
        // spaces count in it.
        user.setAccount(accountView.getText().toString().trim());
        user.setPassWord(passwordView.getText().toString());
        // The user type is fixed to "1" for every login from this form.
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
                // A success without data leaves the user on this screen with the dialog closed and
                // nothing saved.
                if (data == null) {
                    return;
                }
                // A null project code is stored as an empty string, which enter also treats as
                // having no project.
                read.edit()
                        .putString("projectCode", data.getProjectCode() == null ? "" : data.getProjectCode())
                        .putBoolean("isFirst", false)
                        .apply();
                enter(LoginActivity.this, user, loginBean);
            }

            @Override
            public void onFail(String err) {
                closeDialog();
                // A failure shows the message as given, while an exception gets a fixed
                // network-error message instead.
                ToastUtils.showShort(LoginActivity.this, err);
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(LoginActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Keeps a successful login in loginInfo, then opens the main tabs, or the project's dashboard
     * for a project login, in place of activity.
     */
    static void enter(Activity activity, User user, LoginBean loginBean) {
        LoginBean.DataBean dataBean = loginBean.getData();
        SharedPreferences.Editor edit = activity.getSharedPreferences("loginInfo", Activity.MODE_PRIVATE).edit();
        edit.putString("userId", loginBean.getData().getId());
        edit.putString("organizationCode", loginBean.getData().getOrganizationCode());
        edit.putString("companyName", loginBean.getData().getCompanyName());
        edit.putString("finalCompanyName", loginBean.getData().getCompanyName());
        edit.putString("accountPhone", loginBean.getData().getAccountPhone());
        edit.putString("accountName", loginBean.getData().getAccountName());
        edit.putString("sourceType", loginBean.getData().getSourceType());
        edit.putString("commonLoginName", user.getAccount());
        edit.putString("commonLoginPassword", user.getPassWord());
        edit.putString("token", loginBean.getToken());
        // apply writes to disk later but updates the in-memory preferences at once, so any read of
        // loginInfo right after sees the new values.
        edit.apply();
        NetCommonManager.getInstance(activity).setToken(activity);
        // Records the sign-in under the account name for analytics.
        MobclickAgent.onProfileSignIn(user.getAccount());
        Intent intent;
        String currentProject = dataBean.getProjectCode();
        // A null or empty project code opens the main tabs; any other value opens a project
        // dashboard with the project's details as extras.
        if (currentProject == null || "".equals(currentProject)) {
            intent = new Intent();
            intent.setClass(activity.getApplicationContext(), MainActivity.class);
        } else {
            // Project type 16 selects BuildEndProjectActivity and every other type
            // BuildIngProjectActivity.
            if (dataBean.getProjectType().equals("16")) {
                intent = new Intent(activity.getApplicationContext(), BuildEndProjectActivity.class);
            } else {
                intent = new Intent(activity.getApplicationContext(), BuildIngProjectActivity.class);
            }
            intent.putExtra("organizationCode", dataBean.getOrganizationCode());
            intent.putExtra("projectCode", dataBean.getProjectCode());
            intent.putExtra("projectName", dataBean.getProjectName());
            intent.putExtra("projectAddress", dataBean.getProjectAddress());
            // isCollect is turned into text with String.valueOf, so the receiver must read it as a
            // string extra whatever its type in the bean.
            intent.putExtra("isCollect", String.valueOf(dataBean.getIsCollect()));
        }
        activity.startActivity(intent);
        // Finishing the caller removes it from the back stack, so Back from the destination does
        // not return to it.
        activity.finish();
    }
}
