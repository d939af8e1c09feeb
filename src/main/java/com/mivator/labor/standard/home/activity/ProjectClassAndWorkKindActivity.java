/*
 * Lists statistics records for one project, grouped by one of two types chosen with two tabs,
 * loading them page by page and opening a worker screen for a tapped group. initView sets up the
 * list and fetches the first page, and a scroll listener fetches further pages when scrolling
 * stops near the end. attenceReport shares pageNo, type, isGetMoreData and isGetDataIng with the
 * tab and scroll handlers. Tab switches reset the paging state before reloading. Each response
 * appends to groupData, advances pageNo and decides whether more pages remain.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.adapter.ProjectClazzGroupAdapter;
import com.mivator.labor.standard.view.SpacesItemDecoration;
import com.velravex.labor.net.bean.StatisticsInfo;
import com.velravex.labor.net.bean.StatisticsInfoBean;
import com.velravex.labor.net.callback.StatisticsListListener;

import java.util.ArrayList;
import java.util.List;

public class ProjectClassAndWorkKindActivity extends NormalBaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private ImageView back;
    private TextView classTab;
    private TextView workKindTab;
    /**
     * Adapter position of the last visible row. It is refreshed on every scroll event and read
     * once scrolling settles.
     */
    private int lastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;
    private ProjectClazzGroupAdapter groupAdapter;
    private String projectCode;
    private List<StatisticsInfo> groupData;
    private int pageNo = 1;
    /**
     * Rows requested per page; a page shorter than this marks the end of the data.
     */
    private final int pageSize = 8;
    /**
     * Cleared once a short or empty page arrives; only a tab switch sets it back to true.
     */
    private boolean isGetMoreData = true;
    /**
     * Grouping sent to the server as a string: 1 for the class tab and 2 for the work-kind tab.
     */
    private int type = 1;
    /**
     * Set in onPrepare and cleared in every result callback, so the scroll listener cannot start a
     * second request while one is running.
     */
    private boolean isGetDataIng = false;
    /**
     * Read from the intent with default 0 and only passed on to ProjectWorkerActivity.
     */
    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_clazz_and_work_kind);
        groupData = new ArrayList<>();
        Intent intent = getIntent();
        projectCode = intent.getStringExtra("projectCode");
        deviceType = intent.getIntExtra("deviceType", 0);
        initView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once scrolling stops near the end of the list
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    // Example: with 16 rows loaded, stopping with position 14 visible gives 14 + 2
                    // >= 16. That loads page 3, but only if the last page was full and no request
                    // is in flight.
                    if (isGetMoreData && !isGetDataIng) {
                        attenceReport();
                    }
                }
            }
        });
    }

    protected void initView() {
        mRecyclerView = findViewById(R.id.recycle_clazz);
        mEmptyView = findViewById(R.id.ll_empty_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        back = findViewById(R.id.back_image);
        classTab = findViewById(R.id.project_class_tab);
        workKindTab = findViewById(R.id.project_work_kind_tab);
        classTab.setOnClickListener(this);
        workKindTab.setOnClickListener(this);
        // The first page is fetched here instead of in initData, using type 1 and pageNo 1 from
        // the field defaults.
        attenceReport();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                ProjectClassAndWorkKindActivity.this.finish();
                break;
            case R.id.project_class_tab:
                // Re-tapping the active tab does nothing. Switching restyles both tabs, empties
                // groupData and restarts paging at page 1 before reloading.
                if (type != 1) {
                    type = 1;
                    classTab.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.class_tab_bg));
                    classTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    workKindTab.setBackground(null);
                    workKindTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue));
                    // groupData is emptied without notifying the adapter. The reload's refresh or
                    // showEmptyView brings the screen back in line with it.
                    groupData.clear();
                    isGetMoreData = true;
                    pageNo = 1;
                    attenceReport();
                }
                break;
            case R.id.project_work_kind_tab:
                // Mirrors the class tab, using type 2 and the swapped styling.
                if (type != 2) {
                    type = 2;
                    classTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue));
                    classTab.setBackground(null);
                    workKindTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    workKindTab.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.work_kind_tab_bg));
                    groupData.clear();
                    isGetMoreData = true;
                    pageNo = 1;
                    attenceReport();
                }
                break;
        }
    }

    private void attenceReport() {
        mNetCompanyManager.attenceReport(projectCode, String.valueOf(type), String.valueOf(pageNo), String.valueOf(pageSize), new StatisticsListListener() {
            @Override
            public void onPrepare(String msg) {
                isGetDataIng = true;
                ProjectClassAndWorkKindActivity.this.showDialog();
            }

            @Override
            public void onSuccess(StatisticsInfoBean response) {
                closeDialog();
                isGetDataIng = false;
                List<StatisticsInfo> infos = response.getData();
                if (infos != null && infos.size() > 0) {
                    // Example with pageSize 8: a page of 8 rows keeps paging on. A page of 5 rows
                    // is appended but ends paging. An empty page only ends paging and leaves
                    // pageNo unchanged.
                    if (infos.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    pageNo++;
                    groupData.addAll(infos);
                    refreshGroupRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                // Runs after every outcome, so the empty placeholder replaces the list whenever
                // groupData is empty, for example after a tab switch whose reload returned nothing
                // or failed.
                showEmptyView();
            }

            @Override
            public void onFail(String warnMsg) {
                isGetDataIng = false;
                closeDialog();
                ToastUtils.showShort(getApplicationContext(), warnMsg);
                showEmptyView();
            }

            @Override
            public void onException(Exception e) {
                isGetDataIng = false;
                closeDialog();
                showEmptyView();
            }

        });
    }

    private void showEmptyView() {
        if (groupData.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void refreshGroupRecyclerView() {
        // The adapter is created on the first non-empty page and built with groupData. Later pages
        // and tab switches only notify it.
        if (groupAdapter == null) {
            groupAdapter = new ProjectClazzGroupAdapter(mContext, groupData);
            groupAdapter.setOnItemClickListener(new ProjectClazzGroupAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mContext, ProjectWorkerActivity.class);
                    // The row is read from groupData at tap time, and type is the tab active then,
                    // so the extras match what is on screen.
                    intent.putExtra("teamOrTypeNo", groupData.get(position).getTeamOrTypeNo());
                    intent.putExtra("type", String.valueOf(type));
                    intent.putExtra("projectCode", projectCode);
                    intent.putExtra("titleName", groupData.get(position).getName());
                    intent.putExtra("deviceType",deviceType);
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }
    }
}
