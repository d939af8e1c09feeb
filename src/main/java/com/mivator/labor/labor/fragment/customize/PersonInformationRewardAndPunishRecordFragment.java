/*
 * Lists one person's reward and punishment records with the same paged loading as the project
 * history list. It loads eight items per page, asks for the next page when scrolling stops near
 * the end, and shows an empty-state view when nothing has loaded. Unlike that list, onCreateView
 * only sets up views. Every onResume clears mData, notifies any existing adapter and restarts from
 * page 1, so the list is reloaded each time the fragment comes back. Because a reload can start
 * while an earlier request is still open, each request remembers the page it asked for, and its
 * answer is applied only if pageNo still equals it.
 */
package com.mivator.labor.labor.fragment.customize;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivator.labor.R;
import com.mivator.labor.common.fragment.ViewPageBaseFragment;
import com.mivator.labor.labor.adapter.customize.RewardAndPunishRecordFragmentAdapter;
import com.velravex.labor.net.bean.RewardAndPunishmentInfo;
import com.velravex.labor.net.bean.RewardAndPunishmentListBean;
import com.velravex.labor.net.callback.RewardAndPunishmentListInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖惩记录
 */
public class PersonInformationRewardAndPunishRecordFragment extends ViewPageBaseFragment {

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private List<RewardAndPunishmentInfo> mData;
    private LinearLayout mEmptyView;
    private RewardAndPunishRecordFragmentAdapter adapter;
    private String mIdCardType;
    private String mIdCardNumber;

    /**
     * Next page to request; reset to 1 on each resume and advanced only by an answer that passes
     * the page check.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    private boolean isGetMoreData = true;
    /**
     * Set when a request goes out and cleared by any answer, failure or exception, a dropped
     * answer included.
     */
    private boolean isGetDataIng = false;
    private int lastVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIdCardType = getArguments().getString("idCardType");
        mIdCardNumber = getArguments().getString("idCardNumber");
        View view = inflater.inflate(R.layout.fragment_person_detail_rewards_and_punishments, container, false);
        mData = new ArrayList<>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rewards_and_punishments_recycler_view);
        mEmptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 16 rows loaded, a last visible position of 14 gives 16 and
                    // triggers the next load, while 13 gives 15 and does not.
                    if (lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                        // Not while a page is still on its way, so no page is requested twice.
                        if (isGetMoreData && !isGetDataIng) {
                            getWorkerMasterFromQrGoodBad();
                        }
                    }
                }
            }
        });
        // No request here; the first page is asked for by onResume, which runs after the view is
        // created.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets paging and empties the list; notifying the adapter at once clears the rows on
        // screen before the new first page arrives.
        pageNo = 1;
        isGetMoreData = true;
        mData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getWorkerMasterFromQrGoodBad();

    }

    /**
     * The adapter is built over mData on the first non-empty page and only notified after that,
     * mData being extended in place.
     */
    private void refreshRecyclerView() {
        if (adapter == null) {
            adapter = new RewardAndPunishRecordFragmentAdapter(mActivity, mData);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private void getWorkerMasterFromQrGoodBad() {
        // Captures the page this request asks for, so the callback can tell whether pageNo has
        // moved on since it was sent.
        final int page = pageNo;
        isGetDataIng = true;
        mNetCommonManager.getWorkerMasterFromQrGoodBad(mIdCardType, mIdCardNumber, String.valueOf(pageNo), String.valueOf(pageSize),
                new RewardAndPunishmentListInfoListener() {
                    // Example: a scroll asks for page 2, then a resume resets pageNo to 1 and asks
                    // for page 1; when the page-2 answer arrives, 2 differs from 1 and it is
                    // dropped, and only the page-1 answer is appended.
                    @Override
                    public void onSuccess(RewardAndPunishmentListBean result) {
                        isGetDataIng = false;
                        // An answer for a page that a reload on resume or an earlier answer has
                        // passed is dropped.
                        if (page != pageNo) {
                            return;
                        }
                        List<RewardAndPunishmentInfo> rewardAndPunishmentInfos = result.getData();
                        // Advances only after the check, so each accepted answer, empty or not,
                        // moves on to the next page.
                        pageNo++;
                        if (rewardAndPunishmentInfos != null && rewardAndPunishmentInfos.size() > 0) {
                            // Fewer than 8 items, or none, ends paging until the next resume sets
                            // isGetMoreData back to true.
                            if (rewardAndPunishmentInfos.size() < pageSize) {
                                isGetMoreData = false;
                            }
                            mData.addAll(rewardAndPunishmentInfos);
                            refreshRecyclerView();
                        } else {
                            isGetMoreData = false;
                        }
                        // Visibility follows the whole accumulated list, so an empty later page
                        // keeps earlier rows shown.
                        if (mData.size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Failure and exception only clear the busy flag and leave pageNo, so a later
                    // idle scroll asks for the same page again.
                    @Override
                    public void onFail(String message) {
                        isGetDataIng = false;
                    }

                    @Override
                    public void onPrepare(String msg) {

                    }

                    @Override
                    public void onException(Exception e) {
                        isGetDataIng = false;
                    }
                });

    }

    /**
     * Drops the adapter with the view, so a re-created view gets a new adapter attached to its own
     * RecyclerView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    /**
     * Puts the identity values under the keys onCreateView reads back.
     */
    public static PersonInformationRewardAndPunishRecordFragment newInstance(String idCardType, String idCardNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("idCardType", idCardType);
        bundle.putString("idCardNumber", idCardNumber);
        PersonInformationRewardAndPunishRecordFragment rewardAndPunishRecordFragment = new PersonInformationRewardAndPunishRecordFragment();
        rewardAndPunishRecordFragment.setArguments(bundle);
        return rewardAndPunishRecordFragment;
    }
}
