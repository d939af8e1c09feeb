/*
 * Shows the projects returned by getOndoingProjectsByUserId for the user id passed in the
 * launching intent, and hands the tapped one to face check-in scanning. onCreate starts the
 * request and binds the list views. The callback appends results to mData, builds or refreshes the
 * adapter through refreshRecyclerView, and switches between the empty view and the list. Tapping a
 * project whose deviceType is 1, 2, 5 or 6 stores its name in the projectInfo preferences, opens
 * FaceCheckInScanActivity with the project's details and closes this screen. Any other deviceType
 * only shows a toast saying the project does not support attendance from the phone.
 */
package com.mivator.labor.standard.badrecord.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.activity.personManagement.FaceCheckInScanActivity;
import com.mivator.labor.standard.badrecord.adapter.NewProjectListAdapter;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.callback.ProjectListInfoListener;

import java.util.ArrayList;
import java.util.List;

public class NewProjectListActivity extends NormalBaseActivity {
    private TitleBarView titleBarView;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter by reference. It is assigned only in onCreate and then
     * only appended to, so notifyDataSetChanged is enough to show new rows.
     */
    private List<ProjectInfo> mData;
    private LinearLayout mEmptyView;
    private String userId;
    /**
     * Stays null until the first non-empty result arrives. refreshRecyclerView uses that null to
     * decide between creating the adapter and only notifying it.
     */
    private NewProjectListAdapter adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as SelectBadRecordTypeActivity, so the recycler, empty view and
        // title bar ids below come from that layout.
        setContentView(R.layout.activity_select_bad_record_type);
        userId = getIntent().getStringExtra("userId");
        mData = new ArrayList<>();
        getOndoingProjectsByUserId();
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mEmptyView = findViewById(R.id.ll_empty_view);
        titleBarView = findViewById(R.id.add_bad_record_titleBar);
        titleBarView.setTitleText("项目选择");
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void refreshRecyclerView() {
        if (adapter == null) {
            adapter = new NewProjectListAdapter(mContext, mData);
            adapter.setOnItemClickListen(new NewProjectListAdapter.OnItemClickListen() {
                @Override
                public void onItemClick(int position) {
                    // The check reads the tapped project's own device type. Only the values 1, 2,
                    // 5 and 6 continue to the scan screen.
                    int deviceType = mData.get(position).getDeviceType();
                    if (deviceType == 1 || deviceType == 2 || deviceType == 5 || deviceType == 6) {
                        // The project name reaches the next screen through the projectInfo
                        // preferences, not through the intent. apply queues the write, and the
                        // scan screen is started after that.
                        SharedPreferences sharedPreferences = getSharedPreferences("projectInfo", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("projectName", mData.get(position).getProjectName());
                        edit.apply();
                        Intent intent = new Intent(mContext, FaceCheckInScanActivity.class);
                        intent.putExtra("projectCode", mData.get(position).getProjectCode());
                        intent.putExtra("deviceType", deviceType);
                        intent.putExtra("projectId", mData.get(position).getProjectId());
                        // The project's position list is passed as a parcelable list together with
                        // the code, device type and id.
                        intent.putParcelableArrayListExtra("positionList", mData.get(position).getPositionList());
                        startActivity(intent);
                        // Finishing removes this picker from the back stack, so leaving the scan
                        // screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(NewProjectListActivity.this, "您所选的项目不支持手机端考勤！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getOndoingProjectsByUserId() {
        mNetCompanyManager.getOndoingProjectsByUserId(userId,
                new ProjectListInfoListener() {
                    @Override
                    public void onPrepare(String result) {
                    }

                    @Override
                    public void onException(Exception exception) {
                    }

                    @Override
                    public void onFail(String errorStr) {
                        ToastUtils.showShort(mContext, errorStr);
                    }

                    @Override
                    public void onSuccess(ProjectListBean projectListBean) {
                        List<ProjectInfo> data = projectListBean.getData();
                        // A null or empty result leaves mData and the adapter untouched. The
                        // visibility check below still runs, so an empty first response shows the
                        // empty view.
                        if (data != null && data.size() > 0) {
                            mData.addAll(data);
                            refreshRecyclerView();
                        }
                        // Visibility depends on the total number of rows collected, not on this
                        // response alone.
                        if (mData.size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
