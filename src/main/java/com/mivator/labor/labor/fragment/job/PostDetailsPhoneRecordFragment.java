/*
 * Loads the post's call records page by page into a RecyclerView. onCreateView reads the post id
 * and sets up the list and a scroll listener that asks for the next page near the end. Each answer
 * is matched against pageNo, two flags gate further requests, and the empty view shows while no
 * record has arrived.
 */
package com.mivator.labor.labor.fragment.job;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivator.labor.R;
import com.mivator.labor.labor.adapter.job.PostDetailsPhoneAdapter;
import com.mivator.labor.standard.view.SpacesItemDecoration;
import com.velravex.labor.net.bean.PhoneRecordInfo;
import com.velravex.labor.net.bean.PhoneRecordListBean;
import com.velravex.labor.net.callback.PhoneRecordListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the phone calls made about a post. It reloads from page 1 on every resume.
 */
public class PostDetailsPhoneRecordFragment extends JobBaseFragment {
    private String mId;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private PostDetailsPhoneAdapter adapter;
    private List<PhoneRecordInfo> mData;
    /**
     * Next page to ask for, counting from 1; raised only by an accepted answer.
     */
    private int pageNo = 1;
    /**
     * A page shorter than this is taken as the last one.
     */
    private final int pageSize = 8;
    private int lastVisibleItem;
    /**
     * Cleared once a short or empty page arrives; set again on resume.
     */
    private boolean isGetMoreData = true;
    /**
     * True while a request is out, so scrolling does not send a second one; every callback except
     * onPrepare clears it.
     */
    private boolean isGetDataIng = false;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mId = getArguments().getString("id");
        View view = inflater.inflate(R.layout.fragment_common_only_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_list_recycler_view);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        // A new list for each created view.
        mData = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only tracked here; the decision waits until the scroll stops.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads when the list rests within two items of its end: with 8 items and position
                // 6 last visible, 6 + 2 >= 8.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    //加载更多
                    if (isGetMoreData && !isGetDataIng) {
                        getRecruitTelegram();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        mData.clear();
        if (adapter != null) {
            // Notified at once so the adapter never shows rows that were just cleared.
            adapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getRecruitTelegram();
    }

    private void refreshRecyclerView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new PostDetailsPhoneAdapter(mActivity, mData);
        // Created on the first non-empty page and reused for later pages.
        mRecyclerView.setAdapter(adapter);
    }

    private void getRecruitTelegram() {
        // The page number at send time, compared with pageNo when the answer arrives.
        final int page = pageNo;
        isGetDataIng = true;
        mNetCompanyManager.getRecruitTelegram(mId, String.valueOf(pageNo), String.valueOf(pageSize), 5000, 5000, new PhoneRecordListListener() {
            @Override
            public void onSuccess(PhoneRecordListBean bean) {
                isGetDataIng = false;
                // An answer for a page that a reload on resume or an earlier answer has passed is
                // dropped.
                if (page != pageNo) {
                    return;
                }
                List<PhoneRecordInfo> list = bean.getData();
                // Raised before the size check, so even an empty answer moves pageNo on.
                pageNo++;
                if (list != null && list.size() > 0) {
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
                // Decided from all loaded records, not just this page, so a later empty page keeps
                // the list visible.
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
                // Failures only free the request gate; pageNo stays, so the next scroll retries
                // the same page.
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
        return withPostId(new PostDetailsPhoneRecordFragment(), id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view so the next onCreateView builds a fresh adapter over its new list.
        adapter = null;
    }
}
