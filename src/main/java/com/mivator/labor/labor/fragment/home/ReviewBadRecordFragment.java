/*
 * Lists bad records awaiting review for one user, loading them page by page into badRecordData,
 * with pull to refresh and loading at the end of the list. onCreateView and the refresh listener
 * reset pageNo and the list, then call getToAuditBadRecordsList, whose reply appends rows and
 * builds the adapter on first data. Tapping a row opens a confirm popup through PopWindowUtil, and
 * confirming calls auditBadRecords, which on success removes that row. Two flags block the scroll
 * paging and the audit call while their requests are on their way.
 */
package com.mivator.labor.labor.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivator.labor.R;
import com.mivator.labor.common.fragment.BaseFragment;
import com.mivator.labor.common.model.WageBean;
import com.mivator.labor.common.utils.PopWindowUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.adapter.ReviewBadRecordAdapter;
import com.mivator.labor.standard.view.SpacesItemDecoration;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.WorkerListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 不良记录审核
 */

public class ReviewBadRecordFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ReviewBadRecordAdapter badRecordAdapter;
    private List<WorkerInfo> badRecordData;
    /**
     * True while no audit is on its way; onPrepare clears it, every other reply sets it again, and
     * auditBadRecords does nothing while it is false.
     */
    private boolean isGetNetDataIng_badRecords = true;
    /**
     * True means no page request is in flight, so a scroll to the end may ask for the next page.
     */
    private boolean isGetNetDataIng_list = true;
    /**
     * Next page to request; reset to 1 by a new view or a refresh and advanced only by a success
     * reply that is not stale.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    private String mUserId;
    private int lastVisibleItem;
    private boolean isGetMoreData = true;
    private LinearLayout emptyView;
    private SmartRefreshLayout refreshLayout;     //刷新控件
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The userId set by newInstance; it is sent with both the list request and the audit
        // request.
        mUserId = getArguments().getString("userId");
        // The inflated view is kept across onCreateView calls, with the list and the adapter bound
        // to it; the layout manager and the one scroll listener are set up again each time.
        if (view == null) {
            view = inflater.inflate(R.layout.review_record_fragment, container, false);
        }

        if (badRecordData == null) {
            badRecordData = new ArrayList<>();
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_check_page);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.check_page_refreshLayout);

        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);

        // Each new view starts again from page 1 with paging switched back on; the kept list is
        // emptied and the adapter told, so earlier rows are not shown beside the reloaded ones.
        pageNo = 1;
        badRecordData.clear();
        if (badRecordAdapter != null) {
            badRecordAdapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getToAuditBadRecordsList();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh repeats the same reset; finishRefresh in the success, failure
                // and exception replies then stops the refresh animation.
                pageNo = 1;
                badRecordData.clear();
                if (badRecordAdapter != null) {
                    badRecordAdapter.notifyDataSetChanged();
                }
                isGetMoreData = true;
                getToAuditBadRecordsList();
            }
        });
        // The view and its RecyclerView are kept, so clearing first stops listeners from piling
        // up, each of which would ask for the next page again.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//dx>0向右滚动，dy>0是向下滚动
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When idle and within two rows of the end, fetch the next page while
                // isGetMoreData holds and no page is on its way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 2) >= mLinearLayoutManager.getItemCount() && isGetMoreData && isGetNetDataIng_list) {
                    getToAuditBadRecordsList();
                }
            }
        });

        return view;
    }

    /**
     * 获取记录
     */
    private void getToAuditBadRecordsList() {
        // The page number is captured when the request is sent so the reply can be checked against
        // pageNo. For example, page 3 is asked for, a refresh then resets pageNo to 1, and the
        // page-3 reply finds 3 != 1 and is dropped.
        final int page = pageNo;
        mNetCompanyManager.getToAuditBadRecordsList(mUserId, String.valueOf(pageNo), String.valueOf(pageSize), new WorkerListListener() {
            @Override
            public void onSuccess(WorkerListBean workerListBean) {
                if (page != pageNo) {
                    // The list was reloaded or moved on since this page was asked for, so it is stale.
                    return;
                }
                isGetNetDataIng_list = true;
                List<WorkerInfo> mNetData = workerListBean.getData();
                refreshLayout.finishRefresh();
                // With pageSize 8, a reply of 8 rows keeps loading on, while fewer than 8 or none
                // marks the last page; pageNo advances either way.
                pageNo++;
                if (mNetData != null && mNetData.size() > 0) {
                    if (mNetData.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    badRecordData.addAll(mNetData);
                    // refreshBadRecord creates the adapter on the first non-empty page and
                    // otherwise only notifies it of the appended rows.
                    refreshBadRecord();
                } else {
                    isGetMoreData = false;
                }
                // Visibility depends on all rows loaded so far, not just this page.
                if (badRecordData.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPrepare(String msg) {
                // Marks the request as on its way, which blocks the scroll trigger until a reply
                // sets the flag back.
                isGetNetDataIng_list = false;
            }

            @Override
            public void onException(Exception e) {
                isGetNetDataIng_list = true;
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String msg) {
                isGetNetDataIng_list = true;
                ToastUtils.showShort(mActivity,msg);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 不良记录
     */
    private void refreshBadRecord() {
        if (badRecordAdapter == null) {
            badRecordAdapter = new ReviewBadRecordAdapter(mActivity, badRecordData);
            badRecordAdapter.setOnItemClickListener(new ReviewBadRecordAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String document, String id) {
                    badRecordPopWindow(position, document, id);
                }
            });
            // Added only when the adapter is created, so the decoration is set once rather than
            // stacked for each page.
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
            mRecyclerView.setAdapter(badRecordAdapter);
        } else {
            badRecordAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 不良记录弹窗
     *
     * @param position
     * @param document 审核结果
     * @param id       不良记录ID
     */
    private void badRecordPopWindow(final int position, final String document, final String id) {
        final String tip;
        String leftText = "取消";
        // document为2时同意，否则拒绝
        if ("2".equals(document)) {
            tip = "确定同意?";
        } else {
            tip = "确定拒绝?";
        }
        String rightText = "确定";
        // getSingleton builds a new PopWindowUtil on each call, so this listener serves only this
        // popup and its confirm button audits this record.
        PopWindowUtil popWindowUtil = PopWindowUtil.getSingleton(mActivity);
        popWindowUtil.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
            @Override
            public void onClickOk(int checkId, List<Integer> checkIds, WageBean wageBean) {
                // The audit sends the same document value that chose the prompt, so agreeing and
                // refusing differ only by that value.
                auditBadRecords(position, document, id);
            }
        });
        // The number 7 is passed straight to showPopWindow, which hands it back to the OK listener.
        popWindowUtil.showPopWindow(tip, leftText, rightText, 7);
    }

    /**
     * 审核不良记录接口
     *
     * @param position
     * @param document
     * @param id
     */
    private void auditBadRecords(final int position, String document, final String id) {
        // While an earlier audit is on its way the tap is dropped with no message.
        if (isGetNetDataIng_badRecords) {
            mNetCompanyManager.auditBadRecords(mUserId, id, document, 5000, 5000,
                    new CommonBooleanListener() {
                        @Override
                        public void onSuccess() {
                            isGetNetDataIng_badRecords = true;
                            if (badRecordAdapter != null) {
                                // Removes the row by its id, as the list may have changed since it
                                // was tapped; the page counter is not changed, so later pages
                                // follow the server's paging.
                                for (int i = 0; i < badRecordData.size(); i++) {
                                    if (id.equals(badRecordData.get(i).getId())) {
                                        badRecordAdapter.removeItemByPosition(i);
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPrepare(String msg) {
                            isGetNetDataIng_badRecords = false;
                        }

                        @Override
                        public void onFail(String msg) {
                            isGetNetDataIng_badRecords = true;
                            // Failure and exception both show the same network error toast and
                            // leave the row in the list, so it can be audited again.
                            Toast.makeText(mActivity, "网络出错，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Exception e) {
                            isGetNetDataIng_badRecords = true;
                            Toast.makeText(mActivity, "网络出错，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    });
        }
    }

    /**
     * 获取实例
     */
    public static ReviewBadRecordFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        ReviewBadRecordFragment fragment = new ReviewBadRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
