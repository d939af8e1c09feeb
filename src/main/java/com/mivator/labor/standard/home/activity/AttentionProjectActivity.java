/*
 * Lists the projects a user follows, loading 12 per page as the user scrolls and opening a project
 * screen on tap. onCreate reads the organization code and user id from the launching intent and
 * fetches page 1, and the scroll listener fetches further pages. The page counter, the more-data
 * flag and the in-flight flag are shared by the scroll listener and the network callbacks. Results
 * accumulate in listData, which backs one adapter created on the first non-empty page.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.adapter.MyAttentionProjectAdapter;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.callback.ProjectListInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的项目
 */
public class AttentionProjectActivity extends NormalBaseActivity {

    private String organizationCode;
    private String userId;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private ImageView back;
    /**
     * Next page to request; here it advances on every successful response, even an empty one.
     */
    private int pageNo = 1;
    private final int pageSize = 12;
    private int lastVisibleItem;
    /**
     * Turned off by a short or empty page, which ends load-more for this screen.
     */
    private boolean isGetMoreData = true;
    /**
     * Set while a request is outstanding, so repeated scroll stops do not stack duplicate
     * requests.
     */
    private boolean isGetDataIng = false;

    private List<ProjectInfo> listData;    //关注的项目
    private MyAttentionProjectAdapter listAdapter; //关注的项目adapter


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);

        Intent intent = getIntent();
        organizationCode = intent.getStringExtra("organizationCode");
        // userId and organizationCode go with every page request, and organizationCode is also
        // passed to the opened project screen.
        userId = intent.getStringExtra("userId");
        listData = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_attention);
        mEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        back = (ImageView) findViewById(R.id.back_image);

        TextView titleName = (TextView) findViewById(R.id.title_name);
        if (mRecyclerView != null) {
            mLinearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
        }

        titleName.setText("关注的项目");

        // Only page 1 is fetched here; the scroll listener in initEvents fetches the rest.
        getFollowProjectList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(v -> finish());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached during scrolling so the idle check below can use it.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads when the last visible index plus 2 reaches the row count: with 24 rows,
                // index 22 gives 24 and loads, while index 21 gives 23 and does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    if (isGetMoreData) {
                        if (!isGetDataIng) {
                            getFollowProjectList();
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新RecyclerView
     */
    private void refreshListRecyclerView(){
        if (listAdapter == null) {
            // Built once with the "more" mode string and listData; later pages only call
            // notifyDataSetChanged.
            listAdapter = new MyAttentionProjectAdapter(this, "more",listData);
            listAdapter.setOnItemClickListener(new MyAttentionProjectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ProjectInfo info = listData.get(position);
                    Intent intent;
                    // Project type "16" opens BuildEndProjectActivity and any other type opens
                    // BuildIngProjectActivity; equals is called on getProjectType(), so that value
                    // must be non-null.
                    if (info.getProjectType().equals("16")) {
                        intent = new Intent(getApplicationContext(), BuildEndProjectActivity.class);
                    } else {
                        intent = new Intent(getApplicationContext(), BuildIngProjectActivity.class);
                    }
                    intent.putExtra("organizationCode",organizationCode);
                    intent.putExtra("projectCode", info.getProjectCode());
                    intent.putExtra("projectName", info.getProjectName());
                    intent.putExtra("projectAddress", info.getAddress());
                    intent.putExtra("deviceType", info.getDeviceType());
                    // isCollect is sent as "1" for every project opened from this list.
                    intent.putExtra("isCollect", "1");
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    private void getFollowProjectList() {
        mNetCompanyManager.getFollowProjectList(userId, organizationCode, String.valueOf(pageNo),
                String.valueOf(pageSize), new ProjectListInfoListener() {
                    @Override
                    public void onSuccess(ProjectListBean bean) {
                        isGetDataIng = false;
                        List<ProjectInfo> dataInfos = bean.getData();
                        // Incremented before the empty check, so an empty page still moves the
                        // page number on.
                        pageNo++;
                        if (dataInfos != null && dataInfos.size() > 0) {
                            // A page of fewer than 12 rows is taken as the last: 12 rows keep
                            // paging on, while 7 rows stop it.
                            if (dataInfos.size() < pageSize) {
                                isGetMoreData = false;
                            }
                            listData.addAll(dataInfos);
                            refreshListRecyclerView();
                        } else {
                            isGetMoreData = false;
                        }
                        // Visibility depends on everything loaded so far, so an empty later page
                        // does not hide earlier rows.
                        if (listData.size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPrepare(String msg) {
                        isGetDataIng = true;
                    }

                    @Override
                    public void onException(Exception e) {
                        isGetDataIng = false;
                    }

                    @Override
                    public void onFail(String msg) {
                        isGetDataIng = false;
                        // onFail shows the returned message, while onException only clears the
                        // in-flight flag and shows nothing.
                        ToastUtils.showShort(getApplicationContext(), msg);
                    }
                });
    }
}
