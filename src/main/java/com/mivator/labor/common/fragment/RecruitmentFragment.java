/*
 * Shows the signed-in account's own recruitment posts as a pull-to-refresh list, paged eight at a
 * time. Each row can be bumped, opened or deleted, and a button opens the screen for entering a
 * new post. Every list load goes through getMyRecruitApp, and isRefreshData, set by the caller
 * just before the call, chooses between starting again at page 1 and appending the next page.
 * onResume, onHiddenChanged, pull-to-refresh, the bump action and a finished delete all start
 * over, and only scrolling near the end appends. A kept success, a failure and an exception each
 * end the pull indicator with finishRefresh.
 */
package com.mivator.labor.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivator.labor.R;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.labor.activity.job.EntryPostInformationActivity;
import com.mivator.labor.labor.activity.job.PostDetailsActivity;
import com.mivator.labor.labor.adapter.job.RecruitmentFragmentAdapter;
import com.mivator.labor.standard.view.SpacesItemDecoration;
import com.velravex.labor.net.bean.PostInfo;
import com.velravex.labor.net.bean.PostInfoListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.MyReleasePostListListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecruitmentFragment extends BaseFragment{
    private View view;
    private RecyclerView mRecyclerView;
    private List<PostInfo> mData;
    private LinearLayoutManager mLinearLayoutManager;
    private RecruitmentFragmentAdapter adapter;
    private LinearLayout emptyView;
    private String account; //登录名，即配置里面的commonLoginName
    private String createUserString; //用户名称，即配置里面的accountName
    private int pageNo = 1; //进入页面，第一次初始化最新一页
    private final int pageSize = 8; //每页展示的个数
    private boolean isGetMoreData = true; //请求不到更多数据时置为false，刷新时恢复为true
    private boolean isGetDataIng = false; //请求发出时置为true，有结果后恢复为false
    private int requestCount = 0; //每次请求加1，只有最后一次请求的结果会加入列表
    private int lastVisibleItem;
    private SmartRefreshLayout refreshLayout;
    /**
     * true makes the next getMyRecruitApp clear the list and restart at page 1, and false makes it
     * append. Since it is a field rather than a parameter, every caller assigns it right before
     * calling.
     */
    private boolean  isRefreshData = true;
    /**
     * Built in initData and used for the time strings sent by refreshRecruitApp and
     * deleteRecruitApp. Those run only from adapter rows, which exist only after a load.
     */
    private SimpleDateFormat upDateFormat;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused and the listeners are attached again on each onCreateView;
        // mData and the item spacing are made once, so a kept adapter still shows mData.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_recruitment, container,false);
        }

        mRecyclerView = view.findViewById(R.id.recruitment_recycler_view);
        refreshLayout = view.findViewById(R.id.recruitment_refreshLayout);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_search_layout);
        relativeLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.blue));
        emptyView = view.findViewById(R.id.ll_empty_view);
        TextView releaseJob = view.findViewById(R.id.release_job);
        // The item spacing is added inside this one-time block because the RecyclerView is reused.
        // Adding the decoration on every onCreateView would stack the 20 spacing again each time.
        if (mData == null) {
            mData = new ArrayList<>();
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        }
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        releaseJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, EntryPostInformationActivity.class);
                startActivity(intent);
            }
        });
        // Listeners are attached again on each onCreateView against the reused RecyclerView, so
        // the old scroll listener is removed first. Otherwise several would fire on one idle
        // scroll.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same trigger as pull-to-refresh but in append mode: once scrolling stops within
                // two rows of the end, more pages may exist and no request is on its way, the next
                // page is fetched.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE)
                        && lastVisibleItem +2 >= mLinearLayoutManager.getItemCount()
                        && isGetMoreData && !isGetDataIng) {
                    // Set false just before the fetch, so getMyRecruitApp keeps the current rows
                    // and appends the page at pageNo.
                    isRefreshData = false;
                    getMyRecruitApp();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always reloads from page 1, even when an append is still on its way.
                // requestCount then drops the append's answer.
                isRefreshData = true;
                getMyRecruitApp();
            }
        });

        // No list request is sent here. The first page comes from onResume, which runs after
        // onCreateView, so account is already set by initData.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面重新展示的时候，重新请求数据
        isRefreshData = true;
        getMyRecruitApp();
    }

    //fragment显示或隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            isRefreshData = true;
            getMyRecruitApp();
        }
    }

    private void initData() {
        SharedPreferences read = mActivity.getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
        account = read.getString("commonLoginName","");
        createUserString = read.getString("accountName","");
        // Formats to year-month-day hour:minute:second in the device's default time zone.
        upDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private void refreshRecyclerView() {
        // The adapter is created on the first page that brings rows and is given the same mData
        // list. Later loads only notify it.
        if (adapter == null) {
            adapter = new RecruitmentFragmentAdapter(mActivity,mData);
            adapter.setOnClickRefreshListener(new RecruitmentFragmentAdapter.OnClickRefreshListener() {
                @Override
                public void onClickRefresh(int position) {
                    //刷新招聘信息，并重新加载列表数据
                    refreshRecruitApp(String.valueOf(mData.get(position).getId()));
                    isRefreshData = true;
                    getMyRecruitApp();
                }

                @Override
                public void onClickItem(int position) {
                    //跳转详情
                    Intent intent = new Intent(mActivity, PostDetailsActivity.class);
                    intent.putExtra("id", String.valueOf(mData.get(position).getId()));
                    intent.putExtra("name", String.valueOf(mData.get(position).getRecruitStation()));
                    startActivity(intent);
                }

                @Override
                public void onClickDelete(int position) {
                    //删除招聘信息
                    deleteRecruitApp(String.valueOf(mData.get(position).getId()));
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 我的招聘，利用登录名获取我的招聘信息
     */
    private void getMyRecruitApp() {
        // In refresh mode the list is emptied and paging restarts before the request, so rows from
        // an older load never mix with the new first page.
        if (isRefreshData) {
            pageNo = 1;
            mData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            isGetMoreData = true;
        }
        // Only the answer to the latest request is used, so a late answer for a list reloaded
        // since is dropped.
        final int request = ++requestCount;
        isGetDataIng = true;
        mNetCompanyManager.getMyRecruitApp(account, String.valueOf(pageNo), String.valueOf(pageSize), 5000, 5000, new MyReleasePostListListener() {
            @Override
            public void onSuccess(PostInfoListBean bean) {
                if (request != requestCount) {
                    return;
                }
                isGetDataIng = false;
                List<PostInfo> tempData = bean.getData();
                // Unlike the project list, pageNo advances on every kept answer, even an empty
                // one. For example, 8 rows on page 1 give pageNo 2, and 3 rows on page 2 give
                // pageNo 3 and end paging until the next refresh resets it to 1.
                pageNo++;
                if (tempData != null && tempData.size() > 0) {
                    if (tempData.size() < pageSize) {
                        isGetMoreData = false; //每页展示的长度小于8，已取到最后一页，不再查询
                    }
                    mData.addAll(tempData);
                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                if(mData.size()>0){
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                // Called on every kept success, appends included. With a pull in progress, this is
                // what stops its indicator.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onException(Exception exception) {
                // List failures clear the flags and stop the indicator but show no message. pageNo
                // is unchanged, so the next idle scroll asks for the same page again.
                isGetDataIng = false;
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String message) {
                isGetDataIng = false;
                refreshLayout.finishRefresh();
            }

            @Override
            public void onPrepare(String message) {
            }
        });
    }

    /**
     * 我的招聘页面，对招聘进行刷新
     * @param infoId 招聘id
     */
    private void refreshRecruitApp(String infoId) {
        // One Date is formatted twice, so both time arguments of the request carry the same
        // string.
        Date date = new Date(System.currentTimeMillis());
        mNetCompanyManager.refreshRecruitApp(infoId, upDateFormat.format(date), createUserString,upDateFormat.format(date), 5000, 5000, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(mActivity,"刷新成功");
            }

            @Override
            public void onPrepare(String message) {
                // The dialog opened here is closed by each of the other three callbacks, so every
                // ending removes it.
                showDialog();
            }

            @Override
            public void onException(Exception exception) {
                closeDialog();
                ToastUtils.showShort(mActivity,"网络异常，请稍后重试");
            }

            @Override
            public void onFail(String message) {
                closeDialog();
                ToastUtils.showShort(mActivity,message);
            }
        });
    }

    /**
     * 删除
     * @param infoId 招聘id
     */
    private void deleteRecruitApp(String infoId) {
        Date date = new Date(System.currentTimeMillis());
        mNetCompanyManager.deleteRecruitApp(infoId, createUserString, upDateFormat.format(date), 5000, 5000, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(mActivity,"删除成功");
                // After a delete, the list restarts from page 1, so the removed row disappears and
                // positions line up with mData again.
                isRefreshData = true;
                getMyRecruitApp();
            }

            @Override
            public void onPrepare(String message) {
                showDialog();
            }

            @Override
            public void onException(Exception exception) {
                closeDialog();
                ToastUtils.showShort(mActivity,"网络异常，请稍后重试");
            }

            @Override
            public void onFail(String message) {
                closeDialog();
                ToastUtils.showShort(mActivity,message);
            }
        });
    }
}
