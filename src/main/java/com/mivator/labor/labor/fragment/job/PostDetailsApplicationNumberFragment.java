/*
 * Shows the application records for one post as a list, loaded eight at a time through
 * mNetCompanyManager.getApplyListById and appended to mData, which the adapter reads directly.
 * onResume starts over from page 1 with isRefreshData set, and the scroll listener asks for the
 * following page with isRefreshData cleared once scrolling stops near the end. pageNo,
 * isGetMoreData and isGetDataIng are shared by both paths: each accepted answer moves pageNo on, a
 * short or empty page ends paging, and isGetDataIng blocks a scroll-triggered request while
 * another is pending. Tapping a row opens WorkerInformationActivity for that record, and the
 * adapter's other callback sends disposeApply for the row's id.
 */
package com.mivator.labor.labor.fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivator.labor.R;
import com.mivator.labor.labor.activity.job.WorkerInformationActivity;
import com.mivator.labor.labor.adapter.job.PostDetailsNumberAdapter;
import com.mivator.labor.standard.view.SpacesItemDecoration;
import com.velravex.labor.net.bean.PostRecordInfo;
import com.velravex.labor.net.bean.PostRecordListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PostRecordListListener;

import java.util.ArrayList;
import java.util.List;

public class PostDetailsApplicationNumberFragment extends JobBaseFragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Refreshed on every scroll event and read when scrolling stops, to decide whether the end of
     * the list is near.
     */
    private int lastVisibleItem;
    private List<PostRecordInfo> mData;
    private String mId;
    /**
     * Next page to request, starting at 1. It is reset only when isRefreshData is set.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    private PostDetailsNumberAdapter adapter;
    private boolean isGetMoreData = true;
    /**
     * When true, getApplyListById empties the list and restarts at page 1 before it sends the
     * request.
     */
    private boolean isRefreshData = true;
    private boolean isGetDataIng = false;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "id" argument is required here. mId goes with every request and is passed on to
        // WorkerInformationActivity.
        mId = getArguments().getString("id");
        View view = inflater.inflate(R.layout.fragment_common_only_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_list_recycler_view);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        //列表信息List
        mData = new ArrayList<>();
        //设置布局管理
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 16 rows loaded, getItemCount is 16, so the next page is requested
                // once the last visible position is 14 or more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    //加载更多
                    if (isGetMoreData && !isGetDataIng) {
                        // Cleared so that getApplyListById appends the next page rather than
                        // starting over.
                        isRefreshData = false;
                        getApplyListById();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and discards the rows already shown.
        isRefreshData = true;
        getApplyListById();
    }

    /**
     * Builds the adapter over mData on a view's first page and only notifies it of later pages, so
     * the list keeps its place. The adapter's constructor argument is 2 here, while the browse list
     * passes 1.
     */
    private void refreshRecyclerView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new PostDetailsNumberAdapter(mActivity, 2, mData);
        adapter.setOnClickRefreshListener(new PostDetailsNumberAdapter.OnClickRefreshListener() {
            @Override
            public void onClickItem(int position) {
                Intent intent = new Intent(mActivity, WorkerInformationActivity.class);
                intent.putExtra("idCardType", mData.get(position).getIdCardType());
                intent.putExtra("idCardNumber", mData.get(position).getIdCardNumber());
                intent.putExtra("id", mId);
                intent.putExtra("applyId", mData.get(position).getId());
                startActivity(intent);
            }
            @Override
            public void onCallPhone(int position) {
                disposeApply(mData.get(position).getId());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void getApplyListById() {

        if (isRefreshData) {
            pageNo = 1;
            // The list is emptied and the adapter notified before the request goes out, so old
            // rows are not shown while page 1 loads.
            mData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            isGetMoreData = true;
        }
        // The requested page is captured so the callback can tell whether pageNo has moved on.
        // Example: page 2 is pending when a resume resets pageNo to 1, so the late answer for page
        // 2 fails the check and is dropped.
        final int page = pageNo;
        isGetDataIng = true;
        mNetCompanyManager.getApplyListById(mId, String.valueOf(pageNo), String.valueOf(pageSize), 5000, 5000, new PostRecordListListener() {
            @Override
            public void onSuccess(PostRecordListBean postRecordListBean) {
                isGetDataIng = false;
                // An answer for a page that a refresh or an earlier answer has passed is dropped.
                if (page != pageNo) {
                    return;
                }
                List<PostRecordInfo> list = postRecordListBean.getData();
                // pageNo advances even on an empty answer. isGetMoreData is then false, so no
                // further page is requested.
                pageNo++;
                if (list != null && list.size() > 0) {
                    // Example: 8 rows keep paging and 5 rows end it. A total of exactly 16 rows
                    // needs a third request, which returns nothing.
                    if (list.size() < pageSize) {
                        //最后一页
                        isGetMoreData = false;
                    }
                    mData.addAll(list);
                    refreshRecyclerView();
                } else {
                    //没有最新数据
                    isGetMoreData = false;
                }
                // The empty view depends on all loaded rows, not only this page.
                if (mData.size()>0){
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onFail(String message) {
                // On failure pageNo is unchanged, so the next scroll near the end asks for the
                // same page again.
                isGetDataIng = false;
            }

            @Override
            public void onException(Exception e) {
                isGetDataIng = false;
            }
        });
    }

    public static Fragment newInstance(String id) {
        //获取岗位id
        return withPostId(new PostDetailsApplicationNumberFragment(), id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mData is rebuilt in onCreateView, so the adapter is dropped with the view and
        // refreshRecyclerView builds a new one over the new list.
        adapter = null;
    }

    private void disposeApply(String id) {
        mNetCompanyManager.disposeApply(id, new CommonBooleanListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onException(Exception e) {

            }
        });
    }
}
