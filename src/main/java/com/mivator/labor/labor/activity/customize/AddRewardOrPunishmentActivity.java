/*
 * Screen for adding a reward or punishment record for one worker, chosen by the status extra. On
 * creation it copies the worker identity from the intent into a GoodOrBadRecordInfo, titles the
 * form and starts network loads of the worker's projects and of the type and level lists. The
 * project, type and level rows open a single-selection popup from the shared PopWindowUtil, and
 * onClickOk writes the chosen entry to both the screen and the record; the date row opens a day
 * picker. Saving checks that every field is filled, completes the record and posts it to the
 * reward or the bad-record endpoint.
 */
package com.mivator.labor.labor.activity.customize;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.model.WageBean;
import com.mivator.labor.common.utils.PopWindowUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.velravex.labor.net.bean.GoodOrBadRecordInfo;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.UnitListListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddRewardOrPunishmentActivity extends BaseActivity implements View.OnClickListener, PopWindowUtil.OnPopClickListener {
    private RelativeLayout selectProject;
    private RelativeLayout selectClass;
    private RelativeLayout selectTypeLayout;
    private RelativeLayout selectLevelLayout;
    private RelativeLayout selectTimeLayout;
    private ImageView backImage;
    private TextView saveButton;
    private TextView addTextView;
    private TextView selectedProjectName;
    private TextView selectedClassName;
    private TextView selectTypeTitle;
    private TextView selectedTypeName;
    private TextView selectLevelTitle;
    private TextView selectedLevelName;
    private TextView selectTimeTitle;
    private TextView selectedTimeName;
    private TextView selectReasonTitle;
    private EditText reasonContent;
    /**
     * Initial date for the day picker; it is set once at creation and is not moved by later
     * selections.
     */
    private Calendar calendar;
    /**
     * Filled by the project request; popup rows are built from this list in order, so a popup
     * index maps straight back into it.
     */
    private List<ProjectInfo> projectList;
    /**
     * typeData and levelData receive the lookup results that getUnit routes by name; both start
     * empty, so a popup opened before a response arrives has no rows.
     */
    private List<UnitListBean.DataBean> typeData;
    private List<UnitListBean.DataBean> levelData;
    /**
     * A shared instance from getSingleton; initEvent registers this screen as its listener, so
     * picks for request codes 9, 16 and 17 come back to onClickOk.
     */
    private PopWindowUtil popWindowUtil;

    /**
     * Status 1 selects reward wording, reward lookups and the reward endpoint; any other value,
     * including the default -1 when the extra is absent, takes the bad-record lookups and
     * endpoint.
     */
    private int status;

    /**
     * Built up field by field from the intent, the popups, the date picker and the save handler,
     * then sent as a whole.
     */
    private GoodOrBadRecordInfo info;
    private String idCardType;
    private String idCardNumber;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reward_or_punishment);
        // The record is created before the extras are read because the identity fields are copied
        // into it straight away.
        info = new GoodOrBadRecordInfo();
        // The views must be looked up before the title texts below are set.
        findView();
        Intent intent = getIntent();
        status = intent.getIntExtra("status", -1);
        idCardType = intent.getStringExtra("idCardType") ;
        idCardNumber = intent.getStringExtra("idCardNumber") ;
        String workerName = intent.getStringExtra("workerName");
        info.setIdCardType(idCardType);
        info.setIdCardNumber(idCardNumber);
        info.setWorkerName(workerName);
        String review = "";
        // Example: status 2 gives the header 添加惩罚 and the type title 惩罚类别; status -1 matches
        // neither branch, so titles keep only the fixed parts, such as 添加 and 类别.
        if (1 == status) {
            review = "奖励";
        } else if (2 == status) {
            review = "惩罚";
        }
        addTextView.setText(String.format("添加%s", review));
        selectTypeTitle.setText(String.format("%s类别", review));
        selectLevelTitle.setText(String.format("%s级别", review));
        selectTimeTitle.setText(String.format("%s时间", review));
        selectReasonTitle.setText(String.format("%s原因", review));

        calendar = Calendar.getInstance();
        popWindowUtil = PopWindowUtil.getSingleton(activity);
        projectList = new ArrayList<>();
        typeData = new ArrayList<>();
        levelData = new ArrayList<>();
        // The requests start before the click listeners are attached; their responses only append
        // to the lists the popups read.
        initMyData();
        initEvent();
    }

    private void initMyData() {
        getProjectListByTeamer();
        // Each branch makes two lookups, a category list for typeData and a level list for
        // levelData, matching the name routing in getUnit.
        if (status == 1) {
            getUnit("工人奖励类别");
            getUnit("奖励级别");
        } else {
            getUnit("不良记录类别");
            getUnit("事件级别");
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    private void findView() {
        backImage = (ImageView) findViewById(R.id.back_image);
        saveButton = (TextView) findViewById(R.id.save_reward_or_punishment);
        addTextView = (TextView) findViewById(R.id.add_reward_and_punishment);
        selectProject = (RelativeLayout) findViewById(R.id.select_project_title_layout);
        selectedProjectName = (TextView) findViewById(R.id.select_project_content);
        selectClass = (RelativeLayout) findViewById(R.id.select_class_layout);
        selectedClassName = (TextView) findViewById(R.id.select_class_content);
        selectTypeLayout = (RelativeLayout) findViewById(R.id.type_layout);
        selectTypeTitle = (TextView) findViewById(R.id.type_title);
        selectedTypeName = (TextView) findViewById(R.id.type_content);
        selectLevelLayout = (RelativeLayout) findViewById(R.id.level_layout);
        selectLevelTitle = (TextView) findViewById(R.id.level_title);
        selectedLevelName = (TextView) findViewById(R.id.level_content);
        selectTimeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        selectTimeTitle = (TextView) findViewById(R.id.time_title);
        selectedTimeName = (TextView) findViewById(R.id.time_content);
        selectReasonTitle = (TextView) findViewById(R.id.reason_title);
        reasonContent = (EditText) findViewById(R.id.reason_content);
    }

    private void initEvent() {
        backImage.setOnClickListener(v -> finish());
        saveButton.setOnClickListener(v -> {
            if(check()){
                // The record type is sent as "1" for both rewards and punishments; the creator is
                // the stored login name, or an empty string if none is saved.
                info.setType("1");
                SharedPreferences pref = getSharedPreferences("loginInfo", MODE_PRIVATE);
                String commonLoginName = pref.getString("commonLoginName", "");
                info.setCreateUser(commonLoginName);
                info.setDetails(reasonContent.getText().toString().trim());
                // Status picks the endpoint: 1 posts a reward record and any other value posts a
                // bad record.
                if(status == 1){
                    addGoodRecord();
                }else{
                    addBadRecords();
                }
            }

        });
        selectProject.setOnClickListener(this);
        selectClass.setOnClickListener(this);
        selectTypeLayout.setOnClickListener(this);
        selectLevelLayout.setOnClickListener(this);
        selectTimeLayout.setOnClickListener(this);
        popWindowUtil.setOnPopClickListener(this);
    }

    /**
     * Checks the fields in on-screen order and stops at the first empty one, showing a single
     * toast; true means every label and the reason box have text.
     */
    private boolean check(){
        if( "".equals(selectedProjectName.getText().toString())){
            Toast.makeText(activity,"请选择项目名称",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if( "".equals(selectedClassName.getText().toString())){
            Toast.makeText(activity,"请选择项目名称",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if( "".equals(selectedTypeName.getText().toString())){
            Toast.makeText(activity,"请选择事件类型",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if( "".equals(selectedLevelName.getText().toString())){
            Toast.makeText(activity,"请选择事件级别",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if( "".equals(selectedTimeName.getText().toString())){
            Toast.makeText(activity,"请选择发生时间",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if( "".equals(reasonContent.getText().toString())){
            Toast.makeText(activity,"请输入发生缘由",Toast.LENGTH_SHORT).show();
            return  false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // A fresh label list is built on each tap from the current lists, in their order, so a
        // popup row index equals the list index that onClickOk later reads.
        List<String> data = new ArrayList<>();
        switch (v.getId()) {
            case R.id.select_project_title_layout:
                for (int i = 0; i < projectList.size(); i++) {
                    data.add(projectList.get(i).getProjectName());
                }
                // Request code 17 ties this popup to the project case in onClickOk; the last
                // chosen position goes along, which is 0 before any pick.
                popWindowUtil.showSingleSelectionPopWindow(v, data, 17, projectPosition);
                break;
            case R.id.type_layout:
                for (int i = 0; i < typeData.size(); i++) {
                    data.add(typeData.get(i).getName());
                }
                popWindowUtil.showSingleSelectionPopWindow(v, data, 9, typePosition);
                break;
            case R.id.level_layout:
                for (int i = 0; i < levelData.size(); i++) {
                    data.add(levelData.get(i).getName());
                }
                popWindowUtil.showSingleSelectionPopWindow(v, data, 16, levelPosition);
                break;
            case R.id.time_layout:
                selectDate();
                break;
            default:
                break;
        }
    }

    /**
     * The last chosen indices into typeData, levelData and projectList; as int fields they start
     * at 0 and are passed back to the popup the next time it opens.
     */
    private int typePosition;
    private int levelPosition;
    private int projectPosition;

    @Override
    public void onClickOk(int requestCode, List<Integer> position, WageBean bean) {
        switch (requestCode) {
            case 9:
                typePosition = position.get(0);
                selectedTypeName.setText(typeData.get(typePosition).getName());
                changeTextColor(selectedTypeName);
                // The record stores the entry's num converted to a string, not its display name;
                // for example, an entry with num 3 is sent as "3".
                info.setRecordTypeCode(String.valueOf(typeData.get(typePosition).getNum()));
                break;
            case 16:
                levelPosition = position.get(0);
                selectedLevelName.setText(levelData.get(levelPosition).getName());
                changeTextColor(selectedLevelName);
                info.setRecordLevelType(String.valueOf(levelData.get(levelPosition).getNum()));
                break;
            // Picking a project also fixes the team: the project code, team number and both labels
            // all come from the same ProjectInfo entry.
            case 17:
                projectPosition = position.get(0);
                selectedProjectName.setText(projectList.get(projectPosition).getProjectName());
                // The class label has no popup of its own; it always shows the chosen project's
                // team name.
                selectedClassName.setText(projectList.get(projectPosition).getTeamName());
                changeTextColor(selectedProjectName);
                changeTextColor(selectedClassName);
                info.setProjectCode(projectList.get(projectPosition).getProjectCode());
                info.setTeamSysNo(projectList.get(projectPosition).getTeamSysNo());
                break;
            default:
                break;
        }
    }

    /**
     * Chosen values are shown in the black_01 color.
     */
    private void changeTextColor(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(activity, R.color.black_01));
    }

    /**
     * 获取工人的参加工程项目
     */

    private void getProjectListByTeamer() {
        // Loads the projects for the worker's ID type and number from the intent. A null or empty
        // data list leaves projectList empty, a failure only shows a toast, and an exception is
        // ignored.
        mNetCommonManager.getProjectListByTeamer(idCardType,idCardNumber, "", new ProjectListInfoListener() {
            @Override
            public void onPrepare(String url) {

            }

            @Override
            public void onSuccess(ProjectListBean projectListBean) {
                List<ProjectInfo> data = projectListBean.getData();
                if (data != null && data.size() > 0) {
                    projectList.addAll(data);
                }
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.showShort(AddRewardOrPunishmentActivity.this.getApplicationContext(), errMsg);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * 获取主表信息
     */

    private void getUnit(final String name) {
        // One listener serves all four lookup names: the two category names fill typeData and the
        // two level names fill levelData, and any other name is dropped. Each call appends, so
        // repeating a name would duplicate its entries.
        mNetCompanyManager.getUnit(name, 5000, 5000, new UnitListListener() {
            @Override
            public void onSuccess(UnitListBean unitListBean) {
                if ("不良记录类别".equals(name)) {
                    typeData.addAll(unitListBean.getData());
                } else if ("事件级别".equals(name)) {
                    levelData.addAll(unitListBean.getData());
                } else if ("奖励级别".equals(name)) {
                    levelData.addAll(unitListBean.getData());
                } else if ("工人奖励类别".equals(name)) {
                    typeData.addAll(unitListBean.getData());
                }
            }


            @Override
            public void onFail(String message) {
                ToastUtils.showShort(activity, message);
            }

            @Override
            public void onPrepare(String url) {

            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * 添加工人表彰记录
     */

    private void addGoodRecord() {
        // onPrepare shows the progress dialog and every outcome closes it. Only success finishes
        // the screen; a failure or exception keeps the form and shows a generic network message
        // instead of the server's message.
        mNetCommonManager.addGoodRecord(info, new CommonBooleanListener() {
            @Override
            public void onPrepare(String url) {
                showDialog();
            }

            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showShort(activity, "保存成功");
                finish();
            }

            @Override
            public void onFail(String errMsg) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * 添加工人不良记录
     */

    private void addBadRecords() {
        // Same flow as addGoodRecord, but it posts to the bad-record endpoint.
        mNetCommonManager.addBadRecords(info, new CommonBooleanListener() {
            @Override
            public void onPrepare(String url) {
                showDialog();
            }

            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showShort(activity, "保存成功");
                finish();
            }

            @Override
            public void onFail(String errMsg) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * 选择时间
     *
     */
    private void selectDate() {
        // The pickable range runs from 1970-01-01 (Calendar months are zero-based, so 0 is
        // January) up to the current moment, so future days cannot be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both formatters use yyyy-MM-dd, so the displayed text and the stored occurrence
                // date are the same string.
                SimpleDateFormat formatterSec = new SimpleDateFormat("yyyy-MM-dd");
                selectedTimeName.setText(formatter.format(date));
                changeTextColor(selectedTimeName);
                info.setOccurrenceDate(formatterSec.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentSize(14)
                .setRangDate(startDate, endDate)
                .build();
        // Opens on the date captured at creation, not on the last picked day.
        pvTime.setDate(calendar);
        pvTime.show();
    }


}
