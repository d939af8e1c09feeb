/*
 * Shows a project's salary sheet on two tabs: type "2" selects SalarySheetWorkFragment at position
 * 0 and type "1" selects SalarySheetWorkHourFragment at position 1. showView restyles the tab
 * titles and underlines, passes the project code to a fragment before its first display, and calls
 * showFragmentByPosition. That method adds a fragment to the content frame the first time it is
 * shown, tagged with its position, and after that only shows or hides it. After the activity is
 * recreated, both fragments are looked up by those tags so the restored ones are reused rather
 * than added twice.
 */
package com.mivator.labor.standard.project.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivator.labor.R;
import com.mivator.labor.standard.project.fragment.SalarySheetWorkFragment;
import com.mivator.labor.standard.project.fragment.SalarySheetWorkHourFragment;

import java.util.ArrayList;
import java.util.List;

public class SalarySheetActivity extends NormalBaseActivity {
    @BindView(R.id.salary_sheet_top_view)
    View salarySheetTopView;
    @BindView(R.id.salary_sheet_title_bg)
    RelativeLayout salarySheetTitleBg;
    @BindView(R.id.salary_title_view)
    TextView salaryTitleView;
    @BindView(R.id.salary_sheet_work_hour)
    TextView salarySheetWorkHour;
    @BindView(R.id.salary_sheet_work)
    TextView salarySheetWork;
    @BindView(R.id.salary_sheet_back)
    ImageView salarySheetBack;
    private SalarySheetWorkHourFragment salarySheetWorkHourFragment;
    private SalarySheetWorkFragment salarySheetWorkFragment;
    @BindView(R.id.salary_sheet_work_view)
    View salarySheetWorkView;
    @BindView(R.id.salary_sheet_work_hour_view)
    View salarySheetWorkHourView;
    @BindView(R.id.fl_salary_sheet_content)
    FrameLayout flSalarySheetContent;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private String type, projectCode, projectName;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_sheet);
        // Must run before any of the bound fields are used.
        ButterKnife.bind(this);

        // The starting styles select the work tab; showView then applies them again for type "2".
        salarySheetTopView.setBackgroundColor(getResources().getColor(R.color.blue));
        salarySheetTitleBg.setBackgroundColor(getResources().getColor(R.color.blue));
        salarySheetWork.setTextColor(getResources().getColor(R.color.blue));
        salarySheetWorkHour.setTextColor(getResources().getColor(R.color.gray_66));
        salarySheetWorkView.setBackgroundColor(getResources().getColor(R.color.blue));
        salarySheetWorkView.setVisibility(View.VISIBLE);
        salarySheetWorkHourView.setBackgroundColor(getResources().getColor(R.color.blue));
        salarySheetWorkHourView.setVisibility(View.INVISIBLE);

        fragments = new ArrayList<>();

        // After a recreation the fragment manager has restored the tabs added before, by position tag.
        salarySheetWorkFragment = (SalarySheetWorkFragment) getSupportFragmentManager().findFragmentByTag("0");
        salarySheetWorkHourFragment = (SalarySheetWorkHourFragment) getSupportFragmentManager().findFragmentByTag("1");
        if (salarySheetWorkFragment == null) {
            salarySheetWorkFragment = SalarySheetWorkFragment.newInstance();
        }

        if (salarySheetWorkHourFragment == null) {
            salarySheetWorkHourFragment = SalarySheetWorkHourFragment.newInstance();
        }

        // The list order sets the positions, and those positions become the tags "0" and "1"
        // looked up above, so the order and the tags must stay in step.
        fragments.add(salarySheetWorkFragment);
        fragments.add(salarySheetWorkHourFragment);
        fragmentManager = getSupportFragmentManager();
        // The screen always opens, and reopens after recreation, on the work tab.
        type = "2";
        projectCode = getIntent().getStringExtra("projectCode");
        projectName = getIntent().getStringExtra("projectName");
        salaryTitleView.setText(projectName);
        showView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // A click on the tab that is already selected is ignored, so showView does not run again.
        // initEvents runs on every onStart, and each call replaces the previous listener.
        salarySheetWorkHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equals(type)) {
                    type = "1";
                    showView();
                }
            }
        });

        salarySheetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"2".equals(type)) {
                    type = "2";
                    showView();
                }
            }
        });

        salarySheetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The project code is passed to the selected fragment in a Bundle when it is first shown.
     */
    private void showView() {
        // A new bundle is built on each call but is attached only to a fragment that has not been
        // added yet.
        Bundle bundle = new Bundle();
        bundle.putString("projectCode", projectCode);
        if ("1".equals(type)) {
            // The support library refuses new arguments once a fragment is active, so a tab
            // shown before keeps the ones it was added with.
            if (!salarySheetWorkHourFragment.isAdded()) {
                salarySheetWorkHourFragment.setArguments(bundle);
            }
            salarySheetWork.setTextColor(getResources().getColor(R.color.gray_66));
            salarySheetWorkHour.setTextColor(getResources().getColor(R.color.blue));
            salarySheetWorkView.setVisibility(View.INVISIBLE);
            salarySheetWorkHourView.setVisibility(View.VISIBLE);
            showFragmentByPosition(1);
        } else if ("2".equals(type)) {
            if (!salarySheetWorkFragment.isAdded()) {
                salarySheetWorkFragment.setArguments(bundle);
            }
            salarySheetWork.setTextColor(getResources().getColor(R.color.blue));
            salarySheetWorkHour.setTextColor(getResources().getColor(R.color.gray_66));
            salarySheetWorkView.setVisibility(View.VISIBLE);
            salarySheetWorkHourView.setVisibility(View.INVISIBLE);
            showFragmentByPosition(0);
        }
    }

    private void showFragmentByPosition(int position) {
        // Example: on the first switch to position 1, fragment 0 is already added and is hidden,
        // while fragment 1 is added with tag "1"; switching back shows fragment 0 and hides
        // fragment 1.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            boolean isAdded = fragment.isAdded();
            if (position == i) {
                if (isAdded) {
                    ft.show(fragments.get(i));
                } else {
                    ft.add(R.id.fl_salary_sheet_content, fragments.get(i), String.valueOf(i));
                }
            } else {
                if (isAdded) {
                    ft.hide(fragments.get(i));
                }
            }
        }
        // commit schedules the transaction to run later on the main thread; the listeners call it
        // only on tab clicks, after onCreate.
        ft.commit();
    }
}
