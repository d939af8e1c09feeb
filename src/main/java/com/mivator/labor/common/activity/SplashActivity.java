/*
 * Runs the launch screen: after the window first gains focus, it either asks once for privacy
 * consent or goes straight to a version check. From there it routes the user to an update prompt,
 * a guide screen, the login screen or an automatic login. Consent, saved credentials and the
 * isFirst flag live in the loginInfo preferences opened in onCreate, and every later step reads
 * them. The version check compares the installed version name with the server's and picks no
 * update, an optional update or a forced one. An error or failure in the check falls through to
 * login. Accepting an update requests storage permissions, downloads the APK with a progress
 * dialog fed by the library's progress stream, and hands the file to the installer.
 */
package com.mivator.labor.common.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.update.BGADownloadProgressEvent;
import cn.bingoogolapple.update.BGAUpgradeUtil;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.mivator.labor.R;
import com.mivator.labor.common.utils.AppInfoUtils;
import com.mivator.labor.common.utils.DownloadingDialog;
import com.velravex.labor.okhttp.util.LogUtils;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.labor.view.personMangement.CustomPopWindow;
import com.velravex.labor.net.bean.LoginBean;
import com.velravex.labor.net.bean.User;
import com.velravex.labor.net.bean.VersionBean;
import com.velravex.labor.net.callback.AppVersionListener;
import com.velravex.labor.net.callback.UserLoginListener;

import java.io.File;
import java.text.DecimalFormat;

import rx.Subscriber;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity {
    /**
     * Credentials saved earlier in loginInfo; both must be non-empty for an automatic login to be
     * attempted.
     */
    private String commonLoginName;
    private String commonLoginPassword;
    /**
     * Opened in onCreate, so every method that reads preferences depends on onCreate having run
     * first.
     */
    private SharedPreferences read;
    private String versionName;
    /**
     * Created on the first download and reused afterwards; the progress subscriber in onCreate
     * only writes to it while it is showing.
     */
    private DownloadingDialog mDownloadingDialog;
    /**
     * Copied from preferences in onCreate; decides whether gaining focus leads to the privacy
     * popup or the version check.
     */
    private boolean isAgreePrivacy = false;
    /**
     * Guards the focus handler, since onWindowFocusChanged fires again whenever focus returns, for
     * example after a popup closes or another activity returns.
     */
    private boolean isHadDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        /* 更新下载进度 */
        BGAUpgradeUtil.getDownloadProgressEventObservable().subscribe(new Action1<BGADownloadProgressEvent>() {
            @Override
            public void call(BGADownloadProgressEvent event) {
                if (mDownloadingDialog != null && mDownloadingDialog.isShowing() && event.isNotDownloadFinished()) {
                    mDownloadingDialog.setProgress(event.getProgress(), event.getTotal());
                }
            }
        });
        read = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
        isAgreePrivacy = read.getBoolean("isAgreePrivacy", false);
        versionName = AppInfoUtils.getVerName(getApplicationContext());

    }

    /**
     * 登录请求
     */
    private void requestLogin(final User user) {
        // Both timeouts are 5000. On success, LoginActivity.enter chooses the next screen from the
        // user and the response, and a response with null data navigates nowhere from here. An
        // exception or failure opens the plain login screen and closes this one.
        mNetCommonManager.userLogin(user, 5000, 5000, new UserLoginListener() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                if (loginBean.getData() != null) {
                    LoginActivity.enter(SplashActivity.this, user, loginBean);
                }
            }

            @Override
            public void onException(Exception e) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String err) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onPrepare(String msg) {
            }
        });
    }

    /**
     * 获取版本号
     */
    private void requestVersion() {
        // The first two arguments are fixed codes sent alongside the installed version name. An
        // exception or failure still continues to autoLogin, so entry never waits on the check; a
        // failure also shows the returned message.
        mNetCommonManager.getAppVersion("2", "1", versionName, 5000, 5000, new AppVersionListener() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                // A result of 0 continues to login, 1 opens an optional update whose second button
                // reads 取消, and any other value opens a forced one whose second button reads 退出.
                int isNeedUpdate = isNeedUpData(versionName, versionBean);
                if (isNeedUpdate == 0) {
                    autoLogin();
                } else if (isNeedUpdate == 1) {
                    upDatePopWindow("取消", versionBean);
                } else {
                    upDatePopWindow("退出", versionBean);
                }
            }

            @Override
            public void onException(Exception e) {
                LogUtils.e(TAG, "版本号获取异常，onException   " + e.getMessage());
                autoLogin();
            }

            @Override
            public void onFail(String err) {
                ToastUtils.showShort(getApplicationContext(), err);
                autoLogin();
            }

            @Override
            public void onPrepare(String msg) {

            }
        });
    }

    /**
     * 显示更新弹框
     *
     * @param cancelText  取消按钮的文字，“取消”或“退出”
     * @param versionBean 服务端版本信息
     */
    private void upDatePopWindow(final String cancelText, VersionBean versionBean) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.common_pop_layout, null);
        // The popup is not focusable and ignores outside touches, so it closes only through its
        // buttons.
        final CustomPopWindow updateAppPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).setFocusable(false).setOutsideTouchable(false).enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView updateAppPopWindowOk = (TextView) contentView.findViewById(R.id.update_app_popWindow_ok);
        TextView updateAppPopWindowCancel = (TextView) contentView.findViewById(R.id.update_app_popWindow_cancel);

        updateAppPopWindowOk.setText("更新");
        updateAppPopWindowCancel.setText(cancelText);

        updateAppPopWindowOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stream emits true only when both storage permissions are granted. On refusal
                // the popup stays open, so the user can tap again after enabling storage.
                RxPermissions.getInstance(SplashActivity.this)
                        .request(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    updateAppPopWindow.dissmiss();
                                    // Nothing after the download returns to the login flow; the
                                    // next step is the installer.
                                    downloadApkFile(versionBean.getData().getUrl(), versionBean.getData().getVersion());
                                } else {
                                    ToastUtils.showShort(activity, "权限不足，请去设置中开启“存储”权限");
                                }
                            }
                        });
            }
        });

        updateAppPopWindowCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as the mode: 取消 closes the popup and logs in at once,
                // skipping the two-second delay autoLogin adds, while 退出 closes the activity.
                if (cancelText.equals("取消")) {
                    updateAppPopWindow.dissmiss();
                    getVersionLogin();
                } else {
                    finish();
                }
            }
        });

    }


    /**
     * 判断是否需要更新
     * 0 不更新
     * 1 更新，但可用点取消
     * 2 更新，且只用点退出
     *
     * @param loginVersion 当前版本号，每段补足两位后拼接成一个数比较
     * @param versionBean  服务端版本信息
     */
    private int isNeedUpData(String loginVersion, VersionBean versionBean) {
        int updateStatus = 0;
        // Identical version strings mean no update. A flag of 1 forces an update whenever the
        // strings differ, even when the server's version is the lower one.
        if (!loginVersion.equals(versionBean.getData().getVersion())) {
            if (versionBean.getData().getFlag() == 1) {
                return 2;
            } else {
                int baseNum = 99;
                // Pads each dot-separated segment to at least two digits before concatenating, so
                // 1.2.3 becomes 010203 and parses to 10203.
                DecimalFormat decimalFormat = new DecimalFormat("00");                  //不足2位时以0补足
                String[] loginVersionSplit = loginVersion.split("\\.");
                StringBuilder loginVersionStringBuilder = new StringBuilder();
                for (String item : loginVersionSplit) {
                    // A segment that is not a number makes Integer.valueOf throw
                    // NumberFormatException out of this method.
                    loginVersionStringBuilder.append(decimalFormat.format(Integer.valueOf(item)));
                }
                int loginVersionSum = Integer.valueOf(loginVersionStringBuilder.toString());


                String[] appVersionSplit = versionBean.getData().getVersion().split("\\.");
                StringBuilder appVersionStringBuilder = new StringBuilder();
                for (String item : appVersionSplit) {
                    appVersionStringBuilder.append(decimalFormat.format(Integer.valueOf(item)));
                }
                int appVersionSum = Integer.valueOf(appVersionStringBuilder.toString());
                // Worked example: installed 1.2.3 is 10203. Server 1.3.0 is 10300, a gap of 97,
                // within baseNum 99, so the result is 1. Server 2.0.0 is 20000, a gap of 9797, so
                // the result is 2. A server number not above the installed one leaves 0.
                if (appVersionSum > loginVersionSum) {
                    if (appVersionSum - loginVersionSum > baseNum) {
                        updateStatus = 2;
                    } else {
                        updateStatus = 1;
                    }
                }
            }

        }
        return updateStatus;
    }

    /**
     * Same routing as autoLogin but without the delay; reached when the optional update is
     * declined.
     */
    private void getVersionLogin() {
        commonLoginName = read.getString("commonLoginName", "");
        commonLoginPassword = read.getString("commonLoginPassword", "");
        if (!TextUtils.isEmpty(commonLoginName) && !TextUtils.isEmpty(commonLoginPassword)) {
            User user = new User();
            user.setAccount(commonLoginName);
            user.setPassWord(commonLoginPassword);
            user.setUserType("1");
            requestLogin(user);
        } else {
            // isFirst defaults to true, so a device that never stored it is sent to the guide
            // screen.
            boolean isFirst = read.getBoolean("isFirst", true);
            if (isFirst) {
                startActivity(new Intent(this, GuideActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }

    /**
     * 延迟2秒
     */
    private void autoLogin() {
        // Credentials are read now, but the routing runs 2000 ms later on the calling thread's
        // Handler, keeping the splash visible meanwhile.
        commonLoginName = read.getString("commonLoginName", "");
        commonLoginPassword = read.getString("commonLoginPassword", "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(commonLoginName) && !TextUtils.isEmpty(commonLoginPassword)) {
                    User user = new User();
                    user.setAccount(commonLoginName);
                    user.setPassWord(commonLoginPassword);
                    user.setUserType("1");
                    requestLogin(user);
                } else {
                    boolean isFirst = read.getBoolean("isFirst", true);
                    if (isFirst) {
                        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, 2000);
    }

    /**
     * 下载 APK 文件
     *
     * @param apkUrl  下载地址
     * @param version 版本号
     */
    public void downloadApkFile(String apkUrl, String version) {
        /* 1. 删除旧 apk */
        BGAUpgradeUtil.deleteOldApk();
        /* 2. 下载 apk */
        BGAUpgradeUtil.downloadApkFile(apkUrl, version)
                .subscribe(new Subscriber<File>() {
                    // onStart runs as the subscription begins, so the dialog is already showing
                    // when progress events start arriving.
                    @Override
                    public void onStart() {
                        showDownloadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        // Completion and error both close the dialog; only an error shows the
                        // network message.
                        dismissDownloadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDownloadingDialog();
                        ToastUtils.showShort(SplashActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(File file) {
                        /* 3. 安装 apk */
                        if (file != null) {
                            // Installation starts for each non-null file emitted by the download.
                            BGAUpgradeUtil.installApk(file);
                        }
                    }
                });
    }


    /**
     * 显示下载对话框
     */
    private void showDownloadingDialog() {
        // The dialog is built once, bound to this activity, and later calls only show it again.
        if (mDownloadingDialog == null) {
            mDownloadingDialog = new DownloadingDialog(SplashActivity.this);
        }
        mDownloadingDialog.show();
    }

    /**
     * 隐藏下载对话框
     */
    private void dismissDownloadingDialog() {
        if (mDownloadingDialog != null) {
            mDownloadingDialog.dismiss();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when focus is gained. With consent already given, the version check starts at
        // once. Otherwise the privacy popup appears 1500 ms later, and isHadDialog is set only
        // when that delayed task runs.
        if (hasFocus) {
            if (isAgreePrivacy) {
                if (!isHadDialog) {
                    isHadDialog = true;
                    requestVersion();
                }
            } else {
                if (!isHadDialog) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isHadDialog = true;
                            promptPrivacyDialog();
                        }
                    }, 1500);
                }
            }
        }
    }

    /**
     * 提示用户隐私协议
     */
    private void promptPrivacyDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.prompt_privacy_pop_layout, null);
        // Built like the update popup: no focus and no outside dismissal, so the user must agree
        // or decline.
        final CustomPopWindow promptPrivacyPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).setFocusable(false).setOutsideTouchable(false).enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView promptClickString = (TextView) contentView.findViewById(R.id.prompt_click_string);
        TextView promptAgree = (TextView) contentView.findViewById(R.id.prompt_agree);
        TextView promptNotAgree = (TextView) contentView.findViewById(R.id.prompt_not_agree);
        setTextViewString(promptClickString);
        promptAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptPrivacyPopWindow.dissmiss();
                // Consent is saved before the version check starts, so later launches skip this
                // popup; isAgreePrivacy itself is not updated here.
                SharedPreferences.Editor edit = read.edit();
                edit.putBoolean("isAgreePrivacy", true);
                edit.apply();
                requestVersion();
            }
        });
        promptNotAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves nothing and closes the activity, so the popup returns on the
                // next launch.
                promptPrivacyPopWindow.dissmiss();
                finish();
            }
        });
    }

    /**
     * Builds the consent sentence with two tappable, theme-colored titles. The first opens
     * PrivacyPolicyActivity with type 2 and the second with type 1.
     */
    private void setTextViewString(TextView promptClickString) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        /* 《用户协议》位于第 21-27 个字符，《隐私政策》位于第 28-34 个字符 */
        style.append("在使用我们的产品和服务前，请您先阅读并了解《用户协议》和《隐私政策》。");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        };
        // End indices are exclusive: 21 to 27 covers the six characters of the first bracketed
        // title, and 28 to 34 the second. Editing the sentence means moving these numbers.
        style.setSpan(clickableSpan1, 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2, 28, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        promptClickString.setText(style);

        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_theme));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_theme));

        style.setSpan(foregroundColorSpan1, 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, 28, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps. The second setText
        // hands over the builder again now that it also carries the color spans.
        promptClickString.setMovementMethod(LinkMovementMethod.getInstance());
        promptClickString.setText(style);
    }

    /**
     * Left empty; setup happens in onCreate and in the focus callback.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
    }


}
