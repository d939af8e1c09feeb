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
 * Paged list of records fetched with type "3"; each load adds one page of pageSize rows to
 * dataList until a short or empty page ends paging.
 */
public class CompanyBadRecordFragment extends BaseFragment{

    private  View view;
    private PersonnelBadRecordAdapter adapter;
    private ListView listView;
    private List<WorkerInfo> dataList;

    private int pageNo = 1;
    private final int pageSize = 10;
    private LinearLayout emptyView;

    private int mLastVisibleItem;
    private int mTotalItemCount;

    private boolean isGetMoreData = true;
    private boolean isGetDataIng = false;
    private int requestCount = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across view re-creation; detaching it from any old parent
        // keeps the later attach from failing because the view already has a parent.
        if (view == null) {
            view =  inflater.inflate(R.layout.fragment_bad_record_list_layout, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // The list is made once, so the adapter kept from an earlier view still shows it;
        // refreshListView only builds an adapter when none exists.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        listView = view.findViewById(R.id.fragment_bad_record_list_listView);
        emptyView = view.findViewById(R.id.ll_empty_view);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads the next page once the scroll comes to rest with the last visible row
                // within two rows of the end. With 10 rows loaded and rows 4 to 8 visible, 9 + 2
                // >= 10 fires the load, unless a page is still on its way.
                if (mLastVisibleItem + 2 >= mTotalItemCount&& scrollState == SCROLL_STATE_IDLE && isGetMoreData && !isGetDataIng){

                    getBadRecordsList();

                }
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is one past the last visible index, a count rather than a position.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        return  view;
    }

    public static CompanyBadRecordFragment newInstance() {
        
        return new CompanyBadRecordFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Showing the fragment again restarts paging from page 1 with an empty list, so the
            // list is rebuilt rather than appended to.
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
        // Same reset as onHiddenChanged, so a resume right after showing may start two page-1
        // loads, of which only the later answer is used.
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

    private void refreshListView() {

        if (adapter == null) {
            adapter = new PersonnelBadRecordAdapter(mActivity,3,dataList);
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getBadRecordsList(){
        // Only the answer to the latest request is used, so a late answer for a list reloaded
        // since is dropped.
        final int request = ++requestCount;
        isGetDataIng = true;
        mNetCompanyManager.getBlackListApp("3", String.valueOf(pageNo), String.valueOf(pageSize), new WorkerListListener() {
            @Override
            public void onPrepare(String callId) {

            }

            @Override
            public void onSuccess(WorkerListBean bean) {
                if (request != requestCount) {
                    return;
                }
                isGetDataIng = false;
                List<WorkerInfo> workerList = bean.getData();

                // The page number advances on every success, empty pages included, so a retry
                // after an empty page asks for the page after it.
                pageNo++;

                if (workerList != null && workerList.size() > 0){
                    // A page shorter than pageSize is the last one: 7 rows with a pageSize of 10
                    // stop further loads.
                    if (workerList.size() < pageSize){

                        isGetMoreData = false;
                    }

                    dataList.addAll(workerList);
                    refreshListView();

                }else {

                    isGetMoreData = false;
                }

                // The empty view is chosen from the whole accumulated list, not from this page, so
                // an empty later page keeps earlier rows shown.
                if (dataList.size() > 0){
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }else {

                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String e) {
                isGetDataIng = false;
                ToastUtils.showShort(mActivity,e);
            }

            @Override
            public void onException(Exception e) {
                isGetDataIng = false;
            }
        });
    }

}
