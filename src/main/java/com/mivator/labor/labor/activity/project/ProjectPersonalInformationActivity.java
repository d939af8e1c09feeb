/*
 * Shows a worker's profile within a project, together with a month calendar marking the days they
 * clocked in. onCreate reads the project and the ID card from the intent and starts from the
 * current month. It then sends three separate requests: total clock-in days, worker details and
 * the month's clock-in days. Picking a month in the year-month picker sets showDate, updates the
 * texts and calendar, and asks for that month again. Tapping a day in NewCalendar opens
 * CheckInInfoActivity for that day with the same identity extras.
 */
package com.mivator.labor.labor.activity.project;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.velravex.labor.okhttp.util.LogUtils;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.view.project.NewCalendar;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.velravex.labor.net.bean.StringListBean;
import com.velravex.labor.net.bean.WorkerBean;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.StringListListener;
import com.velravex.labor.net.callback.WorkerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProjectPersonalInformationActivity extends BaseActivity implements NewCalendar.NewCalendarListener {

    /**
     * These view fields are filled by ProjectPersonalInformationActivity_ViewBinding during
     * ButterKnife.bind in onCreate.
     */
    ImageView headImage;//头像
    TextView name;//姓名
    ImageView vImage;
    TextView idCard;//手机号
    TextView workType;//工种
    NewCalendar calendarView;//日历控件
    TextView idCardNo;//身份证号
    TextView chooseMonth;//选择月份
    TextView allCheckInDay;//总打卡天数
    TitleBarView projectPersonInfoTitleBar;//标题栏

    private String projectCode;
    private String idCardType;
    private String idCardNumber;
    /**
     * Month in yyyy-MM form, sent as the month parameter of getMonthRecords.
     */
    private String paramTime;//转义后的年月
    /**
     * Day-of-month numbers from the last month response; cleared and refilled on each success and
     * handed to NewCalendar.
     */
    private ArrayList<Integer> checks;
    /**
     * Holds the month currently shown; the picker opens on it.
     */
    private Calendar calendar;
    private SimpleDateFormat format;
    private SimpleDateFormat paramFormat;
    /**
     * Current selection formatted as yyyy年MM月dd日; its fixed character positions are cut apart when
     * the calendar is drawn.
     */
    private String chooseTime;
    /**
     * Stays null until the user picks a month.
     */
    private Date showDate;
    /**
     * Read from the intent with -1 as default and only forwarded to the day page.
     */
    private int id;
    private int deviceType;

    @Override
    protected void initEvents() {
        projectPersonInfoTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chooseMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new picker that shows only year and month; the chosen date
                // replaces showDate, and showView reloads the month.
                TimePickerView pvTime = new TimePickerView.Builder(ProjectPersonalInformationActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        showDate = date;
                        showView();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)//取消按钮文字颜色
                        .setContentSize(14).build();

                // Opens on the month held in calendar, which showView and onResume keep in step
                // with showDate.
                pvTime.setDate(calendar);//弹出时定位到当前选中的月份
                pvTime.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_personal_information);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        projectCode = intent.getStringExtra("projectCode");
        // Here the type arrives as a string; onItemPress parses it back to an int, so it must hold
        // digits by then.
        idCardType = intent.getStringExtra("idCardType");
        idCardNumber = intent.getStringExtra("idCardNumber");
        deviceType = intent.getIntExtra("deviceType",0);

        // Registers this activity to receive onItemPress and onItemLongPress from the calendar.
        calendarView.listener = this;
        id = intent.getIntExtra("id", -1);

        checks = new ArrayList<>();
        calendar = Calendar.getInstance();
        format = new SimpleDateFormat("yyyy年MM月dd日");
        paramFormat = new SimpleDateFormat("yyyy-MM");
        chooseTime = format.format(calendar.getTime());
        paramTime = paramFormat.format(calendar.getTime());
        StringBuffer buffer = new StringBuffer(chooseTime);
        // In yyyy年MM月dd日 the first 8 characters are the four-digit year, 年, the two-digit month
        // and 月, so the day is cut off and only year and month are shown.
        chooseMonth.setText(buffer.substring(0, 8));
        // The three requests are not chained; each callback updates its own views and calls
        // closeDialog, so they may finish in any order.
        requestAllCheckInDays();
        requestPersonDetailInfo();
        requestMonthCheckInRecord();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the screen, calendar is set back to the last picked month; without a pick
        // it keeps the value it already holds.
        if (showDate != null) {
            calendar.setTime(showDate);
        }
    }

    //选择月份后刷新
    private void showView() {
        // Same 8-character year-month cut as in onCreate.
        StringBuffer buffer = new StringBuffer(format.format(showDate));
        chooseMonth.setText(buffer.substring(0, 8));
        chooseTime = format.format(showDate);
        paramTime = paramFormat.format(showDate);
        calendar.setTime(showDate);
        requestMonthCheckInRecord();
    }

    //请求单月打卡数据
    private void requestMonthCheckInRecord() {
        mNetCommonManager.getMonthRecords(projectCode, idCardType, idCardNumber, paramTime, 5000, 5000,

                new StringListListener() {
                    @Override
                    public void onSuccess(StringListBean bean) {
                        closeDialog();
                        List<String> data = bean.getData();
                        // Cleared before refilling so days from the month shown before do not stay
                        // marked.
                        checks.clear();
                        for (int i = 0; i < data.size(); i++) {
                            // Takes characters 8 and 9 of each returned string, which are the day
                            // when the string is in yyyy-MM-dd form; a day of "07" is added as 7.
                            int day = Integer.parseInt(data.get(i).substring(8, 10));
                            checks.add(day);
                        }
                        // chooseTime is split at fixed positions: 0–3 year, 5–6 month, 8–9 day;
                        // the month is lowered by one because Calendar months count from 0.
                        calendarView.setCalendar(Integer.parseInt(chooseTime.substring(0, 4)),
                                Integer.parseInt(chooseTime.substring(5, 7)) - 1,
                                Integer.parseInt(chooseTime.substring(8, 10)), checks);
                    }

                    @Override
                    public void onException(Exception e) {
                        closeDialog();
                    }

                    @Override
                    public void onFail(String code) {
                        closeDialog();
                        LogUtils.e(TAG, "code:" + code);
                        ToastUtils.showShort(getApplicationContext(), code);

                    }

                    @Override
                    public void onPrepare(String reqUrl) {

                    }
                }
        );
    }

    //请求员工详情
    private void requestPersonDetailInfo() {
        mNetCompanyManager.getByIdAndProject(idCardType, idCardNumber, projectCode,
                new WorkerListener() {
                    @Override
                    public void onSuccess(WorkerBean bean) {
                        closeDialog();
                        WorkerInfo data = bean.getData();
                        // With no worker data, the views keep whatever text the layout gives them.
                        if (data != null) {
                            name.setText(data.getWorkerName());

                            // The ID number is handed, together with its view, to IdCardNumberUtil
                            // rather than set directly.
                            IdCardNumberUtil.setIdCardNumber(data.getIdCardNumber(),idCardNo);
                            // idCard receives the cell phone number.
                            idCard.setText(data.getCellPhone());
                            workType.setText(data.getWorkKind());
                            // The image URL joins the photoHead string resource with the returned
                            // path; a failed load falls back to default_head, and
                            // GlideCircleTransform is applied before display.
                            Glide.with(ProjectPersonalInformationActivity.this)
                                    .load(getResources().getString(R.string.photoHead) + data.getHeadImage())
                                    .error(R.mipmap.default_head)
                                    .transform(new GlideCircleTransform(ProjectPersonalInformationActivity.this))
                                    .into(headImage);
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        closeDialog();
                    }

                    @Override
                    public void onFail(String code) {
                        LogUtils.e(TAG, "code:" + code);
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), code);
                    }

                    @Override
                    public void onPrepare(String reqUrl) {

                    }
                }
        );
    }

    //获取当前项目下人员总打卡天数
    private void requestAllCheckInDays() {
        mNetCommonManager.getAllRecordByProject(projectCode, idCardType, idCardNumber, 5000, 5000, new CommonIntegerListener() {
            @Override
            public void onSuccess(int count) {
                closeDialog();
                allCheckInDay.setText(count + "天");
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
            }

            @Override
            public void onFail(String code) {
                closeDialog();
                LogUtils.e(TAG, "code:" + code);
                ToastUtils.showShort(getApplicationContext(), code);
            }

            @Override
            public void onPrepare(String reqUrl) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemPress(Date date) {
        //跳转到当前点击日期的打卡数据
        Intent intent = new Intent(this, CheckInInfoActivity.class);
        // Sent as milliseconds because CheckInInfoActivity reads it with getLongExtra and formats
        // it for its title and request.
        intent.putExtra("date", date.getTime());
        intent.putExtra("id", id);
        // CheckInInfoActivity passes this value of 1 on to CheckInInfoAdapter.
        intent.putExtra("isClass",1);
        intent.putExtra("projectCode", projectCode);
        // Sent as an int because CheckInInfoActivity reads it with getIntExtra; a non-numeric
        // idCardType throws NumberFormatException here.
        intent.putExtra("idCardType", Integer.parseInt(idCardType));
        intent.putExtra("idCardNumber", idCardNumber);
        // Takes whatever the name view shows at tap time, before or after the worker details have
        // arrived.
        intent.putExtra("name", name.getText().toString());
        intent.putExtra("deviceType", deviceType);
        startActivity(intent);
    }


    @Override
    public void onItemLongPress(Date date) {

    }
}
