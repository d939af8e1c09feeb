/*
 * Shows a paged list of the company's projects under two tabs, fetched from mNetCompanyManager
 * eight at a time. onCreateView reads login values from the "loginInfo" preferences, findView
 * binds the widgets and picks the account type, initEvent wires the tab, search and scroll
 * listeners, and showType resets paging and sends the first request. Tab clicks, scrolling near
 * the end and the fragment being shown again all go through getProjectsByCompany. Its success
 * callback appends to mData and then creates or notifies the adapter. pageNo, isGetMoreData,
 * isGetDataIng and requestCount are shared by all these paths and decide which answer is appended
 * and when another page may be asked for.
 */
package com.mivator.labor.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.activity.BuildEndProjectActivity;
import com.mivator.labor.standard.home.activity.BuildIngProjectActivity;
import com.mivator.labor.standard.home.activity.SearchFirstLevelActivity;
import com.mivator.labor.standard.home.adapter.ProjectManagerAdapter;
import com.velravex.labor.net.bean.CompanyInfo;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.callback.ProjectListInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so the single onClick tells the two tab rows and the search
 * row apart by view id.
 */
public class ProjectManagerFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView text1;
    private TextView text2;
    private View line1;
    private View line2;
    private RecyclerView mRecyclerView;
    /**
     * Sent as the project type of each request. showType overwrites it with "1" or "2" on every
     * tab change, and the item click reads it to choose which detail screen opens.
     */
    private String projectType = "1";
    private LinearLayout type1;
    private LinearLayout type2;
    private LinearLayout emptyView;
    private LinearLayout search;
    private List<ProjectInfo> mData;
    private ProjectManagerAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Updated on every scroll event and read only when scrolling goes idle, so it holds the last
     * row seen before the scroll stopped.
     */
    private int lastVisibleItem;
    private String organizationCode;
    private String id; //用户id
    private String account; //登录名
    private String accountType; //1公司登录，2项目登录
    private SharedPreferences read;

    private int pageNo = 1; //进入页面，第一次初始化最新一页
    private final int pageSize = 8; //每页展示的个数
    private boolean isGetMoreData = true; //请求不到更多数据时置为false，重新加载时恢复为true
    private boolean isGetDataIng = false; //请求发出时置为true，有结果后恢复为false
    private int requestCount = 0; //每次请求加1，只有最后一次请求的结果会加入列表
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and the list are kept and reused, so a kept adapter still shows mData;
        // the preference values and the first load are still set up on every onCreateView.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_project,container,false);
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Kept as a field because findView and onHiddenChanged read from it later, so it has to be
        // assigned before findView runs below.
        read = mActivity.getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
        organizationCode = read.getString("organizationCode","");
        id = read.getString("userId","");
        account = read.getString("commonLoginName","");

        findView();
        initEvent();
        // Each onCreateView returns to the first tab, which clears mData and requests page 1
        // again, even when the view is reused.
        showType(1);
        return view;
    }

    private void initEvent() {
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        search.setOnClickListener(this);
        // initEvent runs on every onCreateView against the same reused RecyclerView, so old
        // listeners are removed first. Otherwise they would pile up and each would fire its own
        // page request.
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
                // Loads the next page once scrolling stops with the last visible row within two of
                // the end. With 8 items, the last index is 7, so reaching index 6 (6+2>=8) is
                // enough to trigger it, unless a page is still on its way.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE)
                        && lastVisibleItem +2 >= mLinearLayoutManager.getItemCount()
                        && isGetMoreData && !isGetDataIng) {
                    getProjectsByCompany();
                }
            }
        });
    }

    private void findView() {
        text1 = view.findViewById(R.id.text_1);
        text2 = view.findViewById(R.id.text_2);
        line1 = view.findViewById(R.id.line_1);
        line2 = view.findViewById(R.id.line_2);
        type1 = view.findViewById(R.id.name_1);
        type2 = view.findViewById(R.id.name_2);
        search = view.findViewById(R.id.ll_search);
        mRecyclerView = view.findViewById(R.id.recycle_project_manager);
        // A new layout manager is made on each findView. The scroll listener reads the
        // mLinearLayoutManager field, so it always follows the latest one.
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        emptyView = view.findViewById(R.id.ll_empty_view);
        // A stored project code selects account type "2", which is sent with each request. It also
        // hides the tab row, so only the first tab stays reachable.
        String projectCode = read.getString("projectCode", "");
        LinearLayout llGone = view.findViewById(R.id.change_tab_layout);
        if (projectCode != null && !"".equals(projectCode)) {
            //不为空，判定为登录的时候选择的是项目登录，隐藏切换标签
            accountType = "2";
            llGone.setVisibility(View.GONE);
        } else {
            accountType = "1";
            llGone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styles the chosen tab at 24sp in black with its underline shown, and the other at 16sp in
     * gray with its underline hidden. It then restarts paging for that tab. A type other than 1 or
     * 2 changes no styling but still sets projectType and reloads.
     */
    private void showType(int type) {
        if(type==1){
            text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            text1.setTextColor(ContextCompat.getColor(mActivity,R.color.black_01));
            line1.setVisibility(View.VISIBLE);
            text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text2.setTextColor(ContextCompat.getColor(mActivity,R.color.gray_66));
            line2.setVisibility(View.GONE);
        }else if(type==2){
            text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            text2.setTextColor(ContextCompat.getColor(mActivity,R.color.black_01));
            line2.setVisibility(View.VISIBLE);
            text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text1.setTextColor(ContextCompat.getColor(mActivity,R.color.gray_66));
            line1.setVisibility(View.GONE);
        }
        projectType = String.valueOf(type);
        pageNo = 1;
        // The old tab's rows are cleared and the adapter, which was built on mData, is notified
        // before the request, so they vanish at once rather than when the answer comes.
        mData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getProjectsByCompany();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_search:
                Intent intent = new Intent(mActivity, SearchFirstLevelActivity.class);
                startActivity(intent);
                break;
            case R.id.name_1:
                if (adapter != null) {
                    adapter.clear();
                }
                showType(1);
                break;
            case R.id.name_2:
                if (adapter != null) {
                    adapter.clear();
                }
                showType(2);
                break;
            default:
                break;
        }
    }

    //fragment显示或隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Re-read on each show, so an organization code changed elsewhere is used by the next
            // request. The reload below keeps the current tab and starts again from page 1.
            String orgCodeNew = read.getString("organizationCode","");
            if (!orgCodeNew.equals(organizationCode)) {
                organizationCode = orgCodeNew;
            }

            pageNo = 1;
            mData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            isGetMoreData = true;
            getProjectsByCompany();
        }
    }

    /**
     * 用公司id和登录名获取项目列表，区分在建项目和已完工项目
     */
    private void getProjectsByCompany() {
        // The request is built from the current field values on every call, so a tab or
        // organization change applies from the next page on.
        CompanyInfo info = new CompanyInfo();
        info.setProjectType(projectType);
        info.setOrganizationCode(organizationCode);
        info.setId(id);
        info.setAccount(account);
        // Only the answer to the latest request is used, so a late answer for a tab left since, or
        // for a list reloaded since, is dropped.
        final int request = ++requestCount;
        isGetDataIng = true;
        mNetCompanyManager.getProjectsByCompany(info, accountType , String.valueOf(pageNo), String.valueOf(pageSize), new ProjectListInfoListener() {
            @Override
            public void onSuccess(ProjectListBean bean) {
                if (request != requestCount) {
                    return;
                }
                isGetDataIng = false;
                List<ProjectInfo> tempData = bean.getData();
                // A full page keeps paging on, and a short or empty one ends it. For example, 8
                // rows leave isGetMoreData true, so the next idle scroll asks for page 2. Five
                // rows set it false, and nothing more is asked until a reset.
                if (tempData != null && tempData.size() > 0) {
                    if (tempData.size() < pageSize) {
                        isGetMoreData = false; //每页展示的长度小于8，已取到最后一页，不再查询
                    }
                    // pageNo advances only when a page brought rows, so an empty answer leaves it
                    // on the same page.
                    pageNo++;
                    mData.addAll(tempData);
                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                // Whether the empty view or the list is shown depends on the total number of rows,
                // so an empty later page still leaves the earlier rows visible.
                if(mData.size()>0){
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message) {
                // On failure only the in-flight flag is cleared. pageNo and isGetMoreData stay as
                // they were, so the next idle scroll asks for the same page again.
                isGetDataIng = false;
                ToastUtils.showShort(mActivity,message);
            }

            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onException(Exception exception) {
                isGetDataIng = false;
            }
        });
    }

    private void refreshRecyclerView() {
        // The adapter is created on the first page that brings rows, so until then the
        // RecyclerView has none. Later pages only notify it.
        if (adapter == null) {
            adapter = new ProjectManagerAdapter(mActivity,mData);
            adapter.setItemClickListener(new ProjectManagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position,int isCollection) {
                    Intent intent;
                    // projectType "1" opens BuildEndProjectActivity and any other value opens
                    // BuildIngProjectActivity. The extras are read from mData at the clicked
                    // position, so that position must index the current mData.
                    if(projectType.equals("1")){
                        intent = new Intent(mActivity,BuildEndProjectActivity.class);
                    }else{
                        intent = new Intent(mActivity,BuildIngProjectActivity.class);
                    }
                    intent.putExtra("organizationCode",organizationCode);
                    intent.putExtra("projectCode",mData.get(position).getProjectCode());
                    intent.putExtra("projectName",mData.get(position).getProjectName());
                    intent.putExtra("projectAddress",mData.get(position).getAddress());
                    // The adapter reports the collection state as an int, and it is passed on as
                    // its decimal string.
                    intent.putExtra("isCollect",String.valueOf(isCollection));
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
