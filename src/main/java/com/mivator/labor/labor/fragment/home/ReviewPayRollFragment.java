/*
 * Shows an organization's payroll records as a paged list that reloads on pull-down and fetches
 * more when scrolling stops near the end, and lets the user approve or pay a record through a
 * confirmation popup. onCreateView resets paging and asks for page 1; getPayRollByOrganizationCode
 * appends each page to payRollData and hands it to refreshPayRoll, which builds the adapter once
 * and later only notifies it. Tapping a row opens rollPopWindow, which picks examineSalary or
 * grantPayRoll by the row's status, and a successful call removes that row by id. Three boolean
 * flags, cleared in each request's onPrepare and set again in its result callbacks, keep requests
 * of the same kind from overlapping.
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

public class ReviewPayRollFragment extends BaseFragment {

    private View view;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    /**
     * Updated on every scroll event and read only when scrolling stops, so it holds the last
     * visible position at the moment of stopping.
     */
    private int lastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;
    private List<PayRollInfo> payRollData;
    private ReviewPayRollAdapter payrollAdapter;
    private String mUserId;
    private String mAccountName;
    private String mOrganizationCode;

    /**
     * True while no approval request from examineSalary is pending; while false, examineSalary
     * sends nothing.
     */
    private boolean getNetDataIng_salary = true;
    /**
     * Same guard for grantPayRoll, kept apart from the approval flag, so an approval and a grant
     * may be pending at once.
     */
    private boolean getNetDataIng_payRoll = true;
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
        // Expects the arguments set by newInstance; a fragment created without them gets null from
        // getArguments() and fails here.
        mUserId = getArguments().getString("userId");
        mAccountName = getArguments().getString("accountName");
        mOrganizationCode = getArguments().getString("organizationCode");
        // The inflated view is kept across calls, and so are the list and the adapter bound to it,
        // so a reused view shows the list that is filled.
        if (view == null) {
            view = inflater.inflate(R.layout.review_record_fragment, container, false);
        }

        if (payRollData == null) {
            payRollData = new ArrayList<>();
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_check_page);
        // A new manager is attached each time, and the scroll listener below reads this field, so
        // the field must always be the attached manager.
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.check_page_refreshLayout);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);

        // Each view creation starts over from page 1 and empties the kept list, so rows from an
        // earlier view are not followed by page 1 a second time.
        pageNo = 1;
        payRollData.clear();
        if (payrollAdapter != null) {
            payrollAdapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getPayRollByOrganizationCode();
        // Pull-down refresh does the same reset as view creation: page 1, more pages allowed, rows
        // cleared before the request goes out.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isGetMoreData = true;
                payRollData.clear();
                if (payrollAdapter != null) {
                    payrollAdapter.notifyDataSetChanged();
                }
                getPayRollByOrganizationCode();
            }
        });
        // The RecyclerView may be the same kept one as before, so old listeners are removed first;
        // otherwise each onCreateView would add one more load-more trigger.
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
                // Loads the next page once scrolling stops within two rows of the end; with 8
                // rows, stopping with index 6 or later as the last one visible (6 plus 2 = 8)
                // starts a request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 2) >= mLinearLayoutManager.getItemCount()) {
                    // No second request goes while one is still pending, so the same pageNo is not
                    // asked for twice.
                    if (isGetMoreData && getNetDataIng_list) {
                        getPayRollByOrganizationCode();
                    }
                }
            }
        });
        return view;
    }

    private void refreshPayRoll() {
        // The adapter is created on the first page that has rows, so the item decoration is added
        // only once and spacing does not stack on later pages.
        if (payrollAdapter == null) {
            payrollAdapter = new ReviewPayRollAdapter(mActivity, payRollData);
            payrollAdapter.setOnItemClickListener(new ReviewPayRollAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    rollPopWindow(payRollData, position);
                }
            });
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
            mRecyclerView.setAdapter(payrollAdapter);
        } else {
            payrollAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取工资单列表
     */
    private void getPayRollByOrganizationCode() {
        // Captures the page asked for, so onSuccess can tell whether pageNo moved on before the
        // answer came.
        final int page = pageNo;
        mNetCompanyManager.getPayRollByOrganizationCode(mOrganizationCode, String.valueOf(pageNo), String.valueOf(pageSize), new PayRollListListener() {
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
                // pageNo advances even when the page is empty; that case also turns off loading
                // more, so the larger number is never asked for. Example with pages of 8, 8 and 3
                // rows: after the third, pageNo is 4 and isGetMoreData is false.
                List<PayRollInfo> data = payRollListBean.getData();
                refreshLayout.finishRefresh();
                pageNo++;
                if (data != null && data.size() > 0) {
                    if (data.size() < pageSize) {
                        //说明网络返回已经达到最大数据量，不能继续加载更多
                        isGetMoreData = false;
                    }
                    payRollData.addAll(data);
                    refreshPayRoll();
                } else {
                    isGetMoreData = false;
                }
                // The empty view is decided by all rows held, not by this page, so a short or
                // empty last page keeps an already filled list visible.
                if (payRollData.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // pageNo is not advanced on failure, so the next scroll to the end asks for the
                // same page again.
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
     * 审核工资
     */
    private void examineSalary(final int position, final String payrollId, String status) {
        // A tap while an approval is pending is dropped with no message.
        if (getNetDataIng_salary) {
            mNetCompanyManager.examineSalary(mUserId, payrollId, mOrganizationCode, status, 5000, 5000, new CommonBooleanListener() {
                @Override
                public void onPrepare(String message) {
                    getNetDataIng_salary = false;
                }

                @Override
                public void onSuccess() {
                    getNetDataIng_salary = true;
                    // Nothing is removed if no page with rows has ever arrived, as then no adapter
                    // exists.
                    if (payrollAdapter != null) {
                        // Removes the row by its id, as the list may have changed since it was
                        // tapped.
                        for (int i = 0; i < payRollData.size(); i++) {
                            if (payrollId.equals(payRollData.get(i).getId())) {
                                payrollAdapter.removeItemByPosition(i);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFail(String errorMessage) {
                    getNetDataIng_salary = true;
                    // The same fixed message is shown whatever errorMessage holds.
                    Toast.makeText(mActivity, "网络出错，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Exception e) {
                    getNetDataIng_salary = true;
                    Toast.makeText(mActivity, "网络出错，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 发放工资接口
     */
    private void grantPayRoll(final int position, final String payrollId) {
        if (getNetDataIng_payRoll) {
            mNetCompanyManager.grantPayRoll(mUserId, payrollId, mAccountName, 5000, 5000, new CommonBooleanListener() {
                @Override
                public void onPrepare(String message) {
                    getNetDataIng_payRoll = false;
                }

                @Override
                public void onSuccess() {
                    getNetDataIng_payRoll = true;
                    // Removes the paid row by id, as in examineSalary, since rows may have moved
                    // while the request was pending.
                    if (payrollAdapter != null) {
                        for (int i = 0; i < payRollData.size(); i++) {
                            if (payrollId.equals(payRollData.get(i).getId())) {
                                payrollAdapter.removeItemByPosition(i);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFail(String errorMessage) {
                    getNetDataIng_payRoll = true;
                    Toast.makeText(mActivity, "网络出错，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Exception e) {
                    getNetDataIng_payRoll = true;
                    Toast.makeText(mActivity, "网络出错，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void rollPopWindow(final List<PayRollInfo> data, final int position) {
        // getSingleton builds a new popup util on each call, so each call's OK listener serves
        // only its own popup.
        PopWindowUtil popWindowUtil = PopWindowUtil.getSingleton(mActivity);
        popWindowUtil.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
            @Override
            public void onClickOk(int which, List<Integer> checkedPositions, WageBean wageBean) {
                // The status is read when OK is tapped: 0 sends approval status "2", 2 sends "3",
                // 3 pays out through grantPayRoll, and any other status does nothing.
                int status = data.get(position).getStatus();
                if (status == 0) {
                    examineSalary(position, data.get(position).getId(), "2");
                } else if (status == 2) {
                    examineSalary(position, data.get(position).getId(), "3");
                } else if (status == 3) {
                    grantPayRoll(position, data.get(position).getId());
                }
            }
        });
        // Status 3 gets the pay-out prompt and every other status the approval prompt, which
        // matches the actions chosen above.
        String isPassStr = "确定通过?";
        if (data.get(position).getStatus() == 3) {
            isPassStr = "确定发放工资?";
        }
        popWindowUtil.showPopWindow(isPassStr, "取消", "确定", 8);
    }

    /**
     * The values go into the fragment's arguments, so they are restored when the system re-creates
     * the fragment, and each instance keeps its own.
     */
    public static ReviewPayRollFragment newInstance(String accountid, String accountName,
                                                    String organizationCode) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", accountid);
        bundle.putString("accountName", accountName);
        bundle.putString("organizationCode", organizationCode);
        ReviewPayRollFragment fragment = new ReviewPayRollFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
