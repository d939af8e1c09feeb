/*
 * Shows the details of one job post, fetched by the id in the launching intent. initData stores
 * the id and starts the request. The success callback copies each field of the returned data into
 * its text view, formatting the date, salary, location, head count and age range on the way. If
 * the data is null, or the request fails or throws, the views keep what the layout gave them. The
 * title bar's left button only closes the screen.
 */
package com.mivator.labor.labor.activity.job;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.view.TitleBarView;
import com.velravex.labor.net.bean.PostDetailBean;
import com.velravex.labor.net.bean.PostDetailInfo;
import com.velravex.labor.net.callback.PostDetailListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * describe:招聘信息详情-基本信息
 */
public class PostBaseInfoActivity extends BaseActivity {

    private TitleBarView mTitleBarView;
    private TextView jobName,updateTime,salary,location,workKind,projectType,peopleNumber,age,request,wealContent,contactPeople,contactPhone,email,description;
    /**
     * Post id from the intent, read in initData and sent as is.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_base_info);

        mTitleBarView = (TitleBarView) findViewById(R.id.post_base_info_titleBar);
        jobName = (TextView) findViewById(R.id.post_detail_job_name);
        updateTime = (TextView) findViewById(R.id.post_detail_update_time);
        salary = (TextView) findViewById(R.id.post_detail_salary);
        location = (TextView) findViewById(R.id.post_detail_location);
        workKind = (TextView) findViewById(R.id.base_info_work_kind);
        projectType = (TextView) findViewById(R.id.base_info_project_type);
        peopleNumber = (TextView) findViewById(R.id.base_info_need_people_number);
        age = (TextView) findViewById(R.id.base_info_age);
        wealContent = (TextView) findViewById(R.id.base_info_weal_content);
        request = (TextView) findViewById(R.id.base_info_request);
        contactPeople = (TextView) findViewById(R.id.base_info_contact_people);
        contactPhone = (TextView) findViewById(R.id.base_info_contact_phone);
        email = (TextView) findViewById(R.id.base_info_email);
        description = (TextView) findViewById(R.id.base_info_position_description);
    }

    @Override
    protected void initEvents() {
        mTitleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        id=getIntent().getStringExtra("id");
        getRecruitTelegram();
    }

    /**
     * 获取招聘信息详情
     */
    private void getRecruitTelegram(){
        mNetCompanyManager.getRecruitTelegram(id, new PostDetailListener() {
            @Override
            public void onPrepare(String requestType) {

            }

            @Override
            public void onSuccess(PostDetailBean bean) {
                PostDetailInfo info=bean.getData();
                // A reply without data leaves every view unchanged.
                if (info!=null){
                    jobName.setText(info.getRecruitStation());
                    // Shows the date only, in the device's default time zone, so the time of day
                    // is dropped.
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                    Date date=new Date(info.getCreateDate());
                    updateTime.setText(sdf.format(date));
                    String slaryType=info.getSalaryType();
                    // Salary type "1" shows the negotiable label with no amount. Types are
                    // compared as strings, so a null type falls through to the last branch.
                    if ("1".equals(slaryType)){
                        salary.setText("面议");
                    }else if ("2".equals(slaryType)){
                        // Fixed daily pay: a content of 300 shows "300元/天".
                        salary.setText(String.format("%s元/天",info.getSalaryContent()));
                    }else if ("3".equals(slaryType)){
                        // Daily range, with content as the low end and text as the high end: 200
                        // and 300 show "200 - 300元/天".
                        salary.setText(String.format("%s - %s元/天",info.getSalaryContent(),info.getSalaryText()));
                    }else {
                        // Any other type, null included, is priced per square metre from the
                        // content alone.
                        salary.setText(String.format("%s元/平米",info.getSalaryContent()));
                    }

                    // Province, city, area and address are joined with no separator, and a null
                    // part prints as "null".
                    location.setText(String.format("%s%s%s%s",info.getProvinces(),info.getCities(),info.getAreas(),info.getAddress()));
                    workKind.setText(info.getWorkNameSets());
                    projectType.setText(info.getProjectType());
                    // For example, a count of 20 shows "20人".
                    peopleNumber.setText(String.format("%s人",info.getRecruitNumber()));
                    // Start 18 and end 45 show "18-45岁".
                    age.setText(String.format("%s-%s岁",info.getAgeStart(),info.getAgeEnd()));
                    wealContent.setText(info.getWealContent());
                    request.setText(info.getClaim());
                    contactPeople.setText(info.getName());
                    contactPhone.setText(info.getPhone());
                    email.setText(info.getEmail());
                    description.setText(info.getDescription());
                }
            }

            // Errors are not shown, and the screen keeps its layout defaults.
            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
