/*
 * Lists team blacklist records page by page, ten at a time, and loads the next page when the list
 * is scrolled near its end. Each load asks mNetCompanyManager for type "2" at the current page,
 * appends the answer to dataList and advances pageNo; a page shorter than pageSize, or an empty
 * one, ends paging. onResume and onHiddenChanged, when shown, both reset to page 1 with an empty
 * list and load again. isGetDataIng blocks scroll loads while a request is pending, and
 * requestCount lets a success callback be used only if it belongs to the latest request.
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

/**
 * Description:<班组不良记录>
 */
public class ClassBadRecordFragment extends BaseFragment{
    private ListView listView;
    private List<WorkerInfo> dataList;
    private PersonnelBadRecordAdapter adapter;
    private View view;
    /**
     * Page number for the next request; starts at 1 and advances after each answer that is used.
     */
    private int pageNo = 1;
    private final int pageSize = 10;

    private LinearLayout emptyView;
    /**
     * One past the index of the last visible row, updated in onScroll.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Cleared once a short or empty page arrives, which stops scroll loading; set back to true on
     * each reload.
     */
    private boolean isGetMoreData = true;
    /**
     * True from sending a request until its answer or failure; scroll loads wait while it is set.
     */
    private boolean isGetDataIng = false;
    /**
     * Counts the requests sent; each success callback compares its own number with it to see
     * whether a newer request has been made.
     */
    private int requestCount = 0;

    public ClassBadRecordFragment() {
    }

    public static ClassBadRecordFragment newInstance() {
        return new ClassBadRecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_bad_record_list_layout, container, false);
        }
        // The kept root may still hang in an earlier container; it is detached so it can be
        // returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The list is made once, so the adapter kept with the view keeps showing it.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        listView = (ListView) view.findViewById(R.id.fragment_bad_record_list_listView);
        emptyView = (LinearLayout)view.findViewById(R.id.ll_empty_view);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more once the last visible row is within two of the end, scrolling has
                // stopped and no page is on its way, e.g. rows 8 to 10 of 10 visible.
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE && isGetMoreData && !isGetDataIng) {
                    getBadRecordsList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With rows 0 to 7 of 10 visible this is 8, and 8 + 2 reaches the total of 10.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // The reload starts from page 1; the list is emptied and the adapter told first, so
            // the ListView does not keep rows for items that are gone.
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
        // Same reset as when the fragment is shown; the new request raises requestCount, so
        // successes for the earlier load are dropped.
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
     * The adapter is created with the first non-empty page and shares dataList, so later pages
     * only need a notify.
     */
    private void refreshListView() {
        if (adapter == null) {
            adapter = new PersonnelBadRecordAdapter(mActivity, 2, dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getBadRecordsList() {
        // "2" selects the team blacklist on the server.
        // Only the answer to the latest request is used, so a late answer for a list reloaded
        // since is dropped.
        final int request = ++requestCount;
        isGetDataIng = true;
        mNetCompanyManager.getBlackListApp("2", String.valueOf(pageNo), String.valueOf(pageSize), new WorkerListListener() {
            @Override
            public void onException(Exception e) {
                // A failed request only clears the pending flag; pageNo and the list stay, so the
                // next scroll to the end asks for the same page again.
                isGetDataIng = false;
            }

            @Override
            public void onSuccess(WorkerListBean workerListBean) {
                if (request != requestCount) {
                    return;
                }
                isGetDataIng = false;
                List<WorkerInfo> data = workerListBean.getData();
                // pageNo advances even for an empty page; paging stops then anyway because
                // isGetMoreData is cleared.
                pageNo ++;
                if (data != null && data.size() > 0) {
                    // For example, a page of 7 with pageSize 10 is added and ends paging; a page
                    // of exactly 10 leaves paging on, so one more request may come back empty.
                    if (data.size() < pageSize){
                        isGetMoreData = false;
                    }
                    dataList.addAll(data);
                    refreshListView();
                } else {
                    isGetMoreData = false;
                }
                // The empty view replaces the list only while nothing at all has been loaded.
                if (dataList.size() > 0){
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPrepare(String s) {

            }

            @Override
            public void onFail(String s) {
                // The failure text is shown to the user as a toast, and the pending flag is
                // cleared so a later scroll can try again.
                isGetDataIng = false;
                ToastUtils.showShort(mActivity, s);
            }
        });
    }
}
