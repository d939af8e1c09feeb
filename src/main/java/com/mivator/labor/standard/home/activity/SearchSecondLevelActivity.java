/*
 * Shows a paged list of projects matching a search term passed in the intent, using organization
 * and user values read from the "loginInfo" preferences. onCreate requests the first page, and the
 * scroll listener requests each further page once scrolling stops near the end of the list.
 * getProjectsByCompany sends the request, and its callback appends rows to mData, advances pageNo
 * and clears isGetMoreData when a page comes back short or empty. refreshRecyclerView builds the
 * adapter on the first non-empty page and only notifies it afterwards. Tapping a row opens one of
 * two project screens, chosen by the row's project type.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.adapter.ProjectManagerAdapter;
import com.velravex.labor.net.bean.CompanyInfo;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.callback.ProjectListInfoListener;

import java.util.ArrayList;
import java.util.List;

public class SearchSecondLevelActivity extends NormalBaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private List<ProjectInfo> mData;
    private ProjectManagerAdapter adapter;
    private String organizationCode;
    /**
     * Next page to request. It starts at 1 and rises by one after every successful response,
     * including an empty one, but not after a failure, so a failed page is asked for again on the
     * next idle scroll.
     */
    private int pageNo = 1;
    /**
     * Position of the last visible row. onScrolled refreshes it and the idle check reads it.
     */
    private int lastVisibleItem;
    private final int pageSize = 8;
    /**
     * Cleared once a response has fewer than pageSize rows or none, which stops all later page
     * loads for this screen.
     */
    private boolean isGetMoreData = true;
    /**
     * Set while a page request is under way, so a second idle scroll does not ask for the same
     * page again.
     */
    private boolean isGetDataIng = false;
    private String searchText;
    private String id;
    private ImageView noProject;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_second_level);

        SharedPreferences prefs = getSharedPreferences("loginInfo",
                Context.MODE_PRIVATE);
        // Missing keys fall back to empty strings, which are sent in the request as they are.
        organizationCode = prefs.getString("organizationCode","");
        id = prefs.getString("userId", "");

        mData = new ArrayList<>();
        // The search term is fixed for the life of the screen, and every page request reuses it.
        searchText = getIntent().getStringExtra("searchText");
        TextView search_edit = (TextView) findViewById(R.id.edit_text);
        search_edit.setText(searchText);
        ImageView back_image = (ImageView) findViewById(R.id.back_image);
        noProject = (ImageView) findViewById(R.id.no_search_project);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_project_search);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The first page is requested before the scroll listener is attached, so it does not wait
        // for any scroll event.
        getProjectsByCompany(searchText);

        back_image.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int itemCount = mLinearLayoutManager.getItemCount();
                // Loads when the last visible row is within two of the end, e.g. 8 items with row
                // 6 visible gives 6 + 2 >= 8, unless a page request is still pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 2 >= itemCount  && isGetMoreData && !isGetDataIng) {
                    getProjectsByCompany(searchText);

                }
            }


        });
    }

    @Override
    public void onClick(View v) {
        // This local id shadows the user id field of the same name.
        int id = v.getId();
        if(id == R.id.back_image){
            finish();
        }
    }
    private void getProjectsByCompany(final String searchText) {
        CompanyInfo params = new CompanyInfo();
        params.setProjectType("0");
        params.setOrganizationCode(organizationCode);
        params.setKey(searchText);
        params.setId(id);
        // collectFlag is "1" when read holds no projectCode or an empty one, and "2" when it holds
        // a non-empty one.
        String collect = read.getString("projectCode","");
        String collectFlag = "1";
        if(collect != null && !"".equals(collect)){
            collectFlag = "2";
        }
        // Set before the call and cleared in each of onSuccess, onFail and onException, so any of
        // these outcomes re-enables paging. onPrepare leaves it set.
        isGetDataIng = true;
        mNetCompanyManager.getProjectsByCompany(params, collectFlag, String.valueOf(pageNo),
                String.valueOf(pageSize), new ProjectListInfoListener() {
                    @Override
                    public void onPrepare(String msg) { }

                    @Override
                    public void onSuccess(ProjectListBean bean) {
                        isGetDataIng = false;
                        List<ProjectInfo> dataList = bean.getData();
                        // pageNo advances even when the page is empty. In that case isGetMoreData
                        // is then false, so no further page is requested.
                        pageNo = pageNo+1;
                        if(dataList != null &&  dataList.size() > 0){
                            // A full page of 8 rows leaves paging on. A page of 5 rows, for
                            // example, means the last page was reached.
                            if(dataList.size() < pageSize){
                                isGetMoreData = false;
                            }
                            mData.addAll(dataList);
                            refreshRecyclerView();
                        }else {
                            isGetMoreData = false;
                        }

                        // Visibility depends on all rows loaded so far, so an empty later page
                        // keeps earlier results on screen. Only an empty first result shows the
                        // no-project image.
                        if(mData.size() > 0){
                            noProject.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }else {
                            noProject.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        isGetDataIng = false;
                        // A failure shows the server message as a toast, while an exception ends
                        // the request without any message.
                        ToastUtils.showShort(getApplicationContext(),msg);
                    }

                    @Override
                    public void onException(Exception e) {
                        isGetDataIng = false;
                    }
                });
    }

    /**
     * Called only after a non-empty page was added, so the adapter is first created with at least
     * one row in mData. Later calls only notify the existing adapter after mData has grown.
     */
    private void refreshRecyclerView(){
        if (adapter == null) {
            adapter = new ProjectManagerAdapter(mContext, mData);
            //设置条目点击监听
            adapter.setItemClickListener(new ProjectManagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int isCollect) {

                    // Rows whose project type is null do nothing when tapped.
                    String projectType = mData.get(position).getProjectType();
                    Intent intent;
                    if(projectType != null){

                        if (projectType.equals("16")) {
                            // 竣工状态的项目
                            intent = new Intent(mContext, BuildEndProjectActivity.class);
                        } else {
                            intent = new Intent(mContext, BuildIngProjectActivity.class);
                        }
                        // Both target screens get the same extras. isCollect comes from the
                        // adapter's click callback and is passed on as a string.
                        intent.putExtra("organizationCode",organizationCode);
                        intent.putExtra("projectCode", mData.get(position).getProjectCode());
                        intent.putExtra("projectName", mData.get(position).getProjectName());
                        intent.putExtra("projectAddress", mData.get(position).getAddress());
                        intent.putExtra("isCollect", String.valueOf(isCollect));
                        startActivity(intent);
                    }

                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
