/*
 * Lets the user pick one item and returns it to the caller as an activity result whose result code
 * equals the incoming type. The type extra chooses the source: 17 loads the user's projects page
 * by page, 23 loads teams for projectCode, 18 loads workers for teamSysNo, and 20 loads the unit
 * list for 时间类型. Any other value sets no title and loads nothing. Projects, teams and workers
 * share itemStrings and projectAdapter, with a parallel list holding the full records used to
 * build the result. The unit list gets its own adapter in showRecyclerView, and only the project
 * list loads more pages when scrolled near its end.
 */
package com.mivator.labor.standard.badrecord.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.standard.badrecord.adapter.SelectTypeAdapter;
import com.velravex.labor.net.bean.ClazzInfo;
import com.velravex.labor.net.bean.ClazzListBean;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.bean.WorkerInProjectInfo;
import com.velravex.labor.net.bean.WorkerListInProjectBean;
import com.velravex.labor.net.callback.ClazzListListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.UnitListListener;
import com.velravex.labor.net.callback.WorkerListInProjectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择不良记录
 */
public class SelectBadRecordTypeActivity extends NormalBaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Next page to request for type 17, starting at 1. It is advanced only in the success
     * callback.
     */
    private int pageNo = 1;
    /**
     * Page size sent with each project request. A page with fewer items than this marks the last
     * page.
     */
    private int pageSize = 20;
    private TitleBarView titleBar;
    private LinearLayoutManager mLinearLayoutManager;
    private List<ProjectInfo> projectData;
    /**
     * Index of the last row on screen. It is updated on every scroll and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayout mEmptyView;
    /**
     * Turns false once the server returns a short or empty page. After that, scrolling no longer
     * requests more.
     */
    private boolean isGetMoreData = true;
    /**
     * Set before each project request and cleared in onException, onFail and onSuccess, so a
     * scroll cannot start a second request while one is pending.
     */
    private boolean isGetDataIng = false;//处于获取数据中
    private SelectTypeAdapter projectAdapter;
    /**
     * Row labels shown by projectAdapter. Only the loader matching type fills it, so a row
     * position is also an index into projectData, classData or workerData.
     */
    private List<String> itemStrings;
    /**
     * Chooses which list to load and is also the result code passed to setResult.
     */
    private int type;//页面类型
    private String userId;
    private String projectCode;
    private String teamSysNo;
    private String organizationCode;
    private List<ClazzInfo> classData;
    private List<WorkerInProjectInfo> workerData;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bad_record_type);
        projectData = new ArrayList<>();
        classData = new ArrayList<>();
        workerData = new ArrayList<>();
        itemStrings = new ArrayList<>();
        // userId and organizationCode come from the loginInfo preferences and fall back to an
        // empty string when absent.
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        organizationCode = sharedPreferences.getString("organizationCode", "");
        Intent intent = getIntent();
        // The value is -1 when the extra is missing, which matches none of the branches below.
        type = intent.getIntExtra("type", -1);
        projectCode = intent.getStringExtra("projectCode");
        teamSysNo = intent.getStringExtra("teamSysNo");
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mEmptyView = findViewById(R.id.ll_empty_view);
        titleBar = findViewById(R.id.add_bad_record_titleBar);
        if (type == 17) {
            getProjectsByUserId();
            titleBar.setTitleText("选择项目");
        } else if (type == 23) {
            titleBar.setTitleText("选择班组");
            getTeamsByProjectCodeApp();
        } else if (type == 20) {
            titleBar.setTitleText("选择时间类型");
            getUnit("时间类型");
        } else if (type == 18) {
            titleBar.setTitleText("选择工人");
            getWorkersByTeamSysNoApp();
        }
    }

    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当前为最底部，并且为停止滚动状态，且获取更多数据的标志属性是true
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount() && isGetMoreData && !isGetDataIng) {
                    // The other types load a single list, so scrolling never triggers a reload for
                    // them.
                    if (type == 17) {
                        getProjectsByUserId();
                    }
                }
            }
        });
    }

    /**
     * 刷新recyclerview,并绑定数据
     */
    private void refreshProjectRecyclerView() {
        if (projectAdapter == null) {
            // The adapter keeps the itemStrings reference, so rows appended by later pages appear
            // through notifyDataSetChanged.
            projectAdapter = new SelectTypeAdapter(mContext, itemStrings);
            projectAdapter.setOnItemClickListen(new SelectTypeAdapter.OnItemClickListen() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mContext, AddBadRecordActivity.class);
                    // Each branch reads the record at the tapped position from the list that its
                    // type filled. Type 20 never reaches here because showRecyclerView installs
                    // its own adapter.
                    if (type == 17) {
                        intent.putExtra("name", projectData.get(position).getProjectName());
                        intent.putExtra("projectCode", projectData.get(position).getProjectCode());
                    } else if (type == 23) {
                        intent.putExtra("name", classData.get(position).getTeamName());
                        intent.putExtra("teamSysNo", classData.get(position).getTeamSysNo());
                    } else if (type == 18) {
                        intent.putExtra("workerName", workerData.get(position).getWorkerName());
                        intent.putExtra("idCardType", workerData.get(position).getIdCardType());
                        intent.putExtra("idCardNumber", workerData.get(position).getIdCardNumber());
                        intent.putExtra("organizationCode", workerData.get(position).getOrganizationCode());
                    }
                    // Using type as the result code lets the caller tell which picker answered.
                    setResult(type, intent);
                    finish();
                }
            });
            mRecyclerView.setAdapter(projectAdapter);
        } else {
            projectAdapter.notifyDataSetChanged();
        }
    }

    private void getProjectsByUserId() {
        // Set before the call so the scroll listener skips further requests until a callback
        // clears the flag.
        isGetDataIng = true;
        mNetCompanyManager.getProjectsByUserId(userId, String.valueOf(pageNo), String.valueOf(pageSize),
                new ProjectListInfoListener() {
                    @Override
                    public void onPrepare(String result) {
                    }

                    @Override
                    public void onException(Exception exception) {
                        isGetDataIng = false;
                    }

                    @Override
                    public void onFail(String errorStr) {
                        isGetDataIng = false;
                        ToastUtils.showShort(mContext, errorStr);
                    }

                    @Override
                    public void onSuccess(ProjectListBean projectListBean) {
                        isGetDataIng = false;
                        List<ProjectInfo> data = projectListBean.getData();
                        // pageNo advances on every successful response, even an empty one, so a
                        // later scroll asks for the next page, not this one again.
                        pageNo++;
                        if (data != null && data.size() > 0) {
                            // Example: 13 projects with pageSize 20 means this was the last page.
                            // A full page of 20 leaves paging on.
                            if (data.size() < pageSize) {
                                isGetMoreData = false;
                            }
                            // Labels are appended in the same order as the records added below,
                            // which keeps itemStrings and projectData aligned by position.
                            for (int i = 0; i < data.size(); i++) {
                                itemStrings.add(data.get(i).getProjectName());
                            }
                            projectData.addAll(data);
                            refreshProjectRecyclerView();
                        } else {
                            isGetMoreData = false;
                        }
                        // The empty view depends on all projects collected so far, so an empty
                        // later page keeps the existing list visible.
                        if (projectData.size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void getUnit(String unit) {
        mNetCompanyManager.getUnit(unit, 5000, 5000, new UnitListListener() {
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
            public void onSuccess(UnitListBean unitListBean) {
                // The whole unit list comes back in one response and is handed over as is,
                // including a null or empty list.
                showRecyclerView(unitListBean.getData());
            }
        });
    }

    /**
     * 获取班组列表
     */
    private void getTeamsByProjectCodeApp() {
        mNetCompanyManager.getTeamsByProjectCodeApp(projectCode, organizationCode, new ClazzListListener() {
            @Override
            public void onPrepare(String result) {
            }

            @Override
            public void onException(Exception exception) {
            }

            @Override
            public void onFail(String errorStr) {
            }

            @Override
            public void onSuccess(ClazzListBean clazzListBean) {
                List<ClazzInfo> data = clazzListBean.getData();
                // Teams are loaded once. onFail and onException leave the screen unchanged and
                // show no message.
                if (data != null && data.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.size(); i++) {
                        itemStrings.add(data.get(i).getTeamName());
                    }
                    classData.addAll(data);
                    refreshProjectRecyclerView();
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取工人列表
     */
    private void getWorkersByTeamSysNoApp() {
        mNetCompanyManager.getWorkersByTeamSysNoApp(projectCode, organizationCode, teamSysNo, new WorkerListInProjectListener() {
            @Override
            public void onPrepare(String result) {

            }

            @Override
            public void onException(Exception exception) {

            }

            @Override
            public void onFail(String errorStr) {

            }

            @Override
            public void onSuccess(WorkerListInProjectBean workerListInProjectBean) {
                List<WorkerInProjectInfo> data = workerListInProjectBean.getData();
                // Workers are loaded once, with the same silent handling of failures as the team
                // list.
                if (data != null && data.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.size(); i++) {
                        itemStrings.add(data.get(i).getWorkerName());
                    }
                    workerData.addAll(data);
                    refreshProjectRecyclerView();
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a fresh label list and adapter on each call, separate from itemStrings and
     * projectAdapter. A tap returns the unit's name and num with type as the result code.
     */
    private void showRecyclerView(final List<UnitListBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // Replaces the layout manager set in onCreate with a new one for this list.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                List<String> listString = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    listString.add(data.get(i).getName());
                }
                SelectTypeAdapter adapter = new SelectTypeAdapter(mContext, listString);
                adapter.setOnItemClickListen(new SelectTypeAdapter.OnItemClickListen() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, AddBadRecordActivity.class);
                        // data is captured as final, so the tapped position indexes the same list
                        // the labels were built from.
                        intent.putExtra("name", data.get(position).getName());
                        intent.putExtra("num", data.get(position).getNum());
                        setResult(type, intent);
                        finish();
                    }
                });
                mRecyclerView.setAdapter(adapter);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
