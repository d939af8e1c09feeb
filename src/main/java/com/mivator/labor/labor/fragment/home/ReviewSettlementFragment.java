/*
 * Shows an organization's settlement records as a paged list with pull-down reload and load-more
 * on scroll, and lets the user move a record to its next state through a confirmation popup.
 * onCreateView resets paging and calls getSettlementDtoByOrganizationCode, which appends each page
 * to settlementData and passes it to refreshSettlement to build or notify the adapter. A row tap
 * opens rollPopWindow, which maps the row's status to a status code for examineSettlementDto; on
 * success the row is removed by id. One flag guards every settlement action and another guards
 * page requests, each cleared in onPrepare and set again in the result callbacks.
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
import com.mivator.labor.standard.home.adapter.ReviewPayRollAdapter;
import com.mivator.labor.standard.view.SpacesItemDecoration;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PayRollListListener;

import java.util.ArrayList;
import java.util.List;

public class ReviewSettlementFragment extends BaseFragment {

    private View view;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private int lastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;
    private List<PayRollInfo> settlementData;
    private ReviewPayRollAdapter settlementAdapter;
    private String mUserId;
    private String mAccountName;
    private String mOrganizationCode;

    /**
     * One guard for every kind of settlement action, so an approval and a pay-out cannot be
     * pending at once.
     */
    private boolean getNetDataIng_dto = true;
    /**
     * True means no page request is in flight, so a scroll to the end may ask for the next page.
     */
    private boolean getNetDataIng_list = true;

    /**
     * 请求的页码
     */
    private int pageNo = 1;
    /**
     * 每次加载加数量
     */
    private final int pageSize = 8;
    /**
     * 标识是否可以加载更多
     */
    private boolean isGetMoreData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments from newInstance; without them getArguments() is null and this line
        // throws.
        mUserId = getArguments().getString("userId");
        mAccountName = getArguments().getString("accountName");
        mOrganizationCode = getArguments().getString("organizationCode");
        // The view, the list and the adapter bound to it are kept, so a reused view shows the list
        // that is filled.
        if (view == null) {
            view = inflater.inflate(R.layout.review_record_fragment, container, false);
        }

        if (settlementData == null) {
            settlementData = new ArrayList<>();
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_check_page);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.check_page_refreshLayout);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        // Resets paging and clears the kept rows on each view creation, so the first request loads
        // page 1 into an empty list.
        pageNo = 1;
        settlementData.clear();
        if (settlementAdapter != null) {
            settlementAdapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getSettlementDtoByOrganizationCode();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                settlementData.clear();
                if (settlementAdapter != null) {
                    settlementAdapter.notifyDataSetChanged();
                }
                isGetMoreData = true;
                getSettlementDtoByOrganizationCode();
            }
        });
        // Old listeners on a kept RecyclerView are removed so only one load-more listener runs.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetches the next page once scrolling stops with the last visible row within two
                // of the item count, unless a page is still on its way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 2) >= mLinearLayoutManager.getItemCount()) {
                    if (isGetMoreData && getNetDataIng_list) {
                        getSettlementDtoByOrganizationCode();
                    }
                }
            }
        });
        return view;
    }

    /**
     * 获取结算列表
     */
    private void getSettlementDtoByOrganizationCode() {
        // Kept to drop an answer that arrives after pageNo has changed.
        final int page = pageNo;
        mNetCompanyManager.getSettlementDtoByOrganizationCode(mOrganizationCode, String.valueOf(pageNo), String.valueOf(pageSize), new PayRollListListener() {
            @Override
            public void onPrepare(String message) {
                getNetDataIng_list = false;
            }

            @Override
            public void onSuccess(PayRollListBean payRollListBean) {
                if (page != pageNo) {
                    // The list was reloaded or moved on since this page was asked for, so it is stale.
                    return;
                }
                getNetDataIng_list = true;
                List<PayRollInfo> data = payRollListBean.getData();
                refreshLayout.finishRefresh();
                // pageNo rises even for an empty page, but that page also stops further loading.
                // Example: a first page of 5 rows sets pageNo to 2 and isGetMoreData to false, so
                // scrolling asks for nothing more.
                pageNo++;
                if (data != null && data.size() > 0) {
                    if (data.size() < pageSize) {
                        //说明网络返回已经达到最大数据量，不能继续加载更多
                        isGetMoreData = false;
                    }
                    settlementData.addAll(data);
                    refreshSettlement();
                } else {
                    isGetMoreData = false;
                }
                // Visibility follows the total held rows: an empty first answer shows the empty
                // view, while an empty later page leaves the list shown.
                if (settlementData.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // pageNo stays put on failure or exception, so the next load-more retries the same
                // page.
                getNetDataIng_list = true;
                ToastUtils.showShort(mActivity, errorMessage);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onException(Exception e) {
                getNetDataIng_list = true;
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 结算列表刷新
     */
    private void refreshSettlement() {
        // The adapter and its single item decoration are created only once, on the first non-empty
        // page; later pages just notify it.
        if (settlementAdapter == null) {
            settlementAdapter = new ReviewPayRollAdapter(mActivity, settlementData);
            settlementAdapter.setOnItemClickListener(new ReviewPayRollAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    rollPopWindow(settlementData, position);
                }
            });
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
            mRecyclerView.setAdapter(settlementAdapter);
        } else {
            settlementAdapter.notifyDataSetChanged();
        }
    }

    private void rollPopWindow(final List<PayRollInfo> data, final int position) {
        // getSingleton builds a new popup util on each call, each with its own OK listener.
        PopWindowUtil popWindowUtil = PopWindowUtil.getSingleton(mActivity);
        popWindowUtil.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
            @Override
            public void onClickOk(int which, List<Integer> checkedPositions, WageBean wageBean) {
                // Status 0 sends "2" and status 2 sends "3", both with an empty trxcode; status 3
                // sends "50" with the account name as trxcode; other statuses send nothing.
                int status = data.get(position).getStatus();
                if (status == 0) {
                    examineSettlementDto(position, data.get(position).getId(), "2", "");
                } else if (status == 2) {
                    examineSettlementDto(position, data.get(position).getId(), "3", "");
                } else if (status == 3) {
                    examineSettlementDto(position, data.get(position).getId(), "50", mAccountName);
                }
            }
        });

        // Only status 3 shows the pay-out prompt, matching the "50" action above.
        String isPassStr = "确定通过?";
        if (data.get(position).getStatus() == 3) {
            isPassStr = "确定发放工资?";
        }
        popWindowUtil.showPopWindow(isPassStr, "取消", "确定", 8);
    }

    /**
     * 设置审核
     */
    private void examineSettlementDto(final int position, final String id, String status, String trxcode) {
        // A tap while any settlement action is pending is dropped silently.
        if (getNetDataIng_dto) {
            mNetCompanyManager.examineSettlementDto(mUserId, id, mOrganizationCode, status, trxcode, 5000, 5000, new CommonBooleanListener() {
                @Override
                public void onPrepare(String message) {
                    getNetDataIng_dto = false;
                }

                @Override
                public void onSuccess() {
                    getNetDataIng_dto = true;
                    // With no adapter yet, no rows are shown, so there is nothing to remove.
                    if (settlementAdapter != null) {
                        // Removes the row by its id, as the list may have changed since the popup
                        // opened.
                        for (int i = 0; i < settlementData.size(); i++) {
                            if (id.equals(settlementData.get(i).getId())) {
                                settlementAdapter.removeItemByPosition(i);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFail(String errorMessage) {
                    getNetDataIng_dto = true;
                    // A fixed message is shown, whatever errorMessage says.
                    Toast.makeText(mActivity, "网络出错，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Exception e) {
                    getNetDataIng_dto = true;
                    Toast.makeText(mActivity, "网络出错，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The values go into the fragment's arguments, so they come back when the system re-creates
     * the fragment.
     */
    public static ReviewSettlementFragment newInstance(String accountid, String accountName,
                                                       String organizationCode) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", accountid);
        bundle.putString("accountName", accountName);
        bundle.putString("organizationCode", organizationCode);
        ReviewSettlementFragment fragment = new ReviewSettlementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
