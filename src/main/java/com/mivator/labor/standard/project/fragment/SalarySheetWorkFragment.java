/*
 * Shows one project's pay-roll records as a paged ListView, requesting 8 records per page with
 * type "2" and the projectCode from the fragment arguments. onCreateView resets the paging state
 * and sends the first request. After that, a scroll listener requests the next page when scrolling
 * stops near the end of the list. Each successful response appends to mData, builds the adapter on
 * the first non-empty page or notifies it afterwards, and switches between the list and the empty
 * layout. isGetDataIng blocks overlapping requests, isGetMoreData ends paging, and tapping a row
 * opens SalarySheetDetailActivity.
 */
package com.mivator.labor.standard.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivator.labor.R;
import com.mivator.labor.common.fragment.BaseFragment;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.project.activities.SalarySheetDetailActivity;
import com.mivator.labor.standard.project.adapter.SalarySheetProjectAdapter;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.callback.PayRollListListener;
import com.velravex.labor.net.impl.NetWorkerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资单工程量
 */
public class SalarySheetWorkFragment extends BaseFragment {

    /**
     * Set by SalarySheetWorkFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and
     * nulled again by unbind.
     */
    ListView salarySheetWorkListView;
    LinearLayout emptyLayout;

    /**
     * Kept across onCreateView calls so the inflated layout is reused instead of being inflated
     * again.
     */
    private View view;
    private List<PayRollInfo> mData;

    private SalarySheetProjectAdapter adapter;
    /**
     * The next page to request, starting at 1; every successful response advances it, even an
     * empty one.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    /**
     * Set by onScroll to the first visible index plus the visible count, which is one past the
     * last visible row.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Cleared by a page that is shorter than pageSize or empty, after which scrolling sends no
     * more requests.
     */
    private boolean isGetMoreData = true;
    /**
     * True while a request is in flight; onSuccess, onFail and onException each clear it, so
     * scroll events during a request are ignored.
     */
    private boolean isGetDataIng;

    Unbinder unbinder;
    private String type;
    private String projectCode;

    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_salary_sheet_work_layout, container,
                    false);
        }
        // A reused view may still be attached to its earlier container, and a view that has a
        // parent cannot be added again, so it is detached here.
        ViewGroup parent = (ViewGroup) view.getParent();
        //判断父控件是否为空，如果不为空则将子view移除掉！
        if (parent != null) {
            parent.removeView(view);
        }
        // Paging is reset on each view creation, so the list reloads from page 1 into a fresh
        // mData. Nulling adapter makes the first response build a new one.
        mData = new ArrayList<>();
        adapter = null;
        pageNo = 1;
        isGetMoreData = true;


        unbinder = ButterKnife.bind(this, view);
        // Removes any adapter the reused ListView still holds from the earlier mData.
        salarySheetWorkListView.setAdapter(null);
        type = "2";
        projectCode = getArguments().getString("projectCode");
        getPayRollListByProjectCodeAndType();

        // 上拉自动加载更多
        salarySheetWorkListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Loads on reaching idle when the last visible row is within two of the end.
                // Example: first visible 10 with 6 visible gives 16; with 18 items, 16+2>=18 loads
                // the next page, and with 19 items it does not.
                if ((mLastVisibleItem + 2) >= mTotalItemCount && i == SCROLL_STATE_IDLE) {
                    if (isGetMoreData && !isGetDataIng) {
                        getPayRollListByProjectCodeAndType();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                mLastVisibleItem = i + i1;
                mTotalItemCount = i2;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * fragment实例化
     */
    public static SalarySheetWorkFragment newInstance() {
        return new SalarySheetWorkFragment();
    }

    private void refreshRecyclerView() {
        // The adapter and click listener are created only on the first non-empty page; later pages
        // call notifyDataSetChanged after appending to mData.
        if (adapter == null) {
            adapter = new SalarySheetProjectAdapter(mActivity, mData);
            salarySheetWorkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Intent intent = new Intent(mActivity,
                            SalarySheetDetailActivity.class);
                    // The clicked position indexes mData directly, and the id, type "2" and the
                    // whole record are passed as extras.
                    intent.putExtra("id", mData.get(position).getId());
                    intent.putExtra("type", "2");
                    intent.putExtra("info", mData.get(position));
                    startActivity(intent);
                }
            });
            salarySheetWorkListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getPayRollListByProjectCodeAndType() {
        isGetDataIng = true;
        NetWorkerManager.getInstance(mActivity).getPayRollListByProjectCodeAndType(
                "", type, "", projectCode, String.valueOf(pageNo), String.valueOf(pageSize), new PayRollListListener() {
                    @Override
                    public void onPrepare(String value) {
                    }

                    @Override
                    public void onSuccess(PayRollListBean payRollListBean) {
                        isGetDataIng = false;
                        List<PayRollInfo> data = payRollListBean.getData();
                        pageNo++;
                        if (data != null && data.size() > 0) {
                            // A short page is treated as the last: 5 records with pageSize 8 are
                            // appended and paging ends. A full page of 8 keeps paging on, so a
                            // total that is an exact multiple of 8 needs one more request, which
                            // returns empty.
                            if (data.size() < pageSize) {
                                isGetMoreData = false;
                            }
                            mData.addAll(data);
                            refreshRecyclerView();
                        } else {
                            isGetMoreData = false;
                        }
                        // The check is on all accumulated records, not this page, so an empty
                        // later page still leaves the list visible.
                        if (mData.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            salarySheetWorkListView.setVisibility(View.VISIBLE);
                        } else {
                            salarySheetWorkListView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String value) {
                        isGetDataIng = false;
                        // pageNo and isGetMoreData stay unchanged, so the same page is requested
                        // again on the next qualifying scroll.
                        ToastUtils.showShort(mActivity, value);
                    }

                    @Override
                    public void onException(Exception e) {
                        // Only the in-flight flag is cleared and nothing is shown to the user; the
                        // next qualifying scroll retries the same page.
                        isGetDataIng = false;
                    }
                });
    }


}
