/*
 * Shows the browse records for one post as a list, loaded eight at a time through
 * mNetCompanyManager.getBrowseHistoryApp and appended to mData, which the adapter reads directly.
 * The first page is requested once, when the view is created, and later pages are requested by the
 * scroll listener. pageNo, isGetMoreData and isGetDataIng carry the paging state between the
 * listener and the request callback: each successful answer advances pageNo, a short or empty page
 * stops paging, and isGetDataIng keeps a second request from starting while one is pending. Row
 * taps open WorkerInformationActivity, and the adapter's other callback sends disposeApply.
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

public class PostDetailsBrowseNumberFragment extends JobBaseFragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private int lastVisibleItem;
    private List<PostRecordInfo> mData;
    private String mId;
    /**
     * Next page to request. It is set back to 1 only when a view is created.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    private PostDetailsNumberAdapter adapter;
    private boolean isGetMoreData = true;
    private boolean isGetDataIng = false;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mId is read from the "id" argument and is sent with every request and passed to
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
                // Cached here because onScrollStateChanged only learns that scrolling stopped, not
                // where it stopped.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Same trigger as the other lists. Once scrolling stops within two rows of the
                // end, the next page is requested while isGetMoreData stays true and no page is on
                // its way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    //加载更多
                    if (isGetMoreData && !isGetDataIng) {
                        getBrowseHistoryApp();
                    }
                }
            }
        });
        // The fragment's fields outlive its view, so paging is reset before the first request.
        // Otherwise a recreated view would continue from the page count of the previous view.
        pageNo = 1;
        mData.clear();
        isGetMoreData = true;
        getBrowseHistoryApp();
        return view;
    }
    private void refreshRecyclerView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Built on a view's first page and only notified of later pages, so the list keeps its
        // place. Mode 1 passed to the shared adapter. The application list passes 2.
        adapter = new PostDetailsNumberAdapter(mActivity, 1, mData);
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
    private void getBrowseHistoryApp() {
        // Set before the call so that the scroll trigger cannot send a second request until the
        // callback clears it.
        isGetDataIng = true;
        mNetCompanyManager.getBrowseHistoryApp(mId, String.valueOf(pageNo), String.valueOf(pageSize), 5000, 5000, new PostRecordListListener() {
            @Override
            public void onSuccess(PostRecordListBean postRecordListBean) {
                isGetDataIng = false;
                List<PostRecordInfo> list = postRecordListBean.getData();
                // Example: after the first page of 8 rows, pageNo is 2, and the next
                // scroll-triggered request asks for page 2.
                pageNo++;
                if (list != null && list.size() > 0) {
                    // A page shorter than 8 rows is taken as the last one. An empty page has the
                    // same effect in the else branch.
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
                // Visibility follows the total of loaded rows, so an empty later page leaves the
                // list shown.
                if (mData.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onFail(String message) {
                // pageNo is left unchanged on failure, so the same page is retried on the next
                // scroll to the end.
                isGetDataIng = false;
            }

            @Override
            public void onException(Exception e) {
                isGetDataIng = false;
            }
        });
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

    public static Fragment newInstance(String id) {
        //获取岗位id
        return withPostId(new PostDetailsBrowseNumberFragment(), id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next view builds an adapter over its own new mData and binds it to
        // its own RecyclerView.
        adapter = null;
    }
}
