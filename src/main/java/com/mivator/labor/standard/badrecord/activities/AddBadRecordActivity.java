/*
 * Collects the fields of one bad-conduct record into a BlackRecordInfo and submits it. Project,
 * team, worker and time-type choices come back from SelectBadRecordTypeActivity through
 * onActivityResult under request codes 17, 23, 18 and 20, and each result is written both to a
 * TextView and to info; dates come from a TimePickerView in selectDate. The TextViews double as
 * the record of what has been chosen: check() only tests them for emptiness before addBlackRecords
 * copies the two free-text fields into info and sends it. Choices depend on each other: a new
 * project clears team and worker, a new team clears the worker, and the time type decides whether
 * start and end dates are picked by the user or computed.
 */
package com.mivator.labor.standard.badrecord.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.FormatUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.velravex.labor.net.bean.BlackRecordInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddBadRecordActivity extends NormalBaseActivity implements View.OnClickListener {
    private TitleBarView titleBar;

    private RelativeLayout projectNameItem;

    private RelativeLayout classNameItem;

    private RelativeLayout workerNameItem;

    private RelativeLayout occurTimeItem;// 发生时间

    private RelativeLayout timeTypeItem;

    private RelativeLayout startTimeItem;

    private RelativeLayout endTimeItem;

    private TextView projectNameString;

    private TextView classNameString;

    private TextView workerNameString;

    private TextView idCardTypeString;

    private TextView idCardNumberString;

    private TextView occurTimeString;

    private TextView timeTypeString;

    private TextView startTimeString;

    private TextView endTimeString;

    private ImageView startTimeImage;

    private ImageView endTimeImage;

    private EditText blackRecordReason;

    private EditText blackRecordResult;

    // 项目编号
    private String projectCode;
    // 班组编号
    private String teamSysNo;

    /**
     * Record under construction; filled piece by piece as each choice is made and sent as it
     * stands by addBlackRecords.
     */
    private BlackRecordInfo info;

    //用户是否能选择开始结束时间
    private boolean canChooseStartAndEndTime=false;

    /**
     * Captured once in onCreate and used as the initial selection of every date picker, so pickers
     * open on the day the screen was created.
     */
    private Calendar calendar;

    /**
     * Day-only pattern for every date shown and stored, except the fixed end value written for
     * time type 7.
     */
    private SimpleDateFormat format;

    // 防重复标志
    private boolean getNetData_badRecord = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bad_record);

        // info must exist before any picker result arrives, since onActivityResult writes into it
        // directly.
        info=new BlackRecordInfo();

        //获取日历对象
        calendar = Calendar.getInstance();

        //时间格式化器
        format = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected void initData() {

        titleBar = findViewById(R.id.add_bad_record_titleBar);

        projectNameItem = findViewById(R.id.add_bad_record_projectName_rl);

        classNameItem = findViewById(R.id.add_bad_record_class_name_rl);

        workerNameItem = findViewById(R.id.add_bad_record_workerName_rl);

        occurTimeItem = findViewById(R.id.add_bad_record_occur_time_rl);

        timeTypeItem = findViewById(R.id.add_bad_record_timeType_rl);

        startTimeItem = findViewById(R.id.add_bad_record_start_time_rl);

        endTimeItem = findViewById(R.id.add_bad_record_end_time_rl);

        projectNameString = findViewById(R.id.add_bad_record_projectName);

        classNameString = findViewById(R.id.add_bad_record_class_name);

        workerNameString = findViewById(R.id.add_bad_record_workerName);

        idCardTypeString = findViewById(R.id.add_bad_record_certificateType);

        idCardNumberString = findViewById(R.id.add_bad_record_certificateNo);

        occurTimeString = findViewById(R.id.add_bad_record_occur_time);

        timeTypeString = findViewById(R.id.add_bad_record_timeType);

        startTimeString = findViewById(R.id.add_bad_record_start_time);

        endTimeString = findViewById(R.id.add_bad_record_end_time);

        blackRecordReason = findViewById(R.id.add_bad_record_reason);

        blackRecordResult = findViewById(R.id.add_bad_record_result);

        startTimeImage = findViewById(R.id.add_bad_record_start_time_image);

        endTimeImage = findViewById(R.id.add_bad_record_end_time_image);
    }

    /**
     * Tests the displayed texts in screen order and stops at the first empty one with its prompt;
     * certificate type and number are filled only by the worker picker, so their emptiness gets
     * the same worker prompt. Start and end count too, so with time type 8 the user must pick both
     * dates before submitting.
     */
    private boolean check(){
        if ("".equals(projectNameString.getText().toString())) {
            Toast.makeText(mContext, "请选择项目名称", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(classNameString.getText().toString())) {
            Toast.makeText(mContext, "请选择班组", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(workerNameString.getText().toString())) {
            Toast.makeText(mContext, "请选择工人", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(idCardTypeString.getText().toString())) {
            Toast.makeText(mContext, "请选择工人", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(idCardNumberString.getText().toString())) {
            Toast.makeText(mContext, "请选择工人", Toast.LENGTH_SHORT).show();
            return false;
        }else if ("".equals(occurTimeString.getText().toString())) {
            Toast.makeText(mContext, "请选择发生时间", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(timeTypeString.getText().toString())) {
            Toast.makeText(mContext, "请选择时间类型", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(startTimeString.getText().toString())) {
            Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(endTimeString.getText().toString())) {
            Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(blackRecordReason.getText().toString())) {
            Toast.makeText(mContext, "请输入不良记录原因", Toast.LENGTH_SHORT).show();
            return false;
        }else if ("".equals(blackRecordResult.getText().toString())) {
            Toast.makeText(mContext, "请输入备注信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void initEvents() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A record is sent only after every field passes check().
                if(check()){
                    addBlackRecords();
                }
            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        projectNameItem.setOnClickListener(this);
        classNameItem.setOnClickListener(this);
        workerNameItem.setOnClickListener(this);
        occurTimeItem.setOnClickListener(this);
        timeTypeItem.setOnClickListener(this);
        startTimeItem.setOnClickListener(this);
        endTimeItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bad_record_projectName_rl:

                Intent intent17 = new Intent(AddBadRecordActivity.this,
                        SelectBadRecordTypeActivity.class);
                // The same number is sent as the type extra and used as the request code, which
                // onActivityResult uses to tell the results apart.
                intent17.putExtra("type", 17);
                startActivityForResult(intent17, 17);
                break;

            case R.id.add_bad_record_class_name_rl:
                Intent intent23 = new Intent(AddBadRecordActivity.this, SelectBadRecordTypeActivity.class);
                intent23.putExtra("type", 23);
                // projectCode is passed as it stands and is still null if no project has been
                // chosen yet.
                intent23.putExtra("projectCode", projectCode);
                startActivityForResult(intent23, 23);
                break;

            case R.id.add_bad_record_workerName_rl:
                // The worker list needs both a project and a team; empty strings count as unset
                // because clearClassData stores "" rather than null.
                if (projectCode == null || "".equals(projectCode)) {
                    Toast.makeText(mContext, "请先选择项目", Toast.LENGTH_SHORT).show();
                } else if (teamSysNo == null || "".equals(teamSysNo)) {
                    Toast.makeText(mContext, "请先选择班组", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent18 = new Intent(AddBadRecordActivity.this,
                            SelectBadRecordTypeActivity.class);
                    intent18.putExtra("type", 18);
                    intent18.putExtra("projectCode", projectCode);
                    intent18.putExtra("teamSysNo", teamSysNo);
                    startActivityForResult(intent18, 18);
                }
                break;

            case R.id.add_bad_record_occur_time_rl:

                selectDate(SelectTimeState.SELECT_OCCUR_TIME);

                break;

            case R.id.add_bad_record_timeType_rl:
                Intent intent20 = new Intent(AddBadRecordActivity.this,
                        SelectBadRecordTypeActivity.class);
                intent20.putExtra("type", 20);
                startActivityForResult(intent20, 20);
                break;

            case R.id.add_bad_record_start_time_rl:
                // Start and end are user-chosen only for time type code 8; for other types
                // onActivityResult computes them.
                if(canChooseStartAndEndTime){
                    selectDate(SelectTimeState.SELECT_START_TIME);
                }
                break;

            case R.id.add_bad_record_end_time_rl:
                if(canChooseStartAndEndTime){
                    selectDate(SelectTimeState.SELECT_END_TIME);
                }
                break;
        }
    }

    private enum SelectTimeState {
        SELECT_OCCUR_TIME,
        SELECT_START_TIME,
        SELECT_END_TIME
    }

    private void selectDate(final SelectTimeState state) {

        // 控制时间范围
        Calendar startCalendar = Calendar.getInstance();
        // Earliest selectable date; month 0 is January.
        startCalendar.set(1970 , 0, 1);
        // The upper bound defaults to the current moment, so occurrence and start dates cannot lie
        // in the future; only the end-date picker widens it below.
        Calendar endCalendar = Calendar.getInstance();

        if(state==SelectTimeState.SELECT_END_TIME){
            endCalendar.set(2100 , 0, 1);
        }

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // state is fixed per picker, so each picker writes the same formatted day to
                // exactly one TextView and the matching info field.
                if(state==SelectTimeState.SELECT_START_TIME){
                    startTimeString.setText(format.format(date));
                    info.setStartTime(format.format(date));
                }else if(state==SelectTimeState.SELECT_END_TIME){
                    endTimeString.setText(format.format(date));
                    info.setEndTime(format.format(date));
                }else{
                    occurTimeString.setText(format.format(date));
                    info.setOccurrenceDate(format.format(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentSize(14)
                .setRangDate(startCalendar, endCalendar)
                .build();

        // Opens on the date captured in onCreate, not on a date chosen earlier.
        pvTime.setDate(calendar);
        pvTime.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data is handled whatever the resultCode; requestCode tells which choice it
        // answers.
        if (data != null) {
            String name = data.getStringExtra("name");
            // num is 0 when the extra is absent and becomes the string code used for time type 20.
            int num = data.getIntExtra("num", 0);
            String code = String.valueOf(num);
            String projectCode = data.getStringExtra("projectCode");
            String teamSysNo = data.getStringExtra("teamSysNo");

            if (requestCode == 17) {
                // A 17 result must carry projectCode or equals throws; reselecting the same
                // project changes nothing and keeps team and worker.
                if (!projectCode.equals(this.projectCode)) {
                    projectNameString.setText(name);
                    this.projectCode = projectCode;
                    info.setProjectCode(this.projectCode);
                    clearClassData();
                    clearWorkerData();
                }
            } else if (requestCode == 23) {
                // A different team clears only the worker; the project stays.
                if (!teamSysNo.equals(this.teamSysNo)) {
                    classNameString.setText(name);
                    this.teamSysNo = teamSysNo;
                    info.setTeamSysNo(this.teamSysNo);
                    clearWorkerData();
                }
            } else if (requestCode == 18) {
                String workName = data.getStringExtra("workerName");
                String idCardType = data.getStringExtra("idCardType");
                String idCardNumber = data.getStringExtra("idCardNumber");
                String organizationCode = data.getStringExtra("organizationCode");

                workerNameString.setText(workName);
                info.setWorkerName(workName);

                // The screen shows text from FormatUtil while info keeps the raw type value.
                String certificateType = FormatUtil.setIdCardTypeString(idCardType);
                idCardTypeString.setText(certificateType);
                info.setIdCardType(idCardType);

                idCardNumberString.setText(idCardNumber);
                info.setIdCardNumber(idCardNumber);

                // organizationCode goes into info without being shown.
                info.setOrganizationCode(organizationCode);
            } else if (requestCode == 20) {
                info.setValidStatus(code);
                timeTypeString.setText(name);

                long time=System.currentTimeMillis();
                Calendar cal=Calendar.getInstance();

                // Code 8 lets the user pick both dates; codes 1 to 6 move the end 1, 3, 6, 12, 24
                // or 60 months past now, and any other code, 7 included, leaves cal at now. For
                // code 2 chosen on the 10th, the end is the 10th three months later; Calendar
                // clamps to the month's last day when that day does not exist.
                if("8".equals(code)){
                    canChooseStartAndEndTime=true;
                }else{
                    canChooseStartAndEndTime=false;
                    if("1".equals(code)){
                        cal.add(Calendar.MONTH,1);
                    }else if("2".equals(code)){
                        cal.add(Calendar.MONTH,3);
                    }else if("3".equals(code)){
                        cal.add(Calendar.MONTH,6);
                    }else if("4".equals(code)){
                        cal.add(Calendar.MONTH,12);
                    }else if("5".equals(code)){
                        cal.add(Calendar.MONTH,24);
                    }else if("6".equals(code)){
                        cal.add(Calendar.MONTH,60);
                    }
                }

                // Switching to code 8 keeps the start and end text and values set before until the
                // user picks new ones.
                if(canChooseStartAndEndTime){
                    startTimeImage.setVisibility(View.VISIBLE);
                    endTimeImage.setVisibility(View.VISIBLE);
                }else{
                    startTimeImage.setVisibility(View.GONE);
                    endTimeImage.setVisibility(View.GONE);
                    // Computed types always start on the current day.
                    String startTime=format.format(new Date(time));
                    startTimeString.setText(startTime);
                    info.setStartTime(startTime);
                    String endTime=format.format(cal.getTime());
                    // Code 7 shows only a day on screen while info receives a longer value with a
                    // time part.
                    if("7".equals(code)){
                        endTimeString.setText("9999-01-01");
                        endTime="9999-01-01 24:00:00";
                    }else{
                        endTimeString.setText(endTime);
                    }
                    info.setEndTime(endTime);
                }
            }
        }
    }

    // 清空班组信息
    private void clearClassData() {
        classNameString.setText("");
        // Empty rather than null, so both the worker button's emptiness test and the equals in
        // onActivityResult still work on it.
        teamSysNo = "";
        info.setTeamSysNo("");
    }

    // 清空工人信息
    private void clearWorkerData() {
        // Visible texts and info are both cleared, so check() fails until a worker is picked
        // again.
        workerNameString.setText("");
        info.setWorkerName("");
        idCardTypeString.setText("");
        info.setIdCardType("");
        idCardNumberString.setText("");
        info.setIdCardNumber("");
        info.setOrganizationCode("");
    }

    /**
     * 添加不良记录
     */
    private void addBlackRecords() {
        // Nothing is sent while a request is pending, so a second submit adds no second record.
        if (!getNetData_badRecord) {
            return;
        }
        // Reason and note are read at submit time, so edits made after a failed attempt are sent.
        info.setBlackReason(blackRecordReason.getText().toString());
        info.setNote(blackRecordResult.getText().toString());
        mNetCompanyManager.addBlackRecords(info,new CommonBooleanListener() {

            @Override
            public void onSuccess() {
                // 防重复标志复位
                getNetData_badRecord = true;
                // 关闭进度条
                closeDialog();
                // The screen closes only on success; failures keep it open with the entered data.
                finish();
                ToastUtils.showShort(mContext, "添加成功");
            }

            @Override
            public void onPrepare(String msg) {
                // The flag is lowered only here, so the guard above takes effect once the request
                // has started.
                getNetData_badRecord = false;
                showDialog();
            }

            @Override
            public void onException(Exception e) {
                // Errors also release the flag and dialog so another submit is possible; unlike
                // onFail, no message is shown.
                getNetData_badRecord = true;
                closeDialog();
            }

            @Override
            public void onFail(String msg) {
                // 防重复标志复位
                getNetData_badRecord = true;
                // 关闭进度条
                closeDialog();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
