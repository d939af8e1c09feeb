/*
 * Shows a paged list of a project's workers and opens a worker's details on tap. The list is
 * fetched by team when the "type" extra is "1", and by work type otherwise. onCreate reads the
 * extras and then calls initView, which wires the list and requests page 1; the scroll listener
 * set up in initEvents requests each later page. Both fetch methods share pageNo, isGetMoreData
 * and isGetDataIng with that listener, and each appends its page to mData. They then call
 * refreshRecyclerView, which builds the adapter on the first page with rows and only notifies it
 * after that.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.adapter.ProjectClazzPeopleAdapter;
import com.mivator.labor.standard.project.activities.PersonnelInformationActivity;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.WorkerListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目工人/按班组数据
 */

public class ProjectWorkerActivity extends NormalBaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private ProjectClazzPeopleAdapter adapter;
    private ImageView back;
    private LinearLayout mEmptyView;
    private List<WorkerInfo> mData;


    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Updated on every scroll event and read only when scrolling stops, so the load check uses the
     * last position seen while moving.
     */
    private int lastVisibleItem;// 最后一个可见条目的索引

    private String titleName;
    private String type;
    //班组编号/工种编号
    private String teamOrTypeNo;
    //项目编号
    private String projectCode;

    /**
     * Page to request next, starting at 1. It is increased after every successful response, even
     * an empty one, so a retry after onFail or onException asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * A page shorter than this many rows is taken as the last one and stops further loading.
     */
    private final int pageSize = 12;
    private int deviceType;//设备类型

    private boolean isGetMoreData = true;//判断是否可以获取更多数据
    private boolean isGetDataIng = false;//是否正在获取数据


    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_clazz);
        // Must exist before initView runs, because initView starts the first request and its
        // callback appends to this list.
        mData = new ArrayList<>();

        //接收传过来的参数
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        type = intent.getStringExtra("type");
        teamOrTypeNo = intent.getStringExtra("teamOrTypeNo");
        projectCode = intent.getStringExtra("projectCode");
        deviceType = intent.getIntExtra("deviceType", 0);

        // Runs after the extras are read, since it puts titleName in the header and uses type,
        // projectCode and teamOrTypeNo for the first request.
        initView();
    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(this);


        //为RecyclerView添加滑动监听事件。。。
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //需要当前recycleview的LayoutManager来获取最后一个可见的item的位置

                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more only when the scroll has stopped and the last visible row is within
                // two of the end. For example, with 12 rows loaded, stopping with row 10 or 11
                // visible requests the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {

                    //不可以获取更多数据
                    if (!isGetMoreData || isGetDataIng) {
                        // The in-flight check stops a second request for the same pageNo while one
                        // is still pending.
                        return;
                    }

                    if ("1".equals(type)) {
                        //按班组获取数据
                        getPersonsByTeam();
                    } else {
                        getPersonsByWorkType();
                    }
                }
            }
        });
    }

    protected void initView() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recycle_worker);
        mEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);

        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        back = (ImageView) this.findViewById(R.id.back_image);

        ((TextView) this.findViewById(R.id.project_title_name)).setText(titleName);

        if ("1".equals(type)) {
            //按班组获取数据
            getPersonsByTeam();
        } else {
            //按工种获取数据
            getPersonsByWorkType();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                ProjectWorkerActivity.this.finish();
                break;
            default:
                break;
        }
    }

    private void refreshRecyclerView() {
        if (null == adapter) {
            // Created on the first page that has rows and handed mData itself; later pages are
            // appended to mData and only notifyDataSetChanged is called.
            adapter = new ProjectClazzPeopleAdapter(mContext, "work", 0, mData);
            adapter.setOnItemClickListener(new ProjectClazzPeopleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mContext, PersonnelInformationActivity.class);
                    intent.putExtra("idCardType", String.valueOf(mData.get(position).getIdCardType()));
                    intent.putExtra("idCardNumber", mData.get(position).getIdCardNumber());
                    intent.putExtra("projectCode", projectCode);
                    intent.putExtra("deviceType", deviceType);
                    mContext.startActivity(intent);
                }

                @Override
                public void onBindClick(int position) {

                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 按工种获取工人列表
     */
    private void getPersonsByWorkType() {
        mNetCompanyManager.getPersonsByWorkType(projectCode, teamOrTypeNo, String.valueOf(pageNo), String.valueOf(pageSize), new WorkerListListener() {
            @Override
            public void onPrepare(String msg) {
                // Sets the in-flight flag the scroll listener checks; every outcome callback below
                // clears it again.
                isGetDataIng = true;
            }

            @Override
            public void onSuccess(WorkerListBean bean) {
                isGetDataIng = false;
                List<WorkerInfo> workers = bean.getData();

                pageNo++;
                if (workers != null && workers.size() > 0) {
                    // A page of 7 rows with pageSize 12 ends loading here. A full page of 12
                    // leaves loading on, and if the next page comes back empty, the else branch
                    // ends it.
                    if (workers.size() < pageSize) {
                        isGetMoreData = false;
                    }

                    mData.addAll(workers);

                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }

                // Visibility follows the total in mData, not this page, so an empty later page
                // keeps the list shown and only an empty first page shows mEmptyView.
                if (mData.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
                isGetDataIng = false;
                // Shows the error but leaves pageNo and isGetMoreData unchanged, so scrolling to
                // the end again retries the same page.
                ToastUtils.showShort(getApplicationContext(), error);
            }

            @Override
            public void onException(Exception e) {
                isGetDataIng = false;
            }
        });
    }

    /**
     * 按班组获取工人列表
     */
    private void getPersonsByTeam() {
        // Same paging and display steps as getPersonsByWorkType, but the request passes only
        // teamOrTypeNo without projectCode, and onFail shows no message.
        mNetCompanyManager.getPersonsByTeam(teamOrTypeNo, String.valueOf(pageNo), String.valueOf(pageSize), new WorkerListListener() {
            @Override
            public void onPrepare(String msg) {
                isGetDataIng = true;
            }

            @Override
            public void onSuccess(WorkerListBean bean) {
                isGetDataIng = false;
                List<WorkerInfo> workers = bean.getData();

                pageNo++;
                if (workers != null && workers.size() > 0) {
                    if (workers.size() < pageSize) {
                        isGetMoreData = false;
                    }

                    mData.addAll(workers);

                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }

                if (mData.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
                isGetDataIng = false;
            }

            @Override
            public void onException(Exception e) {
                isGetDataIng = false;
            }
        });
    }


}
