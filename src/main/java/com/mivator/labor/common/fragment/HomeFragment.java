/*
 * The home screen reads the login details kept in the "loginInfo" preferences, shows the company
 * name and starts several separate network loads: project counts, banner images, followed
 * projects, ongoing projects and a chain of three review queries. The review chain runs one step
 * after another, passing bad records into the pay roll query and both into the settlement query;
 * only that last callback merges the lists and builds the review pager and its dots. The requests
 * read account, accountType, userId and organizationCode, so initView, the account read and
 * showView must run in that order before initData. Picking another company writes the new code and
 * name to preferences and runs showView again, which reloads everything. Scrolling the page fades
 * in the title bar.
 */
package com.mivator.labor.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.labor.R;
import com.mivator.labor.common.adapter.ViewPagerAdapter;
import com.mivator.labor.common.logic.GlideImageLoader;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.badrecord.activities.NewProjectListActivity;
import com.mivator.labor.standard.home.activity.AttentionProjectActivity;
import com.mivator.labor.standard.home.activity.BuildEndProjectActivity;
import com.mivator.labor.standard.home.activity.BuildIngProjectActivity;
import com.mivator.labor.standard.home.activity.CompanyLevelActivity;
import com.mivator.labor.standard.home.activity.ReviewRecordActivity;
import com.mivator.labor.standard.home.adapter.MyAttentionProjectAdapter;
import com.velravex.labor.net.bean.BannerBean;
import com.velravex.labor.net.bean.BannerInfo;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.bean.ProjectCountBean;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.BannerListener;
import com.velravex.labor.net.callback.PayRollListListener;
import com.velravex.labor.net.callback.ProjectCountListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.WorkerListListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private  View view;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque; at scrollY 175 the
     * alpha is 255 * 175 / 350 = 127.
     */
    public static final int MAX_MOVE_DISTANCE = 350;

    private TextView companyNameView;
    /**
     * 关注
     */
    private LinearLayout moreAttention;
    private RecyclerView mRecyclerView;
    private LinearLayout  noAttention;
    /**
     * Set only when the ongoing-projects request returns a non-empty list and left null otherwise;
     * the face check button reads it to decide whether to open the project list.
     */
    private ArrayList<ProjectInfo> projectData;

    private RelativeLayout companyStructure;
    private RelativeLayout wait2Agree;
    /**
     * 轮播图
     */
    private ViewPager viewPager;
    private Banner banner;


    private NestedScrollView mScrollView;
    private RelativeLayout companyItem;
    private TextView countOne,countTwo,countThree;
    /**
     * Reassigned on every onCreateView; onClick also reads "accountName" from it.
     */
    private SharedPreferences read;

    private ImageView dotOne, dotTwo,dotThree;
    /**
     * Last alpha computed while scrolling below the limit; onResume applies it again after
     * resetting the title bar's background color.
     */
    private int alpha;

    /**
     * Holds the three dots in page order, so index i belongs to pager position i.
     */
    private List<ImageView> dotImageList;

    private TextView faceCheckButton;
    /**
     * 当前选中的小圆点坐标
     */
    private int dotPosition = 0;

    private LinearLayout moreAgree;
    private String companyNameString;
    private String organizationCode;
    private String userId;
    private String account;
    /**
     * "1" when no project code is stored and "2" when one is; initView sets it and getProjectCount
     * sends it.
     */
    private String accountType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, but initView and initEvent still run
        // each time, looking up the views again and binding their listeners again.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_home, container, false);

        }
        read = mActivity.getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
        // Made fresh before initView adds the three dots, so it never holds more than three
        // entries.
        dotImageList = new ArrayList<>();

        initView();
        initEvent();

        // Read before showView, because getProjectCount inside initData sends it.
        account = read.getString("commonLoginName","");
        String companyName = read.getString("companyName","");
        showView(companyName);

        return view;
    }

    /**
     * Used both at creation and after a company switch; it reloads userId and organizationCode
     * from preferences, so a value written there just before is what the requests use.
     */
    private void showView(String companyName) {

        companyNameString = companyName;

        userId = read.getString("userId","");

        organizationCode = read.getString("organizationCode","");

        initData();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Loaded on every resume rather than in initData, so the list shows follow changes made
        // while the user was on another screen.
        getFollowProjectList();

        // Setting the color resets the background's opacity, so the alpha from the last scroll is
        // applied again right after.
        companyItem.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.blue));
        companyItem.getBackground().setAlpha(alpha);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            banner.setFocusable(true);
            banner.setFocusableInTouchMode(true);
            banner.requestFocus();
        }
    }

    /**
     * All five loads are asynchronous and independent, so their callbacks can update the screen in
     * any order.
     */
    private void initData() {

        companyNameView.setText(companyNameString);
        getProjectCount();
        getBanner();
        getToAuditBadRecordsList();

        getProjectsByUserId();

    }

    private void initView() {
        companyStructure = view.findViewById(R.id.select_company);
        moreAttention = view.findViewById(R.id.more_attention);
        companyNameView = view.findViewById(R.id.company_name);
        mRecyclerView = view.findViewById(R.id.recycle_interest_project);
        noAttention = view.findViewById(R.id.no_interest_project);
        countOne = view.findViewById(R.id.all_project_count);
        countTwo = view.findViewById(R.id.all_contract_project_count);
        countThree = view.findViewById(R.id.all_join_project_count);

        banner = view.findViewById(R.id.fragment_home_header_banner);

        // The banner height is half the screen width, for example 540 pixels on a screen 1080
        // pixels wide.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams linearParams = banner.getLayoutParams(); //取banner当前的布局参数
        linearParams.height = screenWidth / 2;
        banner.setLayoutParams(linearParams);
        viewPager = view.findViewById(R.id.viewpager);
        dotOne = view.findViewById(R.id.dot_one);
        dotTwo = view.findViewById(R.id.dot_two);
        dotThree = view.findViewById(R.id.dot_three);

        wait2Agree = view.findViewById(R.id.home_wait_for_agree_rl);
        moreAgree = view.findViewById(R.id.more_agree);

        mScrollView = view.findViewById(R.id.home_page_scroll_view);
        companyItem = view.findViewById(R.id.home_page_title);

        faceCheckButton = view.findViewById(R.id.face_check);

        dotImageList.add(dotOne);
        dotImageList.add(dotTwo);
        dotImageList.add(dotThree);

        LinearLayout  allContractLayout = view.findViewById(R.id.home_all_contract_project);
        LinearLayout  allJoinLayout = view.findViewById(R.id.home_all_join_project);

        // Missing and empty project codes both come back as "", and the check below treats them
        // alike.
        String projectCode = read.getString("projectCode","");

        // With no project code the contract and join counts stay visible; with one, those counts
        // and the face check button are hidden.
        if (projectCode == null || "".equals(projectCode)){
            accountType = "1";
            allContractLayout.setVisibility(View.VISIBLE);
            allJoinLayout.setVisibility(View.VISIBLE);

        }else {

            accountType = "2";
            allContractLayout.setVisibility(View.GONE);
            allJoinLayout.setVisibility(View.GONE);
            faceCheckButton.setVisibility(View.GONE);
        }


    }

    private void initEvent() {

        companyStructure.setOnClickListener(this);
        moreAttention.setOnClickListener(this);

        moreAgree.setOnClickListener(this);

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //根据滑动的距离，计算颜色透明度
                if (scrollY < MAX_MOVE_DISTANCE) {
                    // Multiplying before dividing keeps the fraction: scrollY 100 gives 25500 /
                    // 350 = 72, where 100 / 350 first would give 0.
                    alpha = (255 * scrollY / MAX_MOVE_DISTANCE);
                    companyItem.getBackground().setAlpha(alpha);
                } else {
                    // At or beyond the limit the bar is fully opaque.
                    companyItem.getBackground().setAlpha(0xff);
                }
            }
        });

        faceCheckButton.setOnClickListener(v -> {
            // Until the ongoing-projects callback has stored a non-empty list, a tap only shows
            // the toast.
            if (projectData != null && projectData.size() > 0){

                Intent intent = new Intent(mActivity, NewProjectListActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);

            }else {
                Toast.makeText(mActivity,"请先加入在建项目",Toast.LENGTH_SHORT).show();
            }
        });



    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.select_company:

                Intent intent = new Intent(mActivity,CompanyLevelActivity.class);
                intent.putExtra("userId",userId);
                // Request code 112 is the one onActivityResult reacts to.
                startActivityForResult(intent,112);
                break;

            case  R.id.more_attention:

                Intent intentAttention = new Intent(mActivity,AttentionProjectActivity.class);
                intentAttention.putExtra("source","homePage");
                intentAttention.putExtra("userId",userId);
                intentAttention.putExtra("organizationCode",organizationCode);
                startActivity(intentAttention);

                break;

            case R.id.more_agree:
                Intent intentReview = new Intent(mActivity, ReviewRecordActivity.class);
                intentReview.putExtra("userId", userId);
                intentReview.putExtra("accountName", read.getString("accountName", ""));
                intentReview.putExtra("organizationCode", organizationCode);
                intentReview.putExtra("type", 0);
                startActivity(intentReview);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the company picker's result is handled; a null intent leaves the stored company and
        // the screen unchanged, and the result code is not checked.
        if (requestCode == 112){

            if (data!= null){
                SharedPreferences sharedPreferences = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // apply updates the in-memory preferences at once, so showView below already reads
                // the new organization code.
                edit.putString("organizationCode",data.getStringExtra("organizationCode"));
                String companyName = data.getStringExtra("companyName");
                edit.putString("companyName",data.getStringExtra("companyName"));
                edit.apply();

                showView(companyName);
            }
        }

    }

    /**
     * 获取项目数量
     */
    private void getProjectCount(){

        mNetCompanyManager.getProjectCount(account, accountType, userId, organizationCode,5 * 1000, 5 * 1000,new ProjectCountListener() {
            @Override
            public void onPrepare(String callId) {

            }

            @Override
            public void onSuccess(ProjectCountBean bean) {

                // Assumes the answer carries a data object; the three counts fill the all,
                // contractor and construction fields in that order.
                countOne.setText(String.valueOf(bean.getData().getAllProjectCount()));
                countTwo.setText(String.valueOf(bean.getData().getContractorProjectCount()));
                countThree.setText(String.valueOf(bean.getData().getConstructionProjectCount()));

            }

            @Override
            public void onFail(String e) {
                ToastUtils.showShort(mActivity,e);
            }

            @Override
            public void onException(Exception e) {

            }
        });

    }

    /**
     * 获取关注的项目
     */
    private void getFollowProjectList() {

        // Each success builds a new adapter from the returned list, so the shown list is replaced,
        // not appended to.
        mNetCompanyManager.getFollowProjectList(userId,organizationCode, "1","3",new ProjectListInfoListener() {
            @Override
            public void onPrepare(String callId) {

            }

            @Override
            public void onSuccess(ProjectListBean bean) {

                List<ProjectInfo> data = bean.getData();
                if (data != null && data.size() > 0){
                    mRecyclerView.setVisibility(View.VISIBLE);
                    noAttention.setVisibility(View.GONE);

                    MyAttentionProjectAdapter adapter = new MyAttentionProjectAdapter(mActivity, "home",data);
                    adapter.setOnItemClickListener(new MyAttentionProjectAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent;

                            // Reads from the same list the adapter was built with, so the clicked
                            // position always matches an entry.
                            ProjectInfo projectInfo = data.get(position);

                            // Project type "16" opens the ended-project screen; every other type
                            // opens the ongoing-project screen.
                            if (projectInfo.getProjectType().equals("16")){
                                intent = new Intent(mActivity, BuildEndProjectActivity.class);
                            }else {
                                intent = new Intent(mActivity,BuildIngProjectActivity.class);
                            }
                            intent.putExtra("organizationCode",organizationCode);
                            intent.putExtra("projectCode",projectInfo.getProjectCode());
                            intent.putExtra("projectName",projectInfo.getProjectName());
                            intent.putExtra("projectAddress",projectInfo.getAddress());
                            intent.putExtra("deviceType",projectInfo.getDeviceType());
                            intent.putExtra("isCollect", "1");
                            startActivity(intent);
                        }
                    });
                    if (mRecyclerView != null) {
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        mRecyclerView.setAdapter(adapter);
                    }
                }else {

                    // A null or empty list shows the no-attention placeholder instead of the list.
                    mRecyclerView.setVisibility(View.GONE);
                    noAttention.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String e) {
                ToastUtils.showShort(mActivity,e);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }


    /**
     * 获取广告图列表
     */
    private void getBanner(){
        mNetCommonManager.getBanner("1", 5 * 1000, 5 * 1000, new BannerListener() {
            @Override
            public void onPrepare(String callId) {

            }

            @Override
            public void onSuccess(BannerBean bean) {
                List<BannerInfo> data = bean.getData();
                // When no images come back the banner is left as it was and is not started.
                if (data != null && data.size() > 0) {

                    banner.setImageLoader(new GlideImageLoader());
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {

                        // Each file path is prefixed with the photoHead string resource to form
                        // the address the image loader gets.
                        list.add(getResources().getString(R.string.photoHead) + data.get(i).getFilePath());
                    }
                    //设置图片集合
                    banner.setImages(list);
                    //设置自动轮播
                    banner.isAutoPlay(true);
                    //设置轮播时间
                    banner.setDelayTime(3000);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(6);
                    banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    // start comes last so the images, timing and indicator settings above are in
                    // place when playback begins.
                    banner.start();
                }

            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onFail(String e) {

            }
        });
    }

    /**
     * 获取待审核的不良记录
     */
    private void getToAuditBadRecordsList(){

        // First step of the review chain; each step only starts from the previous step's success,
        // so a failure anywhere leaves the review section as it was.
        mNetCompanyManager.getToAuditBadRecordsList(userId,"1","1",new WorkerListListener() {
            @Override
            public void onPrepare(String callId) {

            }

            @Override
            public void onSuccess(WorkerListBean bean) {
                List<WorkerInfo> data = bean.getData();
                // The parser reports an answer without a data list as a failure, so the list is
                // never null here.
                getPayRollByOrganizationCode(data);
            }

            @Override
            public void onFail(String e) {
                ToastUtils.showShort(mActivity,e);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * 获取工资单的数量
     */
    private void getPayRollByOrganizationCode(List<WorkerInfo> badRecordData){

        // Second step; the bad records from the first step are passed through unchanged.
        mNetCompanyManager.getPayRollByOrganizationCode(organizationCode,"1","1",new PayRollListListener() {
            @Override
            public void onPrepare(String callId) {

            }

            @Override
            public void onSuccess(PayRollListBean bean) {

                List<PayRollInfo> data = bean.getData();
                for (int i = 0; i < data.size(); i++) {

                    // Tags these entries with type 2 and the settlement entries with type 1, so
                    // the two kinds can be told apart once merged into one list.
                    data.get(i).setType(2);
                }

                getSettlementDtoByOrganizationCode(badRecordData,data);

            }

            @Override
            public void onFail(String e) {
                ToastUtils.showShort(mActivity,e);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * 获取薪资结算单的数量
     */

    private void getSettlementDtoByOrganizationCode(List<WorkerInfo> badRecordData, List<PayRollInfo> payRollData){

        // Last step; it merges all three results and decides whether the review section is shown.
        mNetCompanyManager.getSettlementDtoByOrganizationCode(organizationCode, "1", "1", new PayRollListListener() {
            @Override
            public void onPrepare(String callId) {

            }

            @Override
            public void onSuccess(PayRollListBean bean) {

                List<WorkerInfo> list = new ArrayList<>(badRecordData);
                List<PayRollInfo> listPayRoll = new ArrayList<>();

                for (int i = 0; i < bean.getData().size(); i++) {
                    bean.getData().get(i).setType(1);
                }

                // Settlement entries come before pay roll entries, so payRollData.get(0) in
                // setupViewPager is a settlement entry whenever any exist.
                listPayRoll.addAll(bean.getData());
                listPayRoll.addAll(payRollData);
                // The number of visible dots follows the total count: 1 gives one dot, 2 gives
                // two, 3 or more gives three.
                if (list.size() + listPayRoll.size() > 0){

                    wait2Agree.setVisibility(View.VISIBLE);
                    if (list.size() + listPayRoll.size() == 1){

                        dotOne.setVisibility(View.VISIBLE);
                        dotTwo.setVisibility(View.GONE);
                        dotThree.setVisibility(View.GONE);

                    }else if (list.size() + listPayRoll.size() == 2){

                        dotOne.setVisibility(View.VISIBLE);
                        dotTwo.setVisibility(View.VISIBLE);
                        dotThree.setVisibility(View.GONE);

                    }else {

                        dotOne.setVisibility(View.VISIBLE);
                        dotTwo.setVisibility(View.VISIBLE);
                        dotThree.setVisibility(View.VISIBLE);
                    }
                    setupViewPager(list, listPayRoll);

                }else {
                    // With nothing to review the whole section is hidden.
                    wait2Agree.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String e) {
                ToastUtils.showShort(mActivity,e);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * 根据userId获取用户参加的在建项目
     */
    private void  getProjectsByUserId(){
        // The result is only stored for the face check button; nothing is shown from it.
        mNetCompanyManager.getOndoingProjectsByUserId(userId,new ProjectListInfoListener() {
            @Override
            public void onPrepare(String callId) {

            }

            @Override
            public void onSuccess(ProjectListBean bean) {
                List<ProjectInfo> projectData = bean.getData();
                if (projectData != null && projectData.size() > 0){

                    // The cast requires the bean to return an ArrayList; an empty answer keeps
                    // whatever list was stored before.
                    HomeFragment.this.projectData = (ArrayList<ProjectInfo>) projectData;

                }
            }

            @Override
            public void onFail(String e) {
                ToastUtils.showShort(mActivity,e);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    private void setupViewPager(List<WorkerInfo> badRecordData, List<PayRollInfo> payRollData) {

        // A new adapter is made on every call, replacing the pages built by an earlier load.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // At most three pages: the first bad record, then up to two entries from the merged pay
        // roll list.
        if (badRecordData.size() > 0){

            adapter.addFragment(BadRecordReviewFragment.newInstance(badRecordData.get(0)));
        }

        if (payRollData.size() > 0){

            adapter.addFragment(PayRollReviewFirstFragment.newInstance(payRollData.get(0)));

            if (payRollData.size() > 1) {

                adapter.addFragment(PayRollReviewSecondFragment.newInstance(payRollData.get(1)));

            }

        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // onPageScrolled fires on every scroll frame, so the dots are redrawn only when
                // the reported position changes.
                if (dotPosition != position) {
                    dotPosition = position;
                    showSelectDotView(dotPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }


    /**
     * 小圆点选择
     *
     * @param position 选中的位置
     */
    private void showSelectDotView(int position) {
        // The dot at the selected position turns blue and all others gray; a position past the
        // list leaves every dot gray.
        for (int i = 0; i < dotImageList.size(); i++) {
            if (position == i) {
                dotImageList.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.drawable.dotted_blue));
            } else {
                dotImageList.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.drawable.dotted_gray));
            }
        }
    }

}
