/*
 * Shows a project's settlement statements in one ListView that switches between two adapters: the
 * paged statement list and, after a tap, the worker details of one statement. isShowDetail records
 * which is showing; it blocks taps and paging while details show, and the title back button and
 * back key return to the list before leaving. Paging asks for pageSize items per call and stops
 * once a page comes back short.
 */
package com.mivator.labor.standard.project.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivator.labor.R;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.standard.project.adapter.StatementsAdapter;
import com.mivator.labor.standard.project.adapter.StatementsDetailAdapter;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.callback.PayRollListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算单：项目的结算单列表，点击一张结算单在本页显示其工人结算明细，返回回到列表
 */
public class StatementsActivity extends NormalBaseActivity {

    private TitleBarView titleBarView;
    private ListView listView;
    private StatementsAdapter adapter;
    private List<PayRollInfo> mData;
    private List<PayRollInfo> detailData;
    private String projectCode, projectName;
    /**
     * Next page to request; raised only when a non-empty page arrives.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    /**
     * One past the last visible row, set in onScroll.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Cleared when a request is sent and set again by its outcome, so only one list request is out
     * at a time.
     */
    private boolean isGetMoreData = true;
    private boolean isShowDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statements);
        titleBarView = (TitleBarView) findViewById(R.id.statements_titleBar);
        listView = (ListView) findViewById(R.id.statements_listView);
        listView.setEmptyView(findViewById(R.id.ll_empty_view));
        projectCode = getIntent().getStringExtra("projectCode");
        projectName = getIntent().getStringExtra("projectName");
        mData = new ArrayList<>();
        detailData = new ArrayList<>();
        // Made once and put back each time the page returns from details, so loaded pages are
        // kept.
        adapter = new StatementsAdapter(this, mData);
        showStatements();
        // First page; further pages come from the scroll listener.
        getSettlementList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps in the details view are ignored, since positions there do not index mData.
                if (!isShowDetail) {
                    getSettlementDetail(mData.get(position));
                }
            }
        });
        // 上拉自动加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Loads when scrolling stops within two rows of the end: first visible 3 with 5
                // visible gives 8, and 8 + 2 >= 10 rows.
                if (!isShowDetail && (mLastVisibleItem + 2) >= mTotalItemCount && i == SCROLL_STATE_IDLE && isGetMoreData) {
                    getSettlementList();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                mLastVisibleItem = i + i1;
                mTotalItemCount = i2;
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, which would close the activity, and
        // shows the list instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowDetail) {
            showStatements();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void back() {
        if (isShowDetail) {
            showStatements();
        } else {
            finish();
        }
    }

    private void showStatements() {
        isShowDetail = false;
        titleBarView.setTitleText(projectName);
        listView.setAdapter(adapter);
    }

    private void getSettlementList() {
        mNetWorkerManager.getSettlementListByProjectCodeAndSysTeamNo(projectCode, "", String.valueOf(pageNo), String.valueOf(pageSize), new PayRollListListener() {
            @Override
            public void onPrepare(String value) {
                isGetMoreData = false;
            }

            @Override
            public void onSuccess(PayRollListBean payRollListBean) {
                List<PayRollInfo> data = payRollListBean.getData();
                // An empty or null page leaves isGetMoreData false from onPrepare, so paging
                // stops.
                if (data != null && data.size() > 0) {
                    // A full page means more may follow: 8 items keep paging on, 5 stop it.
                    isGetMoreData = data.size() >= pageSize;
                    pageNo++;
                    mData.addAll(data);
                }
                // Notified even while details show; the list adapter then holds the new rows on
                // return.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String value) {
                // Failure reopens paging with pageNo unchanged, so the next scroll retries the
                // same page.
                isGetMoreData = true;
                ToastUtils.showShort(getApplicationContext(), value);
            }

            @Override
            public void onException(Exception e) {
                isGetMoreData = true;
            }
        });
    }

    /**
     * The statement is final so its status reaches the details adapter inside the callback.
     */
    private void getSettlementDetail(final PayRollInfo statement) {
        mNetWorkerManager.getSettlementDetailById(statement.getId(), 5000, 5000, new PayRollListListener() {
            @Override
            public void onPrepare(String value) {
                showDialog();
            }

            @Override
            public void onSuccess(PayRollListBean payRollListBean) {
                closeDialog();
                // Cleared first so details of an earlier statement do not mix in.
                detailData.clear();
                if (payRollListBean.getData() != null) {
                    detailData.addAll(payRollListBean.getData());
                }
                // Switches to the details view only after a successful answer; a failure stays on
                // the list.
                isShowDetail = true;
                titleBarView.setTitleText("结算明细");
                // the signature column follows the statement's status
                listView.setAdapter(new StatementsDetailAdapter(StatementsActivity.this, statement.getStatus(), detailData));
            }

            @Override
            public void onFail(String value) {
                closeDialog();
                ToastUtils.showShort(getApplicationContext(), value);
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
            }
        });
    }
}
