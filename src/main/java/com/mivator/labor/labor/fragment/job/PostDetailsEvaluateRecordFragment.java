/*
 * Shows the evaluation records for one post as a list, loaded eight at a time through
 * mNetCompanyManager.getEvaluateListById and appended to mData, which the adapter reads directly.
 * Each onResume resets paging and reloads from page 1, and the scroll listener requests the
 * following page when scrolling stops near the end. The request callback keeps pageNo,
 * isGetMoreData and isGetDataIng in step, and it drops an answer whose page no longer matches
 * pageNo. Tapping a row opens EvaluateDetailsActivity with the whole record, and tapping a row's
 * appeal status shows that record's rejectReason in a pop-up window.
 */
package com.mivator.labor.labor.fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.labor.activity.job.EvaluateDetailsActivity;
import com.mivator.labor.labor.adapter.job.PostDetailsEvaluateAdapter;
import com.mivator.labor.labor.view.personMangement.CustomPopWindow;
import com.mivator.labor.standard.view.SpacesItemDecoration;
import com.velravex.labor.net.bean.EvaluationRecordInfo;
import com.velravex.labor.net.bean.EvaluationRecordListBean;
import com.velravex.labor.net.callback.EvaluationRecordListListener;

import java.util.ArrayList;
import java.util.List;

public class PostDetailsEvaluateRecordFragment extends JobBaseFragment {
    private String mId;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private PostDetailsEvaluateAdapter adapter;
    private List<EvaluationRecordInfo> mData;
    /**
     * Next page to request. onResume sets it back to 1, and each accepted answer raises it by one.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    private int lastVisibleItem;
    private boolean isGetMoreData = true;
    /**
     * True from the moment a request is sent until any of its callbacks runs, except onPrepare.
     */
    private boolean isGetDataIng = false;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "id" argument is required here. It identifies the post whose evaluations are
        // requested.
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
                // Example: with 8 rows loaded, a last visible position of 6 or more, once
                // scrolling stops, requests page 2.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Once scrolling stops with the last visible row within two of the end, the next
                // page loads while more pages may exist and none is on its way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    //加载更多
                    if (isGetMoreData && !isGetDataIng) {
                        getEvaluateListById();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming discards loaded rows and restarts paging, so the list is rebuilt from page 1
        // each time the fragment returns to the foreground.
        pageNo = 1;
        mData.clear();
        if (adapter != null) {
            // The adapter is notified of the cleared list at once, so it does not keep old rows
            // until the first page arrives.
            adapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getEvaluateListById();
    }

    private void refreshRecyclerView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // The adapter is built on a view's first page and only notified of later pages, so the
        // list keeps its place.
        adapter = new PostDetailsEvaluateAdapter(mActivity, mData);
        adapter.setOnClickRefreshListener(new PostDetailsEvaluateAdapter.OnClickRefreshListener() {
            @Override
            public void onClickItem(int position) {
                Intent intent = new Intent(mActivity, EvaluateDetailsActivity.class);
                // The record is passed whole as an extra, so EvaluationRecordInfo must be a type
                // that an Intent extra accepts.
                intent.putExtra("info", mData.get(position));
                startActivity(intent);
            }

            @Override
            public void onClickAppealStatus(View v, int position) {
                upDatePopWindow(v, mData.get(position).getRejectReason());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is added to the saved state. The list is reloaded from the network on the next
        // onResume.
        super.onSaveInstanceState(outState);
    }

    private void getEvaluateListById() {
        // The page is captured for comparison in the callback. Example: page 2 is pending when
        // onResume resets pageNo to 1, so its answer arrives with page 2 against pageNo 1 and is
        // ignored.
        final int page = pageNo;
        isGetDataIng = true;
        mNetCompanyManager.getEvaluateListById(mId, String.valueOf(pageNo), String.valueOf(pageSize), 5000, 5000, new EvaluationRecordListListener() {
            @Override
            public void onSuccess(EvaluationRecordListBean evaluationRecordListBean) {
                isGetDataIng = false;
                // An answer for a page that a reload on resume or an earlier answer has passed is
                // dropped.
                if (page != pageNo) {
                    return;
                }
                List<EvaluationRecordInfo> list = evaluationRecordListBean.getData();
                // The page advances before the emptiness check. An empty answer still moves pageNo
                // on, but it clears isGetMoreData, so no request follows.
                pageNo++;
                if (list != null && list.size() > 0) {
                    // A page shorter than the 8 requested means no further page is requested.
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
                // The empty view follows all rows loaded so far, not just this answer.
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
                // pageNo stays put on failure, so the next scroll to the end retries the same
                // page.
                isGetDataIng = false;
            }

            @Override
            public void onException(Exception e) {
                isGetDataIng = false;
            }
        });
    }

    /**
     * 显示拒绝理由窗口
     */
    private void upDatePopWindow(View v, String rejectReason) {
        // The pop-up content is inflated without a parent because it is handed to CustomPopWindow
        // rather than attached to this fragment's layout.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.refuse_reason_pop_layout, null);
        // The window is built with focusable and outside-touchable both false. The confirm
        // button's listener is the only close path set up here.
        final CustomPopWindow refusePopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(v, Gravity.CENTER, 0, 0);
        TextView mConfirm = (TextView) contentView.findViewById(R.id.reason_button_ok);
        TextView mReason = (TextView) contentView.findViewById(R.id.reason_content);
        // The reason text is filled in after the window is shown. contentView is the window's own
        // view, so the text appears in the open pop-up.
        mReason.setText(rejectReason);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refusePopWindow is final so that this listener can reach the window it closes.
                refusePopWindow.dissmiss();
            }
        });
    }

    public static Fragment newInstance(String id) {
        //获取岗位id
        return withPostId(new PostDetailsEvaluateRecordFragment(), id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view creates a new mData, so the adapter is dropped here and rebuilt over that
        // list on its first page.
        adapter = null;
    }
}
