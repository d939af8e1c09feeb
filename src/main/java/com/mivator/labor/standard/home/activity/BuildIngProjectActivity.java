/*
 * Shows the detail screen for one project: its name and address, three headcount figures, a
 * seven-day attendance chart, the contractor and manager details, and a follow toggle, with links
 * to other screens and a QR scan to register a safety helmet. The project and organization codes
 * arrive as intent extras in onCreate and are then passed to every network call and to the intents
 * of the follow-on screens. initData looks up the views and starts the requests, and each
 * request's callback writes only its own views. Follow state lives in isCollect, which the toggle
 * flips before concernProject sends it, with getNetDataIng_project blocking a second send while
 * one is pending. The helmet scan uses showDialog in onActivityResult, and closeDialog on every
 * path that ends the scan.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zxing.activity.QrScannerActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.MainActivity;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.project.activities.SalarySheetActivity;
import com.mivator.labor.standard.project.activities.StatementsActivity;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.mivator.labor.standard.util.LineChartSetting;
import com.velravex.labor.net.bean.AttendanceDaysBean;
import com.velravex.labor.net.bean.CompanyBean;
import com.velravex.labor.net.bean.CompanyInfo;
import com.velravex.labor.net.callback.AttendanceDaysListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.CompanyListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every clickable view is routed to the single onClick below, which dispatches on the view id.
 */
public class BuildIngProjectActivity extends NormalBaseActivity implements View.OnClickListener {

    private ImageView mInterested;
    private String organizationCode;
    private String projectCode;
    private String projectName;
    private String projectAddress;
    /**
     * Follow state as a string: "1" means followed, and any other value, including null when the
     * extra is missing, is treated as not followed.
     */
    private String isCollect;
    private LineChartSetting lineChartSetting;
    private LinearLayout allProjectCount;
    private LinearLayout joinProjectCount;
    private LinearLayout todayWorkerCount;
    private LinearLayout statementsRoll;
    private LinearLayout payRoll;
    private LinearLayout scanCap;
    private TextView clazzCount;
    private TextView joinCount;
    private TextView punchCount;
    private TextView mTypeView;
    private TextView mStartTimeView;
    private TextView mEndTimeView;
    private TextView mManagerNameView;
    private TextView mIdCardTypeView;
    private TextView mIdCardNumberView;
    private ImageView back;
    /**
     * True while no follow request is pending. It starts true so the first toggle can send, is set
     * false when a request reports onPrepare, and is set back to true by each final callback.
     */
    private boolean getNetDataIng_project = true;
    /**
     * Defaults to 0 when the intent has no "deviceType" extra, and is only passed on to the three
     * headcount screens.
     */
    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_build_ing);
        // 获取传值
        Intent intent = getIntent();
        // These fields must be filled before initData runs, because initData shows projectName and
        // projectAddress, reads isCollect, and starts requests that send organizationCode and
        // projectCode.
        organizationCode = intent.getStringExtra("organizationCode");
        projectCode = intent.getStringExtra("projectCode");
        projectName = intent.getStringExtra("projectName");
        projectAddress = intent.getStringExtra("projectAddress");
        isCollect = intent.getStringExtra("isCollect");
        deviceType = intent.getIntExtra("deviceType",0);
    }

    /**
     * Fires three independent requests. Their callbacks can arrive in any order, and each writes
     * only its own TextView, so the order doesn't matter.
     */
    private void getNetData() {
        getTeamCount();
        getJoinedCount();
        getWorkerTotalCount();
    }

    private void getTeamCount() {

        // On success the count is shown as plain text. Exceptions are ignored, so the view keeps
        // its layout text, and failures show only a toast with the server message.
        mNetCompanyManager.getTeamCount(organizationCode, projectCode, 5000, 5000, new CommonIntegerListener() {
            @Override
            public void onSuccess(int total) {
                clazzCount.setText(String.valueOf(total));
            }

            @Override
            public void onPrepare(String result) {

            }

            @Override
            public void onException(final Exception e) {

            }

            @Override
            public void onFail(final String result) {
                ToastUtils.showShort(getApplicationContext(), result);
            }
        });
    }

    /**
     * Same pattern as getTeamCount, but the result fills the joined-worker count view.
     */
    private void getJoinedCount() {
        mNetCompanyManager.getJoinedCount(organizationCode, projectCode, 5000, 5000, new CommonIntegerListener() {
            @Override
            public void onSuccess(int total) {
                joinCount.setText(String.valueOf(total));
            }

            @Override
            public void onPrepare(String result) {

            }

            @Override
            public void onException(final Exception e) {

            }

            @Override
            public void onFail(final String result) {
                ToastUtils.showShort(getApplicationContext(), result);
            }
        });
    }

    /**
     * Same pattern again, filling the today punch count view.
     */
    private void getWorkerTotalCount() {
        mNetCompanyManager.getWorkerTotalCount(organizationCode, projectCode, 5000, 5000, new CommonIntegerListener() {
            @Override
            public void onSuccess(int count) {
                punchCount.setText(String.valueOf(count));
            }

            @Override
            public void onPrepare(String result) {

            }

            @Override
            public void onException(final Exception e) {

            }

            @Override
            public void onFail(final String result) {
                ToastUtils.showShort(getApplicationContext(), result);
            }
        });
    }

    @Override
    protected void initEvents() {
        // Needs initData to have run first, since these fields are null until findViewById assigns
        // them.
        allProjectCount.setOnClickListener(this);
        joinProjectCount.setOnClickListener(this);
        todayWorkerCount.setOnClickListener(this);
        statementsRoll.setOnClickListener(this);
        payRoll.setOnClickListener(this);
        scanCap.setOnClickListener(this);
        back.setOnClickListener(this);
        mInterested.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Besides finding views, this method starts all the network loads, so it has to run after
        // onCreate has read the intent extras.
        allProjectCount = (LinearLayout) findViewById(R.id.all_project_count);
        joinProjectCount = (LinearLayout) findViewById(R.id.join_project_count);
        todayWorkerCount = (LinearLayout) findViewById(R.id.today_worker_count);
        statementsRoll = (LinearLayout) findViewById(R.id.ll_statements_roll);
        payRoll = (LinearLayout) findViewById(R.id.ll_pay_roll);
        scanCap = (LinearLayout) findViewById(R.id.ll_scan_safe_cap);
        back = (ImageView) findViewById(R.id.back_image);
        mInterested = (ImageView) findViewById(R.id.my_interested);
        clazzCount = (TextView) findViewById(R.id.project_clazz_count);
        joinCount = (TextView) findViewById(R.id.project_join_count);
        punchCount = (TextView) findViewById(R.id.today_punch_count);
        LineChart lineChart = (LineChart) findViewById(R.id.my_line_chart);
        TextView pName = (TextView) findViewById(R.id.project_name);
        TextView pAddress = (TextView) findViewById(R.id.project_address);
        mTypeView = (TextView) findViewById(R.id.project_type);
        mStartTimeView = (TextView) findViewById(R.id.project_start_time);
        mEndTimeView = (TextView) findViewById(R.id.project_end_time);
        mManagerNameView = (TextView) findViewById(R.id.project_manager_name);
        mIdCardTypeView = (TextView) findViewById(R.id.project_manager_id_card_type);
        mIdCardNumberView = (TextView) findViewById(R.id.project_manager_id_card_number);
        pName.setText(projectName);
        pAddress.setText(projectAddress);
        // The chart helper is created before the seven-day request starts, because that request's
        // callbacks draw through lineChartSetting.
        lineChartSetting = new LineChartSetting(lineChart, mContext);
        // The icon is set from the intent value straight away, without waiting for the server.
        setIsCollect();
        getTotalNumFromSevenDays();
        getNetData();
        getCooperationProject();
    }

    /**
     * 显示加关注
     */
    private void setIsCollect() {
        // Only the exact string "1" shows the followed icon. For example, "0", "" or null all show
        // the not-followed icon.
        if ("1".equals(isCollect)) {
            mInterested.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_have_attention));
        } else {
            mInterested.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_not_attention));
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that start a screen only build the intent here. The scan, back and follow cases
        // leave it null, so the final startActivity is skipped for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.all_project_count:
                intent = new Intent(this, ProjectClassAndWorkKindActivity.class);
                intent.putExtra("projectCode", projectCode);
                intent.putExtra("deviceType",deviceType);
                break;
            case R.id.join_project_count:
                intent = new Intent(this, ProjectClazzActivity.class);
                intent.putExtra("source", "joinProjectCount");
                intent.putExtra("organizationCode", organizationCode);
                intent.putExtra("projectCode", projectCode);
                intent.putExtra("deviceType",deviceType);
                intent.putExtra("titleName", "项目进场");
                break;
            case R.id.today_worker_count:
                intent = new Intent(this, AttendanceTodayActivity.class);
                intent.putExtra("organizationCode", organizationCode);
                intent.putExtra("projectCode", projectCode);
                intent.putExtra("deviceType",deviceType);
                break;
            case R.id.ll_statements_roll:
                intent = new Intent(this, StatementsActivity.class);
                intent.putExtra("projectCode", projectCode);
                intent.putExtra("projectName", projectName);
                break;
            case R.id.ll_pay_roll:
                intent = new Intent(this, SalarySheetActivity.class);
                intent.putExtra("projectCode", projectCode);
                intent.putExtra("projectName", projectName);
                break;
            case R.id.ll_scan_safe_cap:
                // Opens the scanner with request code 24, the same code onActivityResult checks
                // before treating the result as a helmet scan.
                QrScannerActivity.openQrScannerActivity(BuildIngProjectActivity.this, 24);
                break;
            case R.id.back_image:
                // When a project code is stored in the base class's preferences, MainActivity is
                // started before this screen finishes. With an empty or missing value the screen
                // just finishes.
                String savedProjectCode = read.getString("projectCode", "");
                if (savedProjectCode != null && !"".equals(savedProjectCode)) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                finish();
                break;
            case R.id.my_interested:
                // Already followed: ask for confirmation in a popup. Not followed: switch to
                // followed at once, update the icon and isCollect first, then send the new state
                // "1".
                if ("1".equals(isCollect)) {
                    showAttentionPopWindow(v, mInterested, projectCode);
                } else {
                    mInterested.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_have_attention));
                    isCollect = "1";
                    concernProject(projectCode);
                }
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit rule as the back image: start MainActivity only if a project code is stored,
        // then finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String savedProjectCode = read.getString("projectCode", "");
            if (savedProjectCode != null && !"".equals(savedProjectCode)) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is shown for every returned result, so every branch below must close
        // it, either directly or from an addSafetyHelmet callback.
        showDialog();
        // Only request code 24 with result code 161 counts as a helmet scan. Any other pair just
        // closes the dialog.
        if (requestCode == 24 && resultCode == 161) {
            //扫描安全帽
            String result = data.getStringExtra("qr_scan_result");
            // A valid result has the prefix and at least one "#" followed by text. String.split
            // drops trailing empty strings, so "XYWGAQM123#" splits into one element and is
            // rejected.
            if (result.startsWith("XYWGAQM") && result.split("#").length > 1) {
                String[] split = result.split("#");
                // The prefix "XYWGAQM" is 7 characters, so this takes what lies between it and the
                // first "#". Since split[0] ends at that first "#", the index found in the full
                // string is also the length of split[0]. For example, "XYWGAQM123#W9" gives code
                // "123" and workerCode "W9".
                String code = split[0].substring(7, result.indexOf("#"));
                // Only the part after the first "#" is used. For "XYWGAQM123#W9#X", split[1] is
                // "W9" and "X" is ignored.
                String workerCode = split[1];
                addSafetyHelmet(code, workerCode);
            } else {
                ToastUtils.showShort(mContext, "二维码不匹配，请确认！");
                closeDialog();
            }
        } else {
            closeDialog();
        }
    }

    /**
     * Every final callback closes the dialog opened in onActivityResult. onPrepare leaves it open
     * while the request runs.
     */
    private void addSafetyHelmet(String code, String workerCode) {
        mNetCompanyManager.addSafetyHelmet(projectCode, code, organizationCode, workerCode, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(BuildIngProjectActivity.this, "录入成功");
            }

            @Override
            public void onPrepare(String result) {

            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showMyToast(BuildIngProjectActivity.this, "网络异常，请稍后重试！");
            }

            @Override
            public void onFail(String result) {
                closeDialog();
                ToastUtils.showMyToast(BuildIngProjectActivity.this, result);
            }
        });
    }


    /**
     * On success each entry becomes one x label (its date) and one y value (its count), in list
     * order. An empty or null list leaves the chart as it is.
     */
    private void getTotalNumFromSevenDays() {
        mNetCompanyManager.getTotalNumFromSevenDays(organizationCode, projectCode, 5000, 5000, new AttendanceDaysListener() {
            @Override
            public void onSuccess(AttendanceDaysBean bean) {
                List<AttendanceDaysBean.DataBean> list = bean.getData();
                if (list != null && list.size() > 0) {
                    List<String> xList = new ArrayList<>();
                    List<Float> yList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        xList.add(list.get(i).getDate());
                        // Float.valueOf works on getCount's value directly. For example, a count
                        // of 12 becomes 12.0f.
                        yList.add(Float.valueOf(list.get(i).getCount()));
                    }
                    lineChartSetting.showLineChart(xList, yList);
                }
            }

            @Override
            public void onPrepare(String result) {

            }

            @Override
            public void onException(final Exception e) {
                // Errors draw a flat placeholder chart rather than leaving it blank.
                showNullLineChart();
            }

            @Override
            public void onFail(final String result) {
                ToastUtils.showShort(getApplicationContext(), result);
                showNullLineChart();
            }
        });
    }

    /**
     * Builds seven points with empty labels and a value of 0.0f, so the chart still shows seven
     * flat positions when no data came back.
     */
    private void showNullLineChart() {
        List<String> xList = new ArrayList<>();
        List<Float> yList = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            xList.add("");
            yList.add(0.0f);
        }
        lineChartSetting.showLineChart(xList, yList);
    }

    /**
     * Fills the contractor type, entry and exit dates, manager name and ID details from one
     * response. If the response data is null, nothing is changed.
     */
    private void getCooperationProject() {
        mNetCompanyManager.getCooperationProject(organizationCode, projectCode, 5000, 5000, new CompanyListener() {
            @Override
            public void onSuccess(CompanyBean bean) {
                CompanyInfo data = bean.getData();
                if (data != null) {
                    setProjectTypeString(mTypeView, data.getContractorType());
                    // Entry and exit times are treated as epoch milliseconds, since that is how
                    // Date(long) reads them. For example, 0 means no date and leaves the view
                    // blank.
                    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy.MM.dd");
                    long entryTime = data.getEntryTime();
                    long exitTime = data.getExitTime();
                    if (entryTime == 0) {
                        mStartTimeView.setText("");
                    } else {
                        mStartTimeView.setText(dateFmt.format(new Date(data.getEntryTime())));
                    }
                    if (exitTime == 0) {
                        mEndTimeView.setText("");
                    } else {
                        mEndTimeView.setText(dateFmt.format(new Date(data.getExitTime())));
                    }
                    mManagerNameView.setText(data.getPmName());
                    // A type of 0 shows an empty label, while any other value, including unknown
                    // ones, goes through setIdCardTypeString.
                    if (data.getIdCardType() == 0) {
                        mIdCardTypeView.setText("");
                    } else {
                        setIdCardTypeString(mIdCardTypeView, data.getIdCardType());
                    }
                    // Formatting and display of the ID number are handled entirely by
                    // IdCardNumberUtil.
                    IdCardNumberUtil.setIdCardNumber(data.getIdCardNumber(), mIdCardNumberView);
                }
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onFail(String result) {
                ToastUtils.showShort(getApplicationContext(), result);
            }

            @Override
            public void onPrepare(String result) {

            }
        });
    }

    /**
     * Codes 8 to 18 and 67 have their own labels, and any other code, 0 included, falls through to
     * the last label.
     */
    private void setProjectTypeString(TextView textView, int type) {
        if (type == 8) {
            textView.setText("专业分包");
        } else if (type == 9) {
            textView.setText("设备分包");
        } else if (type == 10) {
            textView.setText("材料分包");
        } else if (type == 11) {
            textView.setText("后勤服务");
        } else if (type == 12) {
            textView.setText("特殊设备");
        } else if (type == 13) {
            textView.setText("劳务分包");
        } else if (type == 14) {
            textView.setText("监理单位");
        } else if (type == 15) {
            textView.setText("建设单位");
        } else if (type == 16) {
            textView.setText("总承包单位");
        } else if (type == 17) {
            textView.setText("勘察单位");
        } else if (type == 18) {
            textView.setText("设计单位");
        } else if (type == 67) {
            textView.setText("其他");
        } else {
            // This final branch catches every unmapped code, so the view is never left with stale
            // text.
            textView.setText("租赁");
        }
    }

    /**
     * Codes 1 to 25 map to one label each, and anything else gets the generic other-document
     * label.
     */
    private void setIdCardTypeString(TextView textView, int type) {
        if (type == 1) {
            textView.setText("居民身份证");
        } else if (type == 2) {
            textView.setText("军官证");
        } else if (type == 3) {
            textView.setText("武警警官证");
        } else if (type == 4) {
            textView.setText("士兵证");
        } else if (type == 5) {
            textView.setText("军队离退休干部证");
        } else if (type == 6) {
            textView.setText("残疾人证");
        } else if (type == 7) {
            textView.setText("残疾军人证（1-8 级）");
        } else if (type == 8) {
            textView.setText("护照");
        } else if (type == 9) {
            textView.setText("港澳同胞回乡证");
        } else if (type == 10) {
            textView.setText("港澳居民来往内地通行证");
        } else if (type == 11) {
            textView.setText("中华人民共和国往来港澳通行证");
        } else if (type == 12) {
            textView.setText("台湾居民来往大陆通行证");
        } else if (type == 13) {
            textView.setText("大陆居民往来台湾通行证");
        } else if (type == 14) {
            textView.setText("外交官证");
        } else if (type == 15) {
            textView.setText("领事馆证");
        } else if (type == 16) {
            textView.setText("海员证");
        } else if (type == 17) {
            textView.setText("香港身份证");
        } else if (type == 18) {
            textView.setText("台湾身份证");
        } else if (type == 19) {
            textView.setText("澳门身份证");
        } else if (type == 20) {
            textView.setText("外国人身份证件");
        } else if (type == 21) {
            textView.setText("高校毕业生自主创业证");
        } else if (type == 22) {
            textView.setText("就业失业登记证");
        } else if (type == 23) {
            textView.setText("台胞证");
        } else if (type == 24) {
            textView.setText("退休证");
        } else if (type == 25) {
            textView.setText("离休证");
        } else {
            textView.setText("其它证件");
        }
    }

    /**
     * Shows a full-screen confirmation popup. Tapping the background or the close button only
     * dismisses it, while the cancel-follow button unfollows and then dismisses.
     */
    public void showAttentionPopWindow(View view, ImageView imageView, String projectCode) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_define_attention, null);
        // The last argument makes the popup focusable, so it takes key and touch input while it is
        // shown.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popView.findViewById(R.id.ll_pop_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView textView = (TextView) popView.findViewById(R.id.cancel_attention_info);
        // Uses the projectName field, not the projectCode argument, in the prompt.
        textView.setText("确定要取消关注" + projectName + "吗？");
        popView.findViewById(R.id.cancel_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCollect has to be set to "0" before concernProject runs, because the request
                // sends that field as the new follow state.
                isCollect = "0";
                concernProject(projectCode);
                imageView.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_not_attention));
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Returning false lets every touch go through to the popup's own views and listeners.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set along with the transparent color, so the popup draws no
        // backdrop of its own.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent));
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.END, 0, 0);
    }

    /**
     * Sends the current isCollect value with the given project code and the stored user id. If a
     * previous request hasn't finished, it returns without sending, but the caller has already
     * changed isCollect and the icon.
     */
    private void concernProject(String projectCode) {
        if (!getNetDataIng_project) {
            return;
        }
        // This local read shadows the inherited field. A missing userId is sent as an empty
        // string.
        SharedPreferences read = mContext.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String userId = read.getString("userId", "");
        mNetCompanyManager.concernProject(projectCode, isCollect, userId, 5000, 5000, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                getNetDataIng_project = true;
            }

            @Override
            public void onPrepare(String result) {
                // Set false when the request starts, so a tap during the request is dropped by the
                // check at the top of this method.
                getNetDataIng_project = false;
            }

            @Override
            public void onException(Exception e) {
                getNetDataIng_project = true;
            }

            @Override
            public void onFail(String result) {
                getNetDataIng_project = true;
                ToastUtils.showShort(getApplicationContext(), result);
            }
        });
    }

}
