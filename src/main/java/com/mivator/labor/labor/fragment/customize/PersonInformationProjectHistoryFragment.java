/*
 * Lists one person's project history in a RecyclerView, loaded eight items per page by identity
 * card type and number, with an empty-state view shown when nothing has arrived. onCreateView
 * resets paging and asks for page 1; after that a scroll listener asks for the next page when
 * scrolling stops near the end. pageNo, isGetMoreData and isGetDataIng are shared by the scroll
 * listener and the request callbacks: they hold back a scroll-triggered request while one is open
 * and stop asking once a short or empty page comes back. Every page received is appended to mData,
 * and the adapter is created on the first non-empty page and notified after later ones.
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
import com.mivator.labor.labor.adapter.customize.ProjectHistoryFragmentAdapter;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.callback.ProjectListInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目经历
 */
public class PersonInformationProjectHistoryFragment extends ViewPageBaseFragment {

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private List<ProjectInfo> mData;
    private LinearLayout mEmptyView;
    private ProjectHistoryFragmentAdapter adapter;
    private String mIdCardType;
    private String mIdCardNumber;

    /**
     * Next page to request, starting at 1 and advanced by every successful answer, empty ones
     * included.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    /**
     * Turns false once a page returns fewer than pageSize items or none, and stays false until
     * onCreateView resets it.
     */
    private boolean isGetMoreData = true;
    /**
     * True from sending a request until its answer, failure or exception arrives.
     */
    private boolean isGetDataIng = false;
    /**
     * Updated on each scroll so the idle-state check can compare it with the item count.
     */
    private int lastVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIdCardType = getArguments().getString("idCardType");
        mIdCardNumber = getArguments().getString("idCardNumber");
        View view = inflater.inflate(R.layout.fragment_person_detail_project_history, container, false);
        mData = new ArrayList<>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.project_history_recycler_view);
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
                // Example: with 8 items loaded, a last visible position of 6 gives 6 + 2 >= 8 and
                // triggers a load, while position 5 gives 7 and does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page once scrolling stops with the last visible item within
                    // two of the end, unless a page is still on its way.
                    if (lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                        if (isGetMoreData && !isGetDataIng) {
                            getWorkerMasterFromQrProject();
                        }
                    }
                }
            }
        });
        // Resets paging before the first request, so a re-created view starts again from page 1
        // with an empty list.
        pageNo = 1;
        isGetMoreData = true;
        mData.clear();
        getWorkerMasterFromQrProject();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter is built over mData on the first non-empty page; later pages only notify it,
     * since mData has already been extended in place.
     */
    private void refreshRecyclerView() {
        if (adapter == null) {
            adapter = new ProjectHistoryFragmentAdapter(mActivity, mData);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private void getWorkerMasterFromQrProject() {
        isGetDataIng = true;
        mNetCommonManager.getWorkerMasterFromQrProject(mIdCardType, mIdCardNumber, String.valueOf(pageNo), String.valueOf(pageSize),
                new ProjectListInfoListener() {
                    @Override
                    public void onSuccess(ProjectListBean result) {
                        isGetDataIng = false;
                        List<ProjectInfo> projectInfos = result.getData();
                        // The counter advances even for an empty answer; isGetMoreData is then
                        // false, so no further page is asked for.
                        pageNo++;
                        if (projectInfos != null && projectInfos.size() > 0) {
                            // A short page marks the end: with pageSize 8, an answer of 5 items is
                            // appended and paging stops, while exactly 8 leaves it open.
                            if (projectInfos.size() < pageSize) {
                                isGetMoreData = false;
                            }
                            mData.addAll(projectInfos);
                            refreshRecyclerView();
                        } else {
                            isGetMoreData = false;
                        }
                        // Visibility follows the whole accumulated list, not this page, so an
                        // empty later page keeps earlier rows on screen.
                        if (mData.size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Failure and exception only clear the busy flag; pageNo is unchanged, so the
                    // next idle scroll near the end asks for the same page again.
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
     * Drops the adapter with the view, so the next onCreateView attaches a fresh adapter to the
     * new RecyclerView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    /**
     * Puts the identity values under the keys onCreateView reads.
     */
    public static PersonInformationProjectHistoryFragment newInstance(String idCardType, String idCardNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("idCardType", idCardType);
        bundle.putString("idCardNumber", idCardNumber);
        PersonInformationProjectHistoryFragment projectHistoryFragment = new PersonInformationProjectHistoryFragment();
        projectHistoryFragment.setArguments(bundle);
        return projectHistoryFragment;
    }
}
