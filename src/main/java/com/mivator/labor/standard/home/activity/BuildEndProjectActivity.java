/*
 * Shows a dashboard for one construction project and sends the user on to related screens.
 * onCreate reads the project identity from the launching Intent, binds the views, sets the follow
 * icon, builds the four chart helpers and then starts eight independent network requests. Their
 * callbacks fill the counters, the gender rings and the line, pie, bar and horizontal bar charts,
 * and a failed chart request draws a zero-filled placeholder instead. A click opens another
 * activity with the project extras, toggles the followed state through concernProject, or starts a
 * QR scan whose result onActivityResult parses and posts as a safety-helmet record. The isCollect
 * string and the getNetDataIng_project flag are the state that the click handler, the confirmation
 * popup and the follow request share.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.icu.text.DecimalFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxing.activity.QrScannerActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.MainActivity;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.project.activities.SalarySheetActivity;
import com.mivator.labor.standard.project.activities.StatementsActivity;
import com.mivator.labor.standard.util.BarChartSetting;
import com.mivator.labor.standard.util.HorizontalBarChartSetting;
import com.mivator.labor.standard.util.LineChartSetting;
import com.mivator.labor.standard.util.PieChartSetting;
import com.mivator.labor.standard.view.RoundView;
import com.velravex.labor.net.bean.AgeCountBean;
import com.velravex.labor.net.bean.AttendanceDaysBean;
import com.velravex.labor.net.bean.BirthPlaceBean;
import com.velravex.labor.net.bean.PeopleCountBean;
import com.velravex.labor.net.bean.WorkerTypeBean;
import com.velravex.labor.net.callback.AgeCountListener;
import com.velravex.labor.net.callback.AttendanceDaysListener;
import com.velravex.labor.net.callback.BirthPlaceListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.PeopleCountListener;
import com.velravex.labor.net.callback.WorkerTypeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses mContext, mNetCompanyManager, read, showDialog and closeDialog without declaring them, so
 * they come from NormalBaseActivity; every network callback below writes straight into the views
 * bound in onCreate.
 */
public class BuildEndProjectActivity extends NormalBaseActivity implements View.OnClickListener {
    private String organizationCode; //组织机构代码
    private String projectCode; //项目id
    private String projectName; //项目名称
    private String projectAddress; //项目地址
    /**
     * Followed state kept as a string: "1" means followed, and any other value means not followed,
     * including null when the extra is absent. The icon, the click handler, the popup and
     * concernProject all read it.
     */
    private String isCollect;
    /**
     * Passed on unchanged to the class, on-site and attendance screens; it is 0 when the launching
     * Intent has no deviceType extra.
     */
    private int deviceType; //项目管理人员界面设备
    /**
     * Gate for concernProject. It is true while no follow request is in flight, goes false in the
     * request's onPrepare and back to true in each completion callback, so a toggle made while a
     * request is pending sends nothing.
     */
    private boolean getNetDataIng_project = true;
    /**
     * The four chart helpers are created in initChartSetting; every data callback and every
     * placeholder method draws through them.
     */
    private BarChartSetting barChartSetting;
    private HorizontalBarChartSetting horizontalBarChartSetting;
    private LineChartSetting lineChartSetting;
    private PieChartSetting pieChartSetting;
    private ImageView mInterested;
    private LineChart mLineChart;
    private PieChart mPieChart;
    private BarChart mBarChart;
    private HorizontalBarChart mHorizontalBarChart;
    private TextView manProportion;
    private TextView manNumber;
    private TextView womanProportion;
    private TextView womanNumber;
    private RoundView manRoundView;
    private RoundView womanRoundView;
    //项目班组、在场人数、今日打卡
    private TextView clazzCount,joinCount,punchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("BuildEndProjectActivity","onCreate");
        setContentView(R.layout.activity_project_build_end);

        // The extras are read before any view work because setIsCollect, the requests and the
        // click handler use these fields; a string extra that is missing leaves its field null.
        Intent intent = getIntent();
        organizationCode = intent.getStringExtra("organizationCode");
        projectCode = intent.getStringExtra("projectCode");
        projectName = intent.getStringExtra("projectName");
        projectAddress = intent.getStringExtra("projectAddress");
        isCollect = intent.getStringExtra("isCollect");
        deviceType = intent.getIntExtra("deviceType", 0);
        LinearLayout llStatementsRoll = (LinearLayout) findViewById(R.id.ll_statements_roll);
        LinearLayout llPayRoll = (LinearLayout) findViewById(R.id.ll_pay_roll);
        LinearLayout llScanSafeCap = (LinearLayout) findViewById(R.id.ll_scan_safe_cap);
        RelativeLayout projectSummary = (RelativeLayout) findViewById(R.id.project_summary);//项目简介
        manRoundView = (RoundView) findViewById(R.id.round_view_man);
        womanRoundView = (RoundView) findViewById(R.id.round_view_woman);
        ImageView backImage = (ImageView) findViewById(R.id.back_image);
        mInterested = (ImageView) findViewById(R.id.my_interested);
        mLineChart = (LineChart) findViewById(R.id.my_line_chart);
        mPieChart = (PieChart) findViewById(R.id.my_pie_chart);
        mBarChart = (BarChart) findViewById(R.id.my_bar_chart);
        mHorizontalBarChart = (HorizontalBarChart) findViewById(R.id.my_horizontal_bar_chart);
        manProportion = (TextView) findViewById(R.id.man_proportion);//男性占比
        manNumber = (TextView) findViewById(R.id.man_number);//男性个数
        womanProportion = (TextView) findViewById(R.id.woman_proportion);//女性占比
        womanNumber = (TextView) findViewById(R.id.woman_number);//女性个数
        clazzCount = (TextView) findViewById(R.id.project_clazz_count);//班组个数
        joinCount = (TextView) findViewById(R.id.project_join_count);//在场人数
        punchCount = (TextView) findViewById(R.id.today_punch_count);//今日打卡人数
        TextView projectNameText = (TextView) findViewById(R.id.project_name);//项目名称
        TextView projectAddressText = (TextView) findViewById(R.id.project_address);//项目地址
        projectNameText.setText(projectName);
        projectAddressText.setText(projectAddress);
        // These three counter panels are click targets only; the numbers inside them are the
        // TextViews bound just above.
        LinearLayout allProjectCount = (LinearLayout) findViewById(R.id.all_project_count);//项目分类
        LinearLayout joinProjectCount = (LinearLayout) findViewById(R.id.join_project_count);//在场人员
        LinearLayout todayWorkerCount = (LinearLayout) findViewById(R.id.today_worker_count);//今日打卡

        // Order matters here: setIsCollect needs mInterested to be bound already, and
        // initChartSetting must run before getNetData because the asynchronous callbacks draw
        // through the helpers it creates.
        setIsCollect();
        initChartSetting();
        getNetData();//网络数据
        projectSummary.setOnClickListener(this);
        backImage.setOnClickListener(this);
        mInterested.setOnClickListener(this);
        allProjectCount.setOnClickListener(this);
        joinProjectCount.setOnClickListener(this);
        todayWorkerCount.setOnClickListener(this);
        llStatementsRoll.setOnClickListener(this);
        llPayRoll.setOnClickListener(this);
        llScanSafeCap.setOnClickListener(this);
        // Both listener bodies are empty, so selecting a slice does nothing beyond the chart's own
        // highlight.
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // While a finger is on the horizontal bar chart, the parent is told not to intercept
        // touches, so the enclosing layout does not take drags meant for the chart. The request is
        // lifted on ACTION_UP, and returning false still lets the chart handle every event itself.
        mHorizontalBarChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.my_horizontal_bar_chart) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }
    /**
     * Each helper gets the chart view it draws on; the line and bar helpers also get mContext.
     */
    private void initChartSetting() {
        lineChartSetting = new LineChartSetting(mLineChart,mContext);
        pieChartSetting = new PieChartSetting(mPieChart);
        barChartSetting = new BarChartSetting(mBarChart,mContext);
        horizontalBarChartSetting = new HorizontalBarChartSetting(mHorizontalBarChart);
    }

    /**
     * Picks the followed or not-followed icon from isCollect. It runs only from onCreate; later
     * toggles set the icon directly.
     */
    private void setIsCollect() {
        if ("1".equals(isCollect)) {
            mInterested.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_have_attention));
        } else {
            mInterested.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_not_attention));
        }
    }

    /**
     * Navigation cases fill intent and reach the single startActivity at the end; the back, follow
     * and scan cases leave it null and act on their own.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){
            case R.id.back_image: //返回
                // When the projectCode stored in read is non-empty, MainActivity is started before
                // this screen finishes; when it is empty the screen just finishes. The back key in
                // onKeyDown follows the same logic.
                String projectID = read.getString("projectCode","");
                if(projectID!=null && !"".equals(projectID)){
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                }
                finish();
                break;
            case R.id.all_project_count: //项目班组界面
                intent = new Intent(BuildEndProjectActivity.this, ProjectClassAndWorkKindActivity.class);
                intent.putExtra("projectCode", projectCode); //项目id
                intent.putExtra("deviceType", deviceType);
                break;
            case R.id.join_project_count: //在场人员界面
                intent = new Intent(BuildEndProjectActivity.this, ProjectClazzActivity.class);
                intent.putExtra("organizationCode", organizationCode);
                intent.putExtra("projectCode", projectCode); //项目id
                intent.putExtra("deviceType", deviceType);
                // Title text for the target screen.
                intent.putExtra("titleName", "项目进场");
                break;
            case R.id.today_worker_count: //今日打卡界面
                intent = new Intent(BuildEndProjectActivity.this, AttendanceTodayActivity.class);
                intent.putExtra("organizationCode", organizationCode);
                intent.putExtra("projectCode", projectCode); //项目id
                intent.putExtra("deviceType", deviceType);
                break;
            case R.id.my_interested: //收藏添加及取消收藏
                // Following takes effect at once: the icon and isCollect switch to "1" before the
                // request is sent. Unfollowing first asks for confirmation through
                // showAttentionPopWindow, which flips the state only if the user confirms.
                if ("1".equals(isCollect)) {
                    showAttentionPopWindow(view, mInterested, projectCode);
                } else {
                    mInterested.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_have_attention));
                    isCollect = "1";
                    concernProject(projectCode);
                }
                break;
            case R.id.project_summary: //项目简介界面
                intent = new Intent(BuildEndProjectActivity.this, ProjectInformationActivity.class);
                intent.putExtra("organizationCode", organizationCode);
                intent.putExtra("projectCode", projectCode); //项目id
                intent.putExtra("projectName", projectName);
                intent.putExtra("projectAddress", projectAddress);
                // Passes the current isCollect, so a toggle made on this screen carries over to
                // the summary screen.
                intent.putExtra("isCollect", isCollect);
                break;
            case R.id.ll_statements_roll:
                intent = new Intent(BuildEndProjectActivity.this, StatementsActivity.class);
                intent.putExtra("projectCode", projectCode); //项目id
                intent.putExtra("projectName",projectName);//项目名称
                break;
            case R.id.ll_pay_roll:
                intent = new Intent(BuildEndProjectActivity.this, SalarySheetActivity.class);
                intent.putExtra("projectCode", projectCode); //项目id
                intent.putExtra("projectName",projectName);//项目名称
                break;
            case R.id.ll_scan_safe_cap://录入安全帽信息
                // onActivityResult checks for request code 24 to recognise this scan's result.
                QrScannerActivity.openQrScannerActivity(BuildEndProjectActivity.this, 24);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * This method and initEvents are left empty; all view and data setup happens in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * Handles the hardware back key the same way as the back image: start MainActivity first when
     * read holds a non-empty projectCode, then finish. Every key, back included, is then passed to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String projectID = read.getString("projectCode","");
            if(projectID!=null && !"".equals(projectID)){
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A progress dialog opens for every result. Each path that does not reach addSafetyHelmet
     * closes it here, and addSafetyHelmet's callbacks close it otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showDialog();
        // Only a result for request 24 with result code 161 is parsed; any other pair just closes
        // the dialog.
        if (requestCode == 24 && resultCode == 161) {
            String result = data.getStringExtra("qr_scan_result");
            Log.e("zxing result","result   :   "+result);
            // The result must start with "XYWGAQM" and have a field after a "#". The text before the
            // first "#", minus its first 7 characters, becomes helmetCode, and the second field
            // becomes helmetNumber. For example, "XYWGAQM123#45" gives code "123" and number "45".
            if (result.startsWith("XYWGAQM") && result.split("#").length > 1) {
                String[] detail = result.split("#");
                // result.indexOf("#") equals the length of detail[0], because detail[0] is exactly
                // the text before the first "#", so this substring is detail[0] from index 7 to
                // its end.
                String helmetCode = detail[0].substring(7, result.indexOf("#"));
                String helmetNumber = detail[1];
                addSafetyHelmet(helmetCode, helmetNumber);
            } else {
                // Text that lacks the prefix or has nothing after a "#" is rejected with a toast,
                // and the dialog closes.
                ToastUtils.showShort(mContext, "二维码不匹配，请确认！");
                closeDialog();
            }
        } else {
            closeDialog();
        }
    }

    /**
     * Posts the parsed helmet code and number with the project and organization codes. Every
     * callback except onPrepare closes the dialog opened in onActivityResult and shows a toast
     * with the outcome.
     */
    private void addSafetyHelmet(String helmetCode, String helmetNumber) {
        mNetCompanyManager.addSafetyHelmet(projectCode, helmetCode, organizationCode, helmetNumber, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(BuildEndProjectActivity.this, "录入成功");
            }

            @Override
            public void onFail(String errString) {
                closeDialog();
                ToastUtils.showMyToast(BuildEndProjectActivity.this, errString);
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showMyToast(BuildEndProjectActivity.this, "网络异常，请稍后重试！");
            }

            @Override
            public void onPrepare(String statusToShow) {
            }
        });
    }

    /**
     * Draws one line-chart point per returned day, with the date as the label and the count as a
     * float. A null or empty list draws an empty chart, and a failure or exception draws the
     * placeholder from showNullLineChart.
     */
    private void getLineChartData() {
        mNetCompanyManager.getTotalNumFromSevenDays(organizationCode, projectCode, 5000, 5000, new AttendanceDaysListener() {
            @Override
            public void onSuccess(AttendanceDaysBean attendanceDaysBean) {
                List<AttendanceDaysBean.DataBean> daysList = attendanceDaysBean.getData();
                List<String> xValues = new ArrayList<>();
                List<Float> yValues = new ArrayList<>();
                if (daysList != null && daysList.size() > 0) {
                    for (int i = 0; i < daysList.size(); i++) {
                        String date = daysList.get(i).getDate();
                        StringBuffer buffer = new StringBuffer(date);
                        // Replaces the single character at index 2 with a dot; for example, a date
                        // string "05-12" becomes "05.12".
                        buffer.replace(2, 3, ".");
                        xValues.add(buffer.toString());
                        yValues.add((float) daysList.get(i).getCount());
                    }
                }
                lineChartSetting.showLineChart(xValues,yValues);
            }

            @Override
            public void onFail(String errString) {
                ToastUtils.showShort(getApplicationContext(), errString);
                showNullLineChart();
            }

            @Override
            public void onException(Exception e) {
                showNullLineChart();
            }

            @Override
            public void onPrepare(String str) {

            }
        });
    }

    /**
     * Placeholder with seven empty labels and zero values, so the chart keeps a fixed number of
     * points when no data arrives.
     */
    private void showNullLineChart() {
        List<String> xValues = new ArrayList<>();
        List<Float> yValues = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            xValues.add("");
            yValues.add(0f);
        }
        lineChartSetting.showLineChart(xValues,yValues);
    }

    /**
     * Updates the gender rings and labels only when the data is present and totalCount is
     * non-zero, which also keeps the divisions below from dividing by zero; otherwise the views
     * are left as they are. On failure or exception, setProgressColor is called on both rings
     * instead.
     */
    private void getGenderCount() {
        mNetCompanyManager.getGenderCount(organizationCode, projectCode, 5000, 5000, new PeopleCountListener() {
            @Override
            public void onSuccess(PeopleCountBean peopleCountBean) {
                PeopleCountBean.DataBean genderData = peopleCountBean.getData();
                if (genderData != null && genderData.getTotalCount() != 0) {
                    float maleCount = genderData.getMaleCount();
                    float femaleCount = genderData.getFemaleCount();
                    float totalCount = genderData.getTotalCount();
                    // Each ring's angle is the share of a full turn, negated. For example, 30 men
                    // out of 40 gives -360 * 0.75 = -270.
                    manRoundView.setAngle(-360 * (maleCount / totalCount), true);
                    womanRoundView.setAngle(-360 * (femaleCount / totalCount), true);
                    // android.icu.text.DecimalFormat exists only from API 24, so older devices
                    // truncate the percentage to an int instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The pattern ".0" keeps one decimal place, so 30 of 40 gives 75.0, shown
                        // as "75.0%". A zero count shows "0" with no percent sign.
                        DecimalFormat format = new DecimalFormat(".0");
                        if (maleCount != 0) {
                            manProportion.setText(format.format((maleCount * 100 / totalCount)) + "%");
                        } else {
                            manProportion.setText("0");
                        }
                        if (femaleCount != 0) {
                            womanProportion.setText(format.format((femaleCount * 100 / totalCount)) + "%");
                        } else {
                            womanProportion.setText("0");
                        }
                    } else {
                        if (maleCount != 0) {
                            // Casting truncates: 2 of 3 gives 66.66…, shown as "66%".
                            manProportion.setText(((int) (maleCount * 100 / totalCount)) + "%");
                        } else {
                            manProportion.setText("0");
                        }
                        if (femaleCount != 0) {
                            womanProportion.setText(((int) (femaleCount * 100 / totalCount)) + "%");
                        } else {
                            womanProportion.setText("0");
                        }
                    }

                    // The counts were read into floats, so they are cast back to int for display;
                    // a count of 30 shows "男30人".
                    if (maleCount == 0) {
                        manNumber.setText("男0人");
                    } else {
                        manNumber.setText("男" + ((int) maleCount) + "人");
                    }
                    if (femaleCount == 0) {
                        womanNumber.setText("女0人");
                    } else {
                        womanNumber.setText("女" + ((int) femaleCount) + "人");
                    }
                }
            }

            @Override
            public void onFail(String errString) {
                manRoundView.setProgressColor();
                womanRoundView.setProgressColor();
                ToastUtils.showShort(getApplicationContext(), errString);
            }

            @Override
            public void onException(Exception e) {
                manRoundView.setProgressColor();
                womanRoundView.setProgressColor();
            }

            @Override
            public void onPrepare(String str) {

            }
        });
    }

    /**
     * Builds the age pie from six buckets, each keyed by name with its percentage of the summed
     * total. A null data object sends an empty map, and a failure or exception sends the all-zero
     * map from showNullPieChart.
     */
    private void getPieChartData() {
        mNetCompanyManager.getAgeCount(organizationCode, projectCode, 5000, 5000, new AgeCountListener() {
            @Override
            public void onSuccess(AgeCountBean ageCountBean) {
                AgeCountBean.DataBean ageData = ageCountBean.getData();
                Map<String, Float> map = new ArrayMap<>();
                if (ageData != null) {
                    float mUnderEightteenCount = ageData.getUnderEightteenCount();
                    float mEightteenCount = ageData.getEightteenCount();
                    float mThirtyCount = ageData.getThirtyCount();
                    float mFortyCount = ageData.getFortyCount();
                    float mFiftyCount = ageData.getFiftyCount();
                    float mSixtyCount = ageData.getSixtyCount();

                    // Only buckets greater than zero are divided by totalCount; the others are
                    // stored as the bucket times zero. For example, counts 2, 3, 5, 0, 0, 0 sum to
                    // 10 and give 20, 30, 50, 0, 0, 0.
                    float totalCount = mUnderEightteenCount + mEightteenCount +
                            mThirtyCount + mFortyCount + mFiftyCount + mSixtyCount;

                    if (mUnderEightteenCount > 0f) {
                        map.put("underEightteenCount", mUnderEightteenCount * 100 / totalCount);
                    } else {
                        map.put("underEightteenCount", mUnderEightteenCount * 0f);
                    }
                    if (mEightteenCount > 0f) {
                        map.put("eightteenCount", mEightteenCount * 100 / totalCount);
                    } else {
                        map.put("eightteenCount", mEightteenCount * 0f);
                    }
                    if (mThirtyCount > 0f) {
                        map.put("thirtyCount", mThirtyCount * 100 / totalCount);
                    } else {
                        map.put("thirtyCount", mThirtyCount * 0f);
                    }
                    if (mFortyCount > 0f) {
                        map.put("fortyCount", mFortyCount * 100 / totalCount);
                    } else {
                        map.put("fortyCount", mFortyCount * 0f);
                    }
                    if (mFiftyCount > 0f) {
                        map.put("fiftyCount", mFiftyCount * 100 / totalCount);
                    } else {
                        map.put("fiftyCount", mFiftyCount * 0f);
                    }
                    if (mSixtyCount > 0f) {
                        map.put("sixtyCount", mSixtyCount * 100 / totalCount);
                    } else {
                        map.put("sixtyCount", mSixtyCount * 0f);
                    }
                }
                // Uses the same six keys as showNullPieChart, so real and placeholder data go
                // through pieChartSetting in the same shape.
                pieChartSetting.showPieChart(map);
            }

            @Override
            public void onFail(String errString) {
                ToastUtils.showShort(getApplicationContext(), errString);
                showNullPieChart();
            }

            @Override
            public void onException(Exception e) {
                showNullPieChart();
            }

            @Override
            public void onPrepare(String str) {

            }
        });
    }

    /**
     * Placeholder with all six age keys set to zero.
     */
    private void showNullPieChart() {
        Map<String, Float> map = new ArrayMap<>();
        map.put("underEightteenCount", 0f);
        map.put("eightteenCount", 0f);
        map.put("thirtyCount", 0f);
        map.put("fortyCount", 0f);
        map.put("fiftyCount", 0f);
        map.put("sixtyCount", 0f);
        pieChartSetting.showPieChart(map);
    }

    /**
     * Fills the work-type bar chart with one bar per returned entry. Labels longer than five
     * characters are cut to the first five, so "ABCDEFG" becomes "ABCDE".
     */
    private void getBarChartData() {
        mNetCompanyManager.getWorkTypeCount(organizationCode, projectCode, 5000, 5000, new WorkerTypeListener() {
            @Override
            public void onSuccess(WorkerTypeBean workerTypeBean) {
                List<WorkerTypeBean.DataBean> workTypeList = workerTypeBean.getData();
                List<String> xValues = new ArrayList<>();
                List<Float> yValues = new ArrayList<>();
                if (workTypeList != null && workTypeList.size() > 0) {
                    for (int i = 0; i < workTypeList.size(); i++) {
                        StringBuilder stringBuilder = new StringBuilder(workTypeList.get(i).getWorkKind());
                        if(stringBuilder.length()>5){
                            xValues.add(stringBuilder.substring(0,5));
                        }else {
                            xValues.add(stringBuilder.toString());
                        }
                        yValues.add((float) workTypeList.get(i).getCount());
                    }
                }
                // A null or empty list passes empty lists, while a failure or exception draws
                // showNullBarChart(1).
                barChartSetting.showBarChart(xValues,yValues,"工种统计",Color.parseColor("#A2E8FB"));
            }

            @Override
            public void onFail(String errString) {
                ToastUtils.showShort(getApplicationContext(), errString);
                showNullBarChart(1);
            }

            @Override
            public void onException(Exception e) {
                showNullBarChart(1);
            }

            @Override
            public void onPrepare(String str) {

            }
        });
    }

    /**
     * Fills the birthplace horizontal bar chart; labels are used whole, and a failure or exception
     * draws showNullBarChart(2).
     */
    private void getHorizontalBarChartData() {
        mNetCompanyManager.getBirthPlaceCount(organizationCode, projectCode, 5000, 5000, new BirthPlaceListener() {
            @Override
            public void onSuccess(BirthPlaceBean birthPlaceBean) {
                List<BirthPlaceBean.DataBean> birthPlace = birthPlaceBean.getData();
                List<String> xValues = new ArrayList<>();
                List<Float> yValues = new ArrayList<>();
                if (birthPlace != null && birthPlace.size() > 0) {
                    for (int i = 0; i < birthPlace.size(); i++) {
                        xValues.add(birthPlace.get(i).getBirthPlace());
                        yValues.add((float) birthPlace.get(i).getCount());
                    }
                }
                horizontalBarChartSetting.showBarChart(xValues, yValues, "籍贯分布", Color.parseColor("#A2E8FB"));
            }

            @Override
            public void onFail(String errString) {
                ToastUtils.showShort(getApplicationContext(), errString);
                showNullBarChart(2);
            }

            @Override
            public void onException(Exception e) {
                showNullBarChart(2);
            }

            @Override
            public void onPrepare(String str) {

            }
        });
    }

    /**
     * The argument picks the chart: 1 redraws the work-type bar chart, and any other value redraws
     * the birthplace horizontal chart. Both get five empty labels with zero values and the same
     * title and colour as the real data.
     */
    private void showNullBarChart(int i) {
        List<String> xValues = new ArrayList<>();
        List<Float> yValues = new ArrayList<>();
        for (int j = 0; j < 5; j++) {
            xValues.add("");
            yValues.add(0f);
        }

        if (i == 1) {
            barChartSetting.showBarChart(xValues,yValues,"工种统计",Color.parseColor("#A2E8FB"));
        } else {
            horizontalBarChartSetting.showBarChart(xValues, yValues, "籍贯分布", Color.parseColor("#A2E8FB"));
        }
    }

    /**
     * The eight requests start one after another without waiting on each other, so their callbacks
     * may arrive in any order; each callback touches only its own views.
     */
    private void getNetData() {
        getTeamCount();
        getJoinedCount();
        getWorkerTotalCount();
        getLineChartData();
        getGenderCount();
        getPieChartData();
        getBarChartData();
        getHorizontalBarChartData();
    }

    /**
     * Writes the returned integer into the class count. A failure shows the message as a toast,
     * and an exception is ignored; either way the previous text stays.
     */
    private void getTeamCount() {
        mNetCompanyManager.getTeamCount(organizationCode, projectCode, 5000, 5000, new CommonIntegerListener() {
            @Override
            public void onSuccess(int result) {
                clazzCount.setText(String.valueOf(result));
            }

            @Override
            public void onFail(String errString) {
                ToastUtils.showShort(getApplicationContext(), errString);
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onPrepare(String str) {

            }
        });
    }

    /**
     * Same pattern as getTeamCount, writing into the on-site count.
     */
    private void getJoinedCount() {
        mNetCompanyManager.getJoinedCount(organizationCode, projectCode, 5000, 5000, new CommonIntegerListener() {
            @Override
            public void onSuccess(int result) {
                joinCount.setText(String.valueOf(result));
            }

            @Override
            public void onFail(String errString) {
                ToastUtils.showShort(getApplicationContext(), errString);
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onPrepare(String str) {

            }
        });
    }

    /**
     * Same pattern again, writing into the today's punch count.
     */
    private void getWorkerTotalCount() {
        mNetCompanyManager.getWorkerTotalCount(organizationCode, projectCode, 5000, 5000, new CommonIntegerListener() {
            @Override
            public void onSuccess(int result) {
                punchCount.setText(String.valueOf(result));
            }

            @Override
            public void onFail(String errString) {
                ToastUtils.showShort(getApplicationContext(), errString);
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onPrepare(String str) {

            }
        });
    }

    /**
     * Opens a full-screen, focusable confirmation for unfollowing. Tapping the background or the
     * close button only dismisses it. Confirming sets isCollect to "0", sends the request,
     * switches the passed icon to not-followed and then dismisses.
     */
    public void showAttentionPopWindow(View view, final ImageView image, final String projectCode) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_define_attention, null);//弹框视图
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//创建一个弹框

        contentView.findViewById(R.id.ll_pop_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ((TextView) contentView.findViewById(R.id.cancel_attention_info)).setText("确定要取消关注" + projectName + "吗？");
        ((TextView) contentView.findViewById(R.id.cancel_attention)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCollect = "0";
                concernProject(projectCode);
                image.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_not_attention));
                popupWindow.dismiss();
            }
        });
        ((TextView) contentView.findViewById(R.id.close_pop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // Returning false lets touches reach the popup's own views as normal.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Uses a transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent));
        // The popup is full-screen, so its gravity and offsets place it over the whole window;
        // view serves only as the anchor showAtLocation needs.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.END, 0, 0);
    }

    /**
     * Sends isCollect as the requested state, together with the userId read from the "loginInfo"
     * preferences (empty when it is absent), so callers must set isCollect before calling. While
     * the gate is closed, the call sends nothing.
     */
    private void concernProject(String projectCode) {
        if (getNetDataIng_project) {
            SharedPreferences loginInfo = mContext.getSharedPreferences("loginInfo", MODE_PRIVATE);
            String userId = loginInfo.getString("userId", "");
            mNetCompanyManager.concernProject(projectCode, isCollect, userId, 5000, 5000, new CommonBooleanListener() {
                @Override
                public void onPrepare(String str) {
                    // The gate closes when the request starts, and each completion callback below
                    // opens it again.
                    getNetDataIng_project = false;
                }

                @Override
                public void onSuccess() {
                    getNetDataIng_project = true;
                }

                @Override
                public void onFail(String errString) {
                    getNetDataIng_project = true;
                    ToastUtils.showShort(getApplicationContext(), errString);
                }

                @Override
                public void onException(Exception e) {
                    getNetDataIng_project = true;
                }
            });
        }
    }
}
