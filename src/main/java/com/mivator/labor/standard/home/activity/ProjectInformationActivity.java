/*
 * Shows the details of one project and the companies taking part in it. onCreate sets the layout
 * and reads the project codes, name and address from the intent. initData then looks up the views
 * and starts two separate requests, one filling the detail fields and one filling the company
 * list, and each response writes only its own views.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.adapter.JoinProjectCompanyAdapter;
import com.mivator.labor.standard.view.FullyLinearLayoutManager;
import com.velravex.labor.net.bean.CompanyInfo;
import com.velravex.labor.net.bean.CompanyListBean;
import com.velravex.labor.net.bean.ProjectBean;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.callback.CompanyListListener;
import com.velravex.labor.net.callback.ProjectInfoListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProjectInformationActivity extends NormalBaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private ImageView back;
    private TextView mNameView;
    private TextView mAddressView;
    private TextView mIdView;
    private TextView mTypeView;
    private TextView mLicenseView;
    private TextView mLocationView;
    private TextView mAreaView;
    private TextView mMoneyView;
    private TextView mStartTimeView;
    private TextView mEndTimeView;
    /**
     * Wraps the company list; hidden when the project has no participating companies.
     */
    private LinearLayout joinedCompany;//参与施工单位布局

    private String organizationCode;//组织code
    private String projectCode;//项目code
    /**
     * Name and address are shown from these extras, not from the project info response.
     */
    private String projectName;
    private String projectAddress;

    @Override
    protected void initData() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_join_build);
        back = (ImageView) findViewById(R.id.back_image);
        mNameView = (TextView) findViewById(R.id.project_name);
        mAddressView = (TextView) findViewById(R.id.project_address);
        mIdView = (TextView) findViewById(R.id.project_id);
        mTypeView = (TextView) findViewById(R.id.project_type);
        mLicenseView = (TextView) findViewById(R.id.project_license_number);
        mLocationView = (TextView) findViewById(R.id.project_location);
        mAreaView = (TextView) findViewById(R.id.project_area);
        mMoneyView = (TextView) findViewById(R.id.project_money);
        mStartTimeView = (TextView) findViewById(R.id.project_start_time);
        mEndTimeView = (TextView) findViewById(R.id.project_end_time);
        joinedCompany = (LinearLayout) findViewById(R.id.ll_joined_company);
        getProjectInfo();
        getCooperationProjectList();
    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_build_more_info);
        Intent intent = getIntent();
        organizationCode = intent.getStringExtra("organizationCode");
        projectCode = intent.getStringExtra("projectCode");
        projectName = intent.getStringExtra("projectName");
        projectAddress = intent.getStringExtra("projectAddress");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }

    private void getProjectInfo() {
        mNetCompanyManager.getProjectInfo(organizationCode, projectCode, 5000, 5000, new ProjectInfoListener() {
            @Override
            public void onPrepare(String s) {

            }

            @Override
            public void onSuccess(ProjectBean projectBean) {
                ProjectInfo info = projectBean.getData();
                if (info != null) {
                    // Every field keeps its layout default when the response carries no data.
                    mNameView.setText(projectName);
                    mAddressView.setText(projectAddress);
                    mIdView.setText(info.getProjectCode());
                    mTypeView.setText(info.getProjectCategory());
                    mLicenseView.setText(info.getBuilderLicenceNum());
                    mLocationView.setText(info.getArea());
                    // Area and contract amount are shown as returned, with a unit suffix appended.
                    mAreaView.setText(info.getBuildingArea() + "㎡");
                    mMoneyView.setText(info.getTotalContractAmt() + "万元");
                    // Dates are treated as epoch milliseconds, as Date(long) expects, and
                    // formatted with dots between year, month and day in the device's default time
                    // zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    long startTime = info.getStartDate();
                    // Zero or a negative value means no date and blanks the field instead of
                    // showing the epoch start.
                    if (startTime > 0) {
                        Date startDate = new Date(startTime);
                        mStartTimeView.setText(simpleDateFormat.format(startDate));
                    } else {
                        mStartTimeView.setText("");
                    }
                    long endTime = info.getCompleteDate();
                    if (endTime > 0) {
                        Date endDate = new Date(endTime);
                        mEndTimeView.setText(simpleDateFormat.format(endDate));
                    } else {
                        mEndTimeView.setText("");
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(getApplicationContext(), errorMsg);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    private void getCooperationProjectList() {
        mNetCompanyManager.getCooperationProjectList(projectCode, 5000, 5000, new CompanyListListener() {
            @Override
            public void onPrepare(String s) {

            }

            @Override
            public void onSuccess(CompanyListBean companyListBean) {
                List<CompanyInfo> companyList = companyListBean.getData();
                // A null or empty list hides the whole section.
                if (companyList != null && companyList.size() > 0) {
                    joinedCompany.setVisibility(View.VISIBLE);
                    // Each successful response installs a new adapter and layout manager on the
                    // list.
                    JoinProjectCompanyAdapter adapter = new JoinProjectCompanyAdapter(mContext, companyList);
                    if (mRecyclerView != null) {
                        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
                        mRecyclerView.setAdapter(adapter);
                    }
                } else {
                    joinedCompany.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(getApplicationContext(), errorMsg);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }
}
