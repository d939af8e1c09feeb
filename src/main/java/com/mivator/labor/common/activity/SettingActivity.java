/*
 * Builds the settings screen: once the layout is bound it shows the installed version and wires
 * each row to an action. Logout blanks the saved credentials, clears the project preferences and
 * opens the login screen. The clear-cache row opens a dimming confirm popup that empties Glide's
 * caches and the photo folder, then recomputes the size label. The version row asks the server for
 * the latest version and compares the dotted version strings numerically; on a newer one it offers
 * a download, which is checked against this app's package name before install. Download progress
 * comes through an observable subscribed in onCreate and is drawn into a dialog that is created
 * lazily.
 */
package com.mivator.labor.common.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bingoogolapple.update.BGADownloadProgressEvent;
import cn.bingoogolapple.update.BGAUpgradeUtil;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivator.labor.R;
import com.mivator.labor.common.CommonCode;
import com.mivator.labor.common.utils.AppInfoUtils;
import com.mivator.labor.common.utils.DownloadingDialog;
import com.mivator.labor.common.utils.SharedUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.view.personMangement.CustomPopWindow;
import com.velravex.labor.net.bean.VersionBean;
import com.velravex.labor.net.callback.AppVersionListener;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.functions.Action1;

public class SettingActivity extends NormalBaseActivity {
    /**
     * View fields are package-private so the generated SettingActivity_ViewBinding can assign
     * them; they stay null until ButterKnife.bind runs.
     */
    Button loginOutBtn;
    TextView clear;
    TitleBarView settingTitleBar;
    TextView setSize;
    RelativeLayout aboutUs;
    RelativeLayout checkVersion;
    RelativeLayout userPolicy;
    RelativeLayout userPrivate;
    TextView showVersionNumber;
    TextView enjoy;
    /**
     * Installed version name, read once in onCreate; it is sent with the version request and
     * compared with the server's version.
     */
    private String version;
    /**
     * Created when the first download starts and reused after that; it is null until then, which
     * the progress callback and the dismiss method both check for.
     */
    private DownloadingDialog mDownloadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, since it looks views up in the decor view; every
        // view field used below depends on it.
        ButterKnife.bind(this);
        version = AppInfoUtils.getVerName(mContext);
        showVersionNumber.setText("v" + version);

        // Progress is drawn only while the dialog is showing and the download is unfinished, so
        // events that arrive before any download starts or after it completes are dropped.
        BGAUpgradeUtil.getDownloadProgressEventObservable().subscribe(new Action1<BGADownloadProgressEvent>() {
            @Override
            public void call(BGADownloadProgressEvent bgaDownloadProgressEvent) {
                if (mDownloadingDialog != null && mDownloadingDialog.isShowing() && bgaDownloadProgressEvent.isNotDownloadFinished()) {
                    mDownloadingDialog.setProgress(bgaDownloadProgressEvent.getProgress(), bgaDownloadProgressEvent.getTotal());
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        settingTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 退出登录
         */
        loginOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credentials are overwritten with empty strings rather than removed, so the keys
                // remain in the loginInfo preferences.
                SharedPreferences.Editor loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE).edit();
                loginInfo.putString("commonLoginName", "");
                loginInfo.putString("commonLoginPassword", "");
                loginInfo.apply();
                SharedPreferences projectInfo = getSharedPreferences("projectInfo", MODE_PRIVATE);
                if (projectInfo != null) {
                    projectInfo.edit().clear().apply();
                    //友盟统计退出账号
                    MobclickAgent.onProfileSignOff();
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    // Posts a MessageEvent carrying "finish" on the default EventBus so any
                    // subscriber can react, before this screen finishes itself.
                    EventBus.getDefault().post(new MessageEvent("finish"));
                    finish();
                }
            }
        });

        /**
         * 弹出清理缓存pop
         */
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PopupWindows constructor shows the popup itself, so no reference needs
                // keeping.
                new PopupWindows(SettingActivity.this);
            }
        });

        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AboutUsActivity.class);
                intent.putExtra("version", version);
                startActivity(intent);
            }
        });

        checkVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVersion();
            }
        });

        enjoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开分享
                RxPermissions
                        .getInstance(mContext)
                        .request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_LOGS,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.SET_DEBUG_APP,
                                Manifest.permission.SYSTEM_ALERT_WINDOW,
                                Manifest.permission.GET_ACCOUNTS,
                                Manifest.permission.WRITE_APN_SETTINGS)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                                // The Boolean result is not checked: the share popup opens whether
                                // or not the permissions were granted.
                                showAttentionPopWindow();
                            }

                        });
            }
        });

        // Both policy rows open PrivacyPolicyActivity and are told apart only by the "type" extra:
        // this row sends "2" and the next sends "1".
        userPolicy.setOnClickListener((v) -> {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        });

        userPrivate.setOnClickListener((v) -> {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        });
    }

    private void requestVersion() {
        // The prepare callback is empty; success, exception and failure each call closeDialog
        // before doing anything else.
        mNetCommonManager.getAppVersion("2", "1", version, 5000, 5000, new AppVersionListener() {
            @Override
            public void onPrepare(String msg) {
            }

            @Override
            public void onSuccess(final VersionBean result) {
                closeDialog();
                // Results 1 and 2 are handled the same way here, and either one shows the update
                // popup.
                int need = isNeedUpData(version, result.getData().getVersion());
                if (need == 0) {
                    ToastUtils.showShort(mContext, "当前已是最新版本");
                } else if (need == 1 || need == 2) {
                    //弹出
                    View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.common_pop_layout, null, false);
                    // The popup is neither focusable nor closed by outside touches, and it darkens
                    // the background, so only its two buttons dismiss it.
                    final CustomPopWindow updateAppPopWindow = new CustomPopWindow.PopupWindowBuilder(SettingActivity.this).setView(view).setFocusable(false).setOutsideTouchable(false).enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    view.findViewById(R.id.update_app_popWindow_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAppPopWindow.dissmiss();
                            // The server's URL and version become the download source and the
                            // target version for the APK.
                            downloadApkFile(result.getData().getUrl(), result.getData().getVersion());
                        }
                    });
                    view.findViewById(R.id.update_app_popWindow_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAppPopWindow.dissmiss();
                        }
                    });
                }
            }

            @Override
            public void onException(Exception ex) {
                // An exception closes the dialog without showing any message.
                closeDialog();
            }

            @Override
            public void onFail(String msg) {
                closeDialog();
                ToastUtils.showShort(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Returns 0 when the strings are equal or the new version is not higher, 2 when the joined
     * numeric gap exceeds 100, and 1 otherwise. Each dot-separated segment is padded to at least
     * two digits and the pieces are joined: 1.2.3 becomes 10203 and 1.3.0 becomes 10300, a gap of
     * 97, so 1; 2.0.0 becomes 20000, a gap of 9797, so 2. A non-numeric segment makes
     * Integer.valueOf throw NumberFormatException.
     */
    private int isNeedUpData(String currentViersionName, String newVersionName) {
        if (!currentViersionName.equals(newVersionName)) {
            // The server version is stored under "Version_number" whenever the strings differ,
            // even when it turns out not to be newer.
            SharedUtil.getInstance(mContext).putString("Version_number", newVersionName);
            DecimalFormat formater = new DecimalFormat("00");
            String[] currentViersion = currentViersionName.split("\\.");
            StringBuilder cv = new StringBuilder("");
            for (String cva : currentViersion) {
                cv.append(formater.format(Integer.valueOf(cva)));
            }
            // The segment count changes the size of the joined number: 1.2 becomes 102, far below
            // 1.2.0 at 10200.
            int current = Integer.valueOf(cv.toString());
            String[] newViersion = newVersionName.split("\\.");
            StringBuilder nv = new StringBuilder("");
            for (String nva : newViersion) {
                nv.append(formater.format(Integer.valueOf(nva)));
            }
            int newVersion = Integer.valueOf(nv.toString());
            if (newVersion > current) {
                if (newVersion - current > 100) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                // An older server version also returns 0, so the user sees the already-latest
                // toast.
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    protected void initData() {
        try {
            // The shown size is Glide's disk cache plus the photo cache folder; on any failure the
            // label keeps its previous text.
            setSize.setText(getFormatSize(getCacheSize(this) + getFolderSize(new File(CommonCode.PHOTO_CACHE_PATH))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearImageAllCache(Context context) {
        // Disk clearing may run on a separate thread that nothing waits for, so the size
        // recomputed below can be measured before that thread ends.
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        // deleteDir true also removes the emptied root folder; afterwards getFolderSize finds no
        // folder, its listFiles returns null, the loop throws inside its own try, and that part
        // counts as 0.
        deleteFolderFile(CommonCode.PHOTO_CACHE_PATH, true);
        Toast.makeText(this, "清理完成", Toast.LENGTH_SHORT).show();
        try {
            setSize.setText(getFormatSize(getCacheSize(this) + getFolderSize(new File(CommonCode.PHOTO_CACHE_PATH))));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除图片磁盘缓存
     */
    public void clearImageDiskCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //在主线程时另开子线程清理磁盘缓存
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The background thread uses this activity rather than the context
                        // parameter.
                        Glide.get(SettingActivity.this).clearDiskCache();
                    }
                }).start();
            } else {
                // Off the main thread the passed context is used, and clearing runs synchronously
                // on the caller's thread.
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片内存缓存
     */
    public void clearImageMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                // When called off the main thread this does nothing, so the memory cache is left
                // intact.
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存目录
     *
     * @param filePath  缓存目录
     * @param deleteDir 是否删除目录
     */
    private void deleteFolderFile(String filePath, boolean deleteDir) {
        // A null or empty path does nothing; children are deleted depth first, so a folder is
        // empty by the time its own delete is tried.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File dir = new File(filePath);
                if (dir.isDirectory()) {
                    // listFiles returns null on an I/O error, which throws here and is caught
                    // below, stopping deletion of the remaining entries.
                    for (File file : dir.listFiles()) {
                        deleteFolderFile(file.getAbsolutePath(), true); // 递规的方式删除文件和文件夹
                    }
                }
                if (deleteDir) {
                    if (!dir.isDirectory()) {
                        dir.delete();
                    } else if (dir.listFiles().length == 0) {
                        dir.delete();// 目录此时为空，可以删除
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取缓存大小
     */
    public Long getCacheSize(Context context) {
        try {
            // Glide's default internal disk cache lives in this subfolder of the app cache
            // directory.
            return getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    // 取得文件夹大小
    private long getFolderSize(File f) throws Exception {
        long size = 0;
        try {
            File[] flist = f.listFiles();
            for (File file : flist) {
                if (file.isDirectory()) {
                    size += getFolderSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @SuppressWarnings("deprecation")
    private static String getFormatSize(long size) {
        // size / 1024 is long division, so the fraction is dropped before widening: 1536 bytes
        // gives 1.0, not 1.5, and prints 1.00KB, while anything under 1024 prints as plain bytes,
        // such as 900B.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the printed decimal rather than
            // the exact binary double, to two places, rounding half up.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1) {
            // Example: 1536000 bytes is 1500 KB, which is 1.46484375 MB and under 1 GB, so it
            // prints 1.46MB.
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // The terabyte branch builds the BigDecimal straight from the double, unlike the branches
        // above.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Confirm popup for clearing the cache; constructing it shows it at once. It dims the whole
     * activity window to 0.3 alpha while open, and its dismiss listener restores full alpha, so
     * closing by button, back key or outside touch all undo the dimming.
     */
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext) {

            View view = View
                    .inflate(mContext, R.layout.setting_clear_layout, null);

            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty background drawable, together with focusable and outside-touchable, lets
            // back presses and outside taps dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);

            WindowManager.LayoutParams params = SettingActivity.this
                    .getWindow().getAttributes();
            params.alpha = 0.3f;
            SettingActivity.this.getWindow().setAttributes(params);
            SettingActivity.this.getWindow().setAttributes(params);

            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(SettingActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            TextView cancel = view
                    .findViewById(R.id.set_clear_cancel);
            TextView confirm = view
                    .findViewById(R.id.set_clear_confirm);
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clearImageAllCache(SettingActivity.this);
                    dismiss();
                }
            });
            setOnDismissListener(new poponDismissListener());
        }

        class poponDismissListener implements OnDismissListener {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = SettingActivity.this
                        .getWindow().getAttributes();
                params.alpha = 1f;
                SettingActivity.this.getWindow().setAttributes(params);
            }

        }
    }

    /**
     * Event posted on logout; message holds the command text, which is "finish" in this class.
     * Being an inner class, each instance keeps a reference to this activity.
     */
    public class MessageEvent {
        public final String message;
        public MessageEvent(String message) {
            this.message = message;
        }
    }

    /**
     * 分享弹窗
     */
    public void showAttentionPopWindow() {
        // A new link object is made each time the popup opens, so a thumb set for one target does
        // not carry over to a later opening; the SMS target sets no thumb.
        final UMWeb web = new UMWeb("http://share.example/company/company.html");
        web.setTitle("示例应用");//标题
        web.setDescription("专业工人实名制管理系统");//描述

        View view = LayoutInflater.from(mContext).inflate(R.layout.setting_activity_enjoy_pop_window, null);
        // Full-screen and focusable; the root layout catches taps outside the share options and
        // dismisses the popup.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        view.findViewById(R.id.ll_pop_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        LinearLayout toWechat = (LinearLayout) view.findViewById(R.id.ll_enjoy_to_wechat);
        LinearLayout toCircleOfFriends = (LinearLayout) view.findViewById(R.id.ll_enjoy_to_circle_of_friends);
        LinearLayout toSMS = (LinearLayout) view.findViewById(R.id.ll_enjoy_to_sms);
        TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);

        toWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumb is set just before sharing, with an icon that matches the chosen
                // target.
                web.setThumb(new UMImage(SettingActivity.this.mContext, R.mipmap.enjoy_icon_wechart));
                new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                        .setCallback(shareListener).share();
                popupWindow.dismiss();
            }
        });

        toCircleOfFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web.setThumb(new UMImage(SettingActivity.this.mContext, R.mipmap.enjoy_icon_circle));
                new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(shareListener).share();
                popupWindow.dismiss();
            }
        });

        toSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.SMS).withMedia(web)
                        .setCallback(shareListener).share();
                popupWindow.dismiss();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //启动点击外部事件以点击返回键消失
        popupWindow.setTouchable(true);
        // Returning false lets each touch reach the popup's own views, so background and button
        // clicks still work.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A transparent background drawable lets the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.END | Gravity.BOTTOM, 0, 0);
    }

    /**
     * One listener serves all three share targets; it only toasts the outcome, and onStart does
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Removes any previously downloaded APK, then downloads the new one. The dialog opens when the
     * subscription starts and closes on completion or error; an emitted file is installed only
     * when its package name equals this app's, and otherwise it is deleted and a toast is shown.
     */
    public void downloadApkFile(String apkUrl, String targetVersion) {
        //删除旧的安装文件
        BGAUpgradeUtil.deleteOldApk();

        //打开对话框
        BGAUpgradeUtil.downloadApkFile(apkUrl, targetVersion).subscribe(new Subscriber<File>() {
            @Override
            public void onStart() {
                showDownloadingDialog();
            }

            @Override
            public void onCompleted() {
                dismissDownloadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissDownloadingDialog();
                ToastUtils.showShort(SettingActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onNext(File file) {
                // A null file is ignored without any message.
                if (file != null) {
                    if (isPackageOfThisApp(file)) {
                        BGAUpgradeUtil.installApk(file);
                    } else {
                        file.delete();
                        ToastUtils.showShort(SettingActivity.this, "安装包校验失败");
                    }
                }
            }
        });
    }

    private boolean isPackageOfThisApp(File file) {
        // getPackageArchiveInfo returns null for a file it cannot parse as a package, which counts
        // as a mismatch.
        PackageInfo info = getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return info != null && getPackageName().equals(info.packageName);
    }

    private void showDownloadingDialog() {
        if (mDownloadingDialog == null) {
            mDownloadingDialog = new DownloadingDialog(this);
        }
        // Repeated downloads reuse the same dialog instance.
        mDownloadingDialog.show();
    }

    private void dismissDownloadingDialog() {
        if (mDownloadingDialog != null) {
            mDownloadingDialog.dismiss();
        }
    }
}
