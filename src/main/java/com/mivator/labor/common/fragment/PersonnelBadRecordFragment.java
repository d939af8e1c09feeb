/*
 * Shows a paged list of worker records from getBlackListApp, ten per page, and switches to an
 * empty view while the list has no rows. Every resume, and every time the fragment is shown again,
 * clears the list and asks for page 1. Stopping a scroll near the end asks for the next page.
 * Answers are added to the one dataList the adapter shows, and a request counter lets only the
 * latest request's answer change it.
 */
package com.mivator.labor.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivator.labor.R;
import com.mivator.labor.common.adapter.PersonnelBadRecordAdapter;
import com.mivator.labor.common.utils.ToastUtils;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.WorkerListListener;

import java.util.ArrayList;
import java.util.List;

public class PersonnelBadRecordFragment extends BaseFragment {

    private View view;

    private List<WorkerInfo> dataList;
    private ListView listView;
    private LinearLayout emptyView;
    private PersonnelBadRecordAdapter adapter;
    /**
     * Number of the next page to ask for; starts at 1 and rises after each accepted answer, empty
     * or not.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * Set to false once a page comes back short or empty, which stops scroll loading until the
     * list is restarted.
     */
    private boolean isGetMoreData = true;
    /**
     * True while a request is out; it blocks scroll loading so the same page is not asked for
     * twice.
     */
    private boolean isGetDataIng = false;
    /**
     * Counts the requests made; an answer is used only if its request number still equals this
     * count.
     */
    private int requestCount = 0;
    /**
     * One past the index of the last visible row, and the row count, both kept by onScroll and
     * read when scrolling stops.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_bad_record_list_layout, container, false);
        }
        // A view may have only one parent, so the cached view is detached from its old container
        // before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The list is made once, so the adapter kept with the view keeps showing it.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        listView = (ListView) view.findViewById(R.id.fragment_bad_record_list_listView);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads when scrolling stops with two or fewer rows left below the visible ones and
                // no page on its way. For example, rows 0–7 visible of 10: 8 + 2 >= 10.
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE && isGetMoreData && !isGetDataIng) {
                    getBadRecordsList();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // First row plus visible count gives the index just after the last visible row,
                // for example 0 + 8 = 8.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        return view;
    }

    public static PersonnelBadRecordFragment newInstance() {
        return new PersonnelBadRecordFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view restarts from page 1: the list is emptied, the adapter is told at
        // once so old rows disappear, and more pages are allowed again.
        if (!hidden) {
            pageNo = 1;
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            isGetMoreData = true;
            getBadRecordsList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume also restarts from page 1. Showing and resuming together request page 1
        // twice, and only the later answer is used.
        pageNo = 1;
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getBadRecordsList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The adapter is made with the first page that has rows and holds dataList itself, so later
     * pages only need notifyDataSetChanged.
     */
    private void refreshListView() {
        if (adapter == null) {
            adapter = new PersonnelBadRecordAdapter(mActivity, 1, dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getBadRecordsList() {
        // Only the answer to the latest request is used, so a late answer for a list reloaded
        // since is dropped.
        final int request = ++requestCount;
        // Set before the call; the callbacks clear it again.
        isGetDataIng = true;
        mNetCompanyManager.getBlackListApp("1", String.valueOf(pageNo), String.valueOf(pageSize), new WorkerListListener() {
            @Override
            public void onPrepare(String msg) {

            }

            @Override
            public void onSuccess(WorkerListBean workerListBean) {
                // An answer to an older request is dropped and leaves the flags, page number and
                // list untouched.
                if (request != requestCount) {
                    return;
                }
                isGetDataIng = false;
                List<WorkerInfo> workerInfoList = workerListBean.getData();
                // The page counter moves on even when the page is empty.
                pageNo++;
                if (workerInfoList != null && workerInfoList.size() > 0) {
                    // A short page is the last one: with 23 records, pages 1 and 2 bring 10 each,
                    // page 3 brings 3 and ends loading.
                    if (workerInfoList.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    dataList.addAll(workerInfoList);
                    refreshListView();
                } else {
                    isGetMoreData = false;
                }
                // Visibility follows the whole list, not just this page, so an empty later page
                // keeps earlier rows on screen.
                if (dataList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String msg) {
                // A failure only clears the busy flag; pageNo is unchanged, so the next idle
                // scroll near the end asks for the same page again.
                isGetDataIng = false;
                ToastUtils.showShort(mActivity, msg);
            }

            @Override
            public void onException(Exception e) {
                isGetDataIng = false;
            }
        });
    }
}
