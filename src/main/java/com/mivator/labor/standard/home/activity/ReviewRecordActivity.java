/*
 * Hosts three record tabs in one container, and the "type" extra picks the starting tab: 0, 1 and
 * 2 open the first, second and third fragment. onCreate collects the tab labels and underline
 * views in the same order in which setupViewPager builds the fragments, so index i in fragments,
 * textViews and lineViews refers to one tab. Every switch goes through showFragmentByPosition. It
 * adds a fragment under its index as tag on first use and afterwards only shows or hides it, so a
 * tab keeps its state while another is visible.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.labor.fragment.home.ReviewBadRecordFragment;
import com.mivator.labor.labor.fragment.home.ReviewPayRollFragment;
import com.mivator.labor.labor.fragment.home.ReviewSettlementFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看记录
 */

public class ReviewRecordActivity extends NormalBaseActivity implements View.OnClickListener {

    private List<Fragment> fragments; //页面fragment
    /**
     * Index of the visible tab; the click handler compares against it, so tapping the current tab
     * starts no transaction.
     */
    private int labelPosition = 0; // 标签位置，用于标识当前显示的Fragment
    private List<TextView> textViews; // 文本域
    private List<View> lineViews; // 标题下面的线
    private FragmentManager fragmentManager;
    private String userId;
    private String accountName;
    private String organizationCode;
    /**
     * Starting tab index from the extra, 0 when the extra is absent.
     */
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_page);
        textViews = new ArrayList<>();
        lineViews = new ArrayList<>();


        //type 对应着不良记录（0），结算记录（1），发放记录（2），点击来源不同，进入的页面也不相同
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        accountName = intent.getStringExtra("accountName");
        organizationCode = intent.getStringExtra("organizationCode");
        type = intent.getIntExtra("type", 0);


        ImageView backImage = findViewById(R.id.back_image);

        RelativeLayout rl_bad_record = findViewById(R.id.rl_bad_record);
        TextView textBadRecord = findViewById(R.id.text_bad_record);
        View line_bad_record = findViewById(R.id.line_bad_record);
        RelativeLayout rl_settle_accounts = findViewById(R.id.rl_settle_accounts);
        TextView textSettleAccounts = findViewById(R.id.text_settle_accounts);
        View lineSettleAccounts = findViewById(R.id.line_settle_accounts);
        RelativeLayout rl_payroll = findViewById(R.id.rl_payroll);
        TextView textPayroll = findViewById(R.id.text_payroll);
        View linePayroll = findViewById(R.id.line_payroll);

        textViews.add(textBadRecord);
        textViews.add(textSettleAccounts);
        textViews.add(textPayroll);
        lineViews.add(line_bad_record);
        lineViews.add(lineSettleAccounts);
        lineViews.add(linePayroll);
        backImage.setOnClickListener(this);
        rl_bad_record.setOnClickListener(this);
        rl_settle_accounts.setOnClickListener(this);
        rl_payroll.setOnClickListener(this);


        setupViewPager();//初始化 Fragment
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();

        // All three fragments are built up front from the same extras; the bad-record one needs
        // only userId.
        ReviewBadRecordFragment reviewBadRecord = ReviewBadRecordFragment.newInstance(userId);
        ReviewSettlementFragment reviewSettlement = ReviewSettlementFragment.newInstance(userId, accountName, organizationCode);
        ReviewPayRollFragment reviewPayRoll = ReviewPayRollFragment.newInstance(userId, accountName, organizationCode);
        fragments.add(reviewBadRecord);
        fragments.add(reviewSettlement);
        fragments.add(reviewPayRoll);
        // After a recreation the fragment manager has restored the tabs that were added; those are
        // shown and hidden instead of new ones.
        for (int i = 0; i < fragments.size(); i++) {
            // Tags are the tab indexes as strings, the same tags showFragmentByPosition passes to
            // add, so a change to one must be made to the other.
            Fragment restored = fragmentManager.findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments.set(i, restored);
            }
        }
        // A type outside 0 to 2 matches no index in showFragmentByPosition, so no fragment is
        // added and every label stays gray.
        labelPosition = type;
        showFragmentByPosition(labelPosition);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.rl_bad_record:
                if (labelPosition != 0) {
                    labelPosition = 0;
                    showFragmentByPosition(labelPosition);
                }
                break;
            case R.id.rl_settle_accounts:
                if (labelPosition != 1) {
                    labelPosition = 1;
                    showFragmentByPosition(labelPosition);
                }
                break;
            case R.id.rl_payroll:
                if (labelPosition != 2) {
                    labelPosition = 2;
                    showFragmentByPosition(labelPosition);
                }
                break;
        }
    }

    private void showFragmentByPosition(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // isAdded decides between show and add, so each fragment enters the container once and
            // is kept afterwards by hide rather than removed.
            boolean isAdded = fragments.get(i).isAdded();
            if (position == i) {
                if (isAdded) {
                    ft.show(fragments.get(i));
                } else {
                    ft.add(R.id.review_record_frame_layout, fragments.get(i), String.valueOf(i));
                }
                // Label color and underline are set in the same pass, so for a position from 0 to
                // 2 exactly one tab is highlighted.
                textViews.get(i).setTextColor(getResources().getColor(R.color.blue));
                lineViews.get(i).setVisibility(View.VISIBLE);
            } else {
                if (isAdded) {
                    ft.hide(fragments.get(i));
                }
                textViews.get(i).setTextColor(getResources().getColor(R.color.gray_66));
                lineViews.get(i).setVisibility(View.GONE);
            }
        }
        // All adds, shows and hides for this switch are committed as one transaction.
        ft.commit();
    }

}
