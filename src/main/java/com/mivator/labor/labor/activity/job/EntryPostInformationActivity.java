/*
 * Collects the first page of a job posting into a RecruitmentInfo and hands it to
 * PostClaimInformationActivity. The fields are recruitment type, post name, work kinds, project
 * type, headcount, benefits, wage, work area and detailed address. initData starts a background
 * thread that parses the bundled city JSON into codeCityInfo, and it requests three dictionary
 * lists by name; getUnit's callback stores each result in its own list field. Clicking a row opens
 * a PopWindowUtil picker tagged with a rank from 1 to 5. onClickOk receives the chosen indices
 * under that rank, writes display text to the row and ids into info, and keeps the indices so the
 * picker reopens with them. The next-step button checks that eight fields are non-empty, then
 * fills the rest of info before starting the next screen and finishing this one.
 */
package com.mivator.labor.labor.activity.job;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.model.CodeCityInfo;
import com.mivator.labor.common.model.WageBean;
import com.mivator.labor.common.utils.PopWindowUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.velravex.labor.net.bean.RecruitmentInfo;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.callback.UnitListListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the five picker rows and as the OK callback for every pop
 * window it opens; the rank passed to each picker routes the result back to the matching case in
 * onClickOk.
 */
public class EntryPostInformationActivity extends BaseActivity implements View.OnClickListener, PopWindowUtil.OnPopClickListener{

    private TextView workButton;
    private TextView clazzButton;
    private TitleBarView titleBarView;
    private TextView nextStep;
    private RelativeLayout workKindLayout; // 工种选择布局
    private RelativeLayout projectTypeLayout; // 工程类型选择布局
    private RelativeLayout boonLayout; // 福利
    private RelativeLayout wageLayout; // 工资布局
    private RelativeLayout workAreaLayout; // 工作区域
    private TextView workKindText; // 工种
    private TextView projectTypeText; // 项目类型
    private TextView boonText; // 福利
    private TextView wageText; // 工资
    private TextView workAreaText; // 工作区域
    private EditText recruitStationEdit; // 招聘岗位
    private EditText recruitNumberEdit; // 招聘人数
    private EditText detailAddressEdit; // 详细地址
    private TextView detailAddressEditLength; // 详细地址字数
    private PopWindowUtil popWindowUtil;
    /**
     * Holds three indices into codeCityInfo's nested area lists: province, then city within that
     * province, then county within that city. Rank 5 reads them in that order.
     */
    private List<Integer> mPositionList;
    /**
     * Passed to the location picker with mPositionList; it turns false after the first confirmed
     * area choice and stays false.
     */
    private boolean isFirstOpen = true;
    private CodeCityInfo codeCityInfo;

    private RecruitmentInfo info;
    /**
     * Changed only by the two toggle buttons and copied into info in initNextStepData.
     */
    private String recruitType = "1"; // 1代表点工 2代表班组
    private List<UnitListBean.DataBean> workKindData;
    private List<UnitListBean.DataBean> projectTypeData;
    private List<UnitListBean.DataBean> boonData;
    /**
     * The current choice handed to the single-selection picker; it starts at 0 before anything is
     * picked.
     */
    private int projectTypePosition = 0;
    /**
     * Work-kind and benefit indices from the last OK, passed back to the multi-selection pickers
     * as the preselection.
     */
    private List<Integer> workKindPositionList = new ArrayList<>();
    private List<Integer> boonPositionList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entry_post_information);
        titleBarView = (TitleBarView) findViewById(R.id.entry_post_info_titleBar);
        nextStep = (TextView) findViewById(R.id.entry_post_info_next_step);
        workButton = (TextView) findViewById(R.id.work_button);
        clazzButton = (TextView) findViewById(R.id.clazz_button);
        workKindLayout = (RelativeLayout) findViewById(R.id.rl_entry_post_work_kind);
        projectTypeLayout = (RelativeLayout) findViewById(R.id.rl_entry_post_project_type);
        boonLayout = (RelativeLayout) findViewById(R.id.rl_entry_post_boon);
        wageLayout = (RelativeLayout) findViewById(R.id.rl_entry_post_wage);
        workAreaLayout = (RelativeLayout) findViewById(R.id.rl_entry_post_work_area);
        workKindText = (TextView) findViewById(R.id.entry_post_work_kind_text);
        projectTypeText = (TextView) findViewById(R.id.entry_post_project_type_text);
        boonText = (TextView) findViewById(R.id.entry_post_boon_text);
        wageText = (TextView) findViewById(R.id.entry_post_wage_text);
        workAreaText = (TextView) findViewById(R.id.entry_post_work_area_text);
        recruitStationEdit = (EditText) findViewById(R.id.edit_entry_post_name);
        recruitNumberEdit = (EditText) findViewById(R.id.edit_entry_post_need_people_number);
        detailAddressEdit = (EditText) findViewById(R.id.edit_entry_post_detailed_address);
        detailAddressEditLength = (TextView) findViewById(R.id.edit_entry_post_detailed_address_length);
    }

    /**
     * Checks the fields top to bottom and stops at the first empty one, so only one toast shows
     * per tap. The picker rows count as filled only after onClickOk has written their text.
     */
    private boolean judgeCan2NextPage() {
        if ("".equals(recruitStationEdit.getText().toString())) {
            ToastUtils.showShort(activity,"请输入招聘岗位");
            return false;
        }
        if ("".equals(workKindText.getText().toString())) {
            ToastUtils.showShort(activity,"请选择工种");
            return false;
        }
        if ("".equals(projectTypeText.getText().toString())) {
            ToastUtils.showShort(activity,"请选择工程类型");
            return false;
        }
        if ("".equals(recruitNumberEdit.getText().toString())) {
            ToastUtils.showShort(activity,"请输入招聘人数");
            return false;
        }
        if ("".equals(boonText.getText().toString())) {
            ToastUtils.showShort(activity,"请选择福利");
            return false;
        }
        if ("".equals(wageText.getText().toString())) {
            ToastUtils.showShort(activity,"请选择工资");
            return false;
        }
        if ("".equals(workAreaText.getText().toString())) {
            ToastUtils.showShort(activity,"请选择工作区域");
            return false;
        }
        if ("".equals(detailAddressEdit.getText().toString())) {
            ToastUtils.showShort(activity,"请输入详细地址");
            return false;
        }
        return true;
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntryPostInformationActivity.this.finish();
            }
        });
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the edit fields, recruit type and login values are copied now; work ids,
                // project type, benefits, salary and area ids were already written into info by
                // onClickOk. finish() removes this screen from the back stack.
                if (judgeCan2NextPage()) {
                    // 跳转到下一页
                    initNextStepData();
                    Intent intent = new Intent(activity, PostClaimInformationActivity.class);
                    intent.putExtra("recruitmentInfo",info);
                    startActivity(intent);
                    finish();

                }
            }
        });
        workKindLayout.setOnClickListener(this);
        projectTypeLayout.setOnClickListener(this);
        boonLayout.setOnClickListener(this);
        wageLayout.setOnClickListener(this);
        workAreaLayout.setOnClickListener(this);
        workButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles only when the type actually changes. The chosen button gets white text
                // on the filled blue background, and the other gets blue text on the outlined one;
                // the clazz handler mirrors this for type "2".
                if(!"1".equals(recruitType)) {
                    recruitType = "1";
                    workButton.setTextColor(ContextCompat.getColor(activity,R.color.white));
                    workButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.common_blue_btn_background_radius_6));
                    clazzButton.setTextColor(ContextCompat.getColor(activity,R.color.blue));
                    clazzButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.btn_blue_frame_background));
                }
            }
        });
        clazzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"2".equals(recruitType)) {
                    recruitType = "2";
                    clazzButton.setTextColor(ContextCompat.getColor(activity,R.color.white));
                    clazzButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.common_blue_btn_background_radius_6));
                    workButton.setTextColor(ContextCompat.getColor(activity,R.color.blue));
                    workButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.btn_blue_frame_background));
                }
            }
        });
        detailAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows the live character count against 128, e.g. 10 characters gives "10/128";
                // the count is only displayed, not capped here.
                detailAddressEditLength.setText(length + "/128");
            }
        });
    }

    /**
     * Reads account and organization code from the "loginInfo" preferences, with missing keys read
     * as "". It writes into the info object created in initData, so that object must exist first.
     */
    private void initNextStepData() {
        SharedPreferences sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String account = sp.getString("commonLoginName","");
        String organizationCode = sp.getString("organizationCode","");
        info.setOrganizationCode(organizationCode);
        info.setAccount(account);
        info.setRecruitType(recruitType);
        info.setRecruitStation(recruitStationEdit.getText().toString().trim());
        info.setRecruitNumber(recruitNumberEdit.getText().toString().trim());
        info.setAddress(detailAddressEdit.getText().toString().trim());
    }

    @Override
    protected void initData() {
        // This single RecruitmentInfo collects values from onClickOk and initNextStepData and is
        // the object put into the next screen's intent.
        info = new RecruitmentInfo();
        popWindowUtil = PopWindowUtil.getSingleton(this);
        popWindowUtil.setOnPopClickListener(this);
        mPositionList = new ArrayList<>();
        // Three -1 entries stand for province, city and county before any area has been chosen.
        mPositionList.add(-1);
        mPositionList.add(-1);
        mPositionList.add(-1);

        // Fills codeCityInfo off the main thread; the location row passes that field to its
        // picker.
        new LoadingThread().start();

        // Each name string also decides, inside getUnit's onSuccess, which list field receives the
        // result.
        getUnit("工种字典数据");
        getUnit("项目分类");
        getUnit("福利");
    }

    @Override
    public void onClick(View v) {
        // The name list is rebuilt on every click. A row whose dictionary is still null or empty
        // opens no picker. Ranks are 1 work kind, 2 project type, 3 benefits, 4 wage and 5 area.
        List<String> list = new ArrayList<>();
        switch (v.getId()) {
            case R.id.rl_entry_post_work_kind:
                if(workKindData != null && workKindData.size() > 0) {
                    for (int i = 0; i < workKindData.size(); i++) {
                        list.add(workKindData.get(i).getName());
                    }
                    popWindowUtil.showMultipleSelectionPopWindow(v,list,1,workKindPositionList);
                }
                break;
            case R.id.rl_entry_post_project_type:
                if (projectTypeData != null && projectTypeData.size() > 0) {
                    for (int i = 0; i < projectTypeData.size(); i++) {
                        list.add(projectTypeData.get(i).getName());
                    }
                    popWindowUtil.showSingleSelectionPopWindow(v,list,2,projectTypePosition);
                }
                break;
            case R.id.rl_entry_post_boon:
                if(boonData != null && boonData.size() > 0) {
                    for (int i = 0; i < boonData.size(); i++) {
                        list.add(boonData.get(i).getName());
                    }
                    popWindowUtil.showMultipleSelectionPopWindow(v,list,3,boonPositionList);
                }
                break;
            case R.id.rl_entry_post_wage:
                // The wage picker needs no loaded data, so it opens on every click.
                popWindowUtil.showWagePopWindow(v,4);
                break;
            case R.id.rl_entry_post_work_area:
                popWindowUtil.showLocationPopWindow(v,5,codeCityInfo,isFirstOpen,mPositionList);
                break;
        }
    }

    @Override
    public void onClickOk(int rank, List<Integer> list, WageBean wageBean) {
        // Each rank's list holds indices chosen in the picker, and each index points into the
        // matching dictionary list.
        switch (rank) {
            case 1:
                // Names are joined with "、" for display and nums with "," for info. For example,
                // indices [0,2] with names A and C and nums 3 and 7 give "A、C" and "3,7". An empty
                // choice leaves both strings empty, so the row fails validation.
                workKindPositionList.clear();
                workKindPositionList.addAll(list);
                StringBuilder sb = new StringBuilder();
                StringBuilder numSb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i != list.size() - 1) {
                        sb.append(workKindData.get(list.get(i)).getName());
                        sb.append("、");
                        // After addAll, workKindPositionList.get(i) is the same index as
                        // list.get(i), so name and num come from the same entry.
                        numSb.append(workKindData.get(workKindPositionList.get(i)).getNum());
                        numSb.append(",");
                    } else {
                        sb.append(workKindData.get(list.get(i)).getName());
                        numSb.append(workKindData.get(workKindPositionList.get(i)).getNum());
                    }
                }
                workKindText.setText(sb.toString().trim());
                info.setWorkIdSets(numSb.toString().trim());
                break;
            case 2:
                // Single selection uses only the first index; the project type is stored as that
                // entry's num in string form.
                projectTypePosition = list.get(0);
                projectTypeText.setText(projectTypeData.get(projectTypePosition).getName());
                info.setProjectType(String.valueOf(projectTypeData.get(projectTypePosition).getNum()));
                break;
            case 3:
                // Uses the same joining as rank 1: names with "、" go to the row, and nums with ","
                // go to info's weal content.
                boonPositionList.clear();
                boonPositionList.addAll(list);
                StringBuilder sb1 = new StringBuilder();
                StringBuilder numSb1 = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i != list.size() - 1) {
                        sb1.append(boonData.get(list.get(i)).getName());
                        sb1.append("、");
                        numSb1.append(boonData.get(boonPositionList.get(i)).getNum());
                        numSb1.append(",");
                    } else {
                        sb1.append(boonData.get(list.get(i)).getName());
                        numSb1.append(boonData.get(boonPositionList.get(i)).getNum());
                    }
                }
                info.setWealContent(numSb1.toString().trim());
                boonText.setText(sb1.toString().trim());
                break;
            case 4:
                // Maps the picker type to salaryType: 0 is "1" and is shown as 面议; 1 is "2" for a
                // daily price; 2 is "3" for a daily range; anything else is "4" for a price per
                // square metre.
                if (wageBean.getType() == 0) {
                    wageText.setText("面议");
                    info.setSalaryType("1");
                } else if (wageBean.getType() == 1) {
                    // The price is an int, so this test against "" always passes and the wage
                    // text and fields are always set.
                    if (!"".equals(wageBean.getMixPrice())) {
                        // Integer.valueOf boxes the int price for %d.
                        wageText.setText(String.format("%d元/天",Integer.valueOf(wageBean.getMixPrice())));
                        info.setSalaryType("2");
                        info.setSalaryContent(String.valueOf(wageBean.getMixPrice()));
                    }
                } else if (wageBean.getType() == 2){
                    // For a range, the minimum goes to salaryContent and the maximum to
                    // salaryText. For example, 200 and 300 show "200 - 300元/天".
                    if (!"".equals(wageBean.getMixPrice()) && !"".equals(wageBean.getMaxPrice())) {
                        wageText.setText(String.format("%d - %d元/天",Integer.valueOf(wageBean.getMixPrice()),Integer.valueOf(wageBean.getMaxPrice())));
                        info.setSalaryType("3");
                        info.setSalaryContent(String.valueOf(wageBean.getMixPrice()));
                        info.setSalaryText(String.valueOf(wageBean.getMaxPrice()));
                    }
                } else {
                    if (!"".equals(wageBean.getMixPrice())) {
                        wageText.setText(String.format("%d元/平米",Integer.valueOf(wageBean.getMixPrice())));
                        info.setSalaryType("4");
                        info.setSalaryContent(String.valueOf(wageBean.getMixPrice()));
                    }
                }
                break;
            case 5:
                // The list holds province, city and county indices. Each level is looked up inside
                // the one before, so the county index is only meaningful within the chosen city.
                isFirstOpen = false;
                mPositionList.clear();
                mPositionList.addAll(list);
                String provinceName = codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaName();
                String cityName = codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getAreaName();
                String countyName = codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getAreaList().get(mPositionList.get(2)).getAreaName();
                // The three names are concatenated with no separator for display, while the
                // matching ids are stored separately as strings.
                workAreaText.setText(String.format("%s%s%s",provinceName,cityName,countyName));
                int provincesId = codeCityInfo.getAreaList().get(mPositionList.get(0)).getId();
                int citiesId = codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getId();
                int areasId = codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getAreaList().get(mPositionList.get(2)).getId();
                info.setProvincesId(String.valueOf(provincesId));
                info.setCitiesId(String.valueOf(citiesId));
                info.setAreasId(String.valueOf(areasId));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The callback matches on the captured name. Any name other than the first two is stored as
     * benefits. A failure shows the error text; an exception is ignored, so that list stays null
     * and its row opens nothing.
     */
    private void getUnit(final String name) {
        mNetCompanyManager.getUnit(name, 5000, 5000, new UnitListListener() {
            @Override
            public void onPrepare(String url) {

            }

            @Override
            public void onSuccess(UnitListBean bean) {
                if("工种字典数据".equals(name)) {
                    workKindData = bean.getData();
                } else if("项目分类".equals(name)) {
                    projectTypeData = bean.getData();
                } else {
                    boonData = bean.getData();
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(activity,error);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * 加载数据
     */
    private class LoadingThread extends Thread {
        @Override
        public void run() {
            try {
                // Sizes the buffer from available(), fills it with one read, decodes it as UTF-8
                // and parses it with Gson. If an IOException occurs, it prints the stack trace and
                // codeCityInfo keeps its previous value.
                InputStream is = getAssets().open("code_city.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                String response = new String(buffer, "utf-8");
                Gson gson = new Gson();
                codeCityInfo = gson.fromJson(response, CodeCityInfo.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
