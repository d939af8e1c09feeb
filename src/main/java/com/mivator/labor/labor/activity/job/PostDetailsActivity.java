/*
 * Shows four tabbed pages about one job post, identified by the "id" extra, with the "name" extra
 * as the title. The four header tabs and the ViewPager are kept in step through the shared
 * position field. A tab click sets position and calls showView, which recolors the headers and
 * moves the pager. A swipe sets position in onPageSelected and recolors only the headers, since
 * the pager has already moved. A network request fills the first two tab labels with counts, and
 * tapping the title opens the post's basic info screen with the same id.
 */
package com.mivator.labor.labor.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.adapter.ViewPagerAdapter;
import com.mivator.labor.labor.fragment.job.PostDetailsApplicationNumberFragment;
import com.mivator.labor.labor.fragment.job.PostDetailsBrowseNumberFragment;
import com.mivator.labor.labor.fragment.job.PostDetailsEvaluateRecordFragment;
import com.mivator.labor.labor.fragment.job.PostDetailsPhoneRecordFragment;
import com.velravex.labor.net.bean.RecruitNumberBean;
import com.velravex.labor.net.bean.RecruitNumberInfo;
import com.velravex.labor.net.callback.RecruitNumberListener;

import java.util.ArrayList;
import java.util.List;

public class PostDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private RelativeLayout browseNumber,applicationNumber,evaluateRecord,phoneRecord;
    private LinearLayout back;
    private TextView title;
    private LinearLayout titleLayout;
    /**
     * Tab clicks and swipes both set this field, so onResume returns to the page last shown.
     */
    private int position=0;//当前TAB标识
    /**
     * Header labels in tab order; index i must match page i of the pager and entry i of
     * lineViewList, since showTabView walks both lists with the same index.
     */
    private List<TextView> stringViewList;
    /**
     * Underline views, one per tab, visible only under the selected tab.
     */
    private List<View> lineViewList;

    /**
     * Read from the intent in onCreate and passed on to every fragment, the count request and
     * PostBaseInfoActivity; if the extra is absent it stays null.
     */
    private String id;//岗位ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        back= (LinearLayout) findViewById(R.id.back_layout);
        title= (TextView) findViewById(R.id.title_text);
        titleLayout= (LinearLayout) findViewById(R.id.title_layout);
        stringViewList = new ArrayList<>();
        lineViewList=new ArrayList<>();
        browseNumber= (RelativeLayout) findViewById(R.id.browse_number);
        applicationNumber= (RelativeLayout) findViewById(R.id.application_number);
        evaluateRecord= (RelativeLayout) findViewById(R.id.evaluate_record);
        phoneRecord= (RelativeLayout) findViewById(R.id.phone_record);
        View line1= findViewById(R.id.blue_line_one);
        View line2= findViewById(R.id.blue_line_two);
        View line3= findViewById(R.id.blue_line_three);
        View line4= findViewById(R.id.blue_line_four);
        lineViewList.add(line1);
        lineViewList.add(line2);
        lineViewList.add(line3);
        lineViewList.add(line4);
        TextView textView1 = (TextView) findViewById(R.id.tab_string_one);
        TextView textView2 = (TextView) findViewById(R.id.tab_string_two);
        TextView textView3 = (TextView) findViewById(R.id.tab_string_three);
        TextView textView4 = (TextView) findViewById(R.id.tab_string_four);
        stringViewList.add(textView1);
        stringViewList.add(textView2);
        stringViewList.add(textView3);
        stringViewList.add(textView4);
        mViewPager = (ViewPager) findViewById(R.id.post_details_view_page);

        // Must be read before setupViewPager below, because each fragment is built with this id;
        // reading it later would hand the fragments null.
        id=getIntent().getStringExtra("id");
        String jobName=getIntent().getStringExtra("name");
        title.setText(jobName);

        // The response only rewrites the text of the first two labels, so it does not depend on
        // the pager being set up first.
        getRecruitNumsApp();

        setupViewPager(mViewPager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        browseNumber.setOnClickListener(this);
        applicationNumber.setOnClickListener(this);
        evaluateRecord.setOnClickListener(this);
        phoneRecord.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {//position 为当前选中的页面索引
                // Qualified assignment because the parameter shadows the field; storing the index
                // lets onResume come back to this page.
                PostDetailsActivity.this.position = position;
                // The pager is already on this page, so only the headers need updating here.
                showTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostDetailsActivity.this.finish();
            }
        });
        //进入岗位基本信息
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the basic info screen for the same post, passing the id under the same
                // "id" key this activity reads.
                Intent intent = new Intent(PostDetailsActivity.this, PostBaseInfoActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies position to both headers and pager, e.g. when returning from
        // PostBaseInfoActivity; on first start position is 0, which selects the first tab.
        showView();
    }

    /**
     * Fragments are added in the same order as the tabs and the position values 0 to 3 set in
     * onClick, so page index and tab index always match.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PostDetailsBrowseNumberFragment.newInstance(id));
        adapter.addFragment(PostDetailsApplicationNumberFragment.newInstance(id));
        adapter.addFragment(PostDetailsEvaluateRecordFragment.newInstance(id));
        adapter.addFragment(PostDetailsPhoneRecordFragment.newInstance(id));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Each tab maps to a fixed index; e.g. tapping evaluate_record sets position to 2, which
        // highlights the third label and moves the pager to the third fragment.
        switch (view.getId()){
            case R.id.browse_number:
                position=0;
                showView();
                break;
            case R.id.application_number:
                position=1;
                showView();
                break;
            case R.id.evaluate_record:
                position=2;
                showView();
                break;
            case R.id.phone_record:
                position=3;
                showView();
                break;
            default:
                break;
        }
    }
    /**
     * Used for tab clicks and onResume, where both the headers and the pager must change.
     */
    private void showView() {
        showTabView(position);
        mViewPager.setCurrentItem(position);//切换ViewPage
    }


    /**
     * For a position in 0..3 exactly one tab is highlighted: its label turns blue and its line is
     * visible, while every other label turns black_19 and its line is GONE. A position outside
     * that range leaves every tab unhighlighted.
     */
    private void showTabView(int position){
        for (int i = 0; i < stringViewList.size(); i++) {
            if( i == position){
                stringViewList.get(i).setTextColor(ContextCompat.getColor(this,R.color.blue));
                lineViewList.get(i).setVisibility(View.VISIBLE);
            }else{
                stringViewList.get(i).setTextColor(ContextCompat.getColor(this,R.color.black_19));
                lineViewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 数量
     */
    private void getRecruitNumsApp() {
        // Only success is handled; on failure or exception the two labels keep their layout text.
        mNetCompanyManager.getRecruitNumsApp(id,5000, 5000, new RecruitNumberListener() {
            @Override
            public void onPrepare(String requestID) {

            }

            @Override
            public void onSuccess(RecruitNumberBean recruitNumberBean) {
                RecruitNumberInfo data = recruitNumberBean.getData();
                // Null data shows zero counts rather than leaving the labels unchanged.
                if(data != null){
                    // The counts are filled into the label text, e.g. a browse count of 12 sets
                    // the first label to 浏览数(12).
                    stringViewList.get(0).setText(String.format("浏览数(%d)",data.getBrowseCount()));
                    stringViewList.get(1).setText(String.format("申请数(%d)",data.getRecordCount()));
                }else{
                    stringViewList.get(0).setText("浏览数(0)");
                    stringViewList.get(1).setText("申请数(0)");
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onException(Exception exception) {

            }
        });
    }
}
