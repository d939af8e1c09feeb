/*
 * Hosts three tabs, for personnel, team and company blacklist records, each backed by a child
 * fragment shown in one container. The field status holds the selected tab index, 0 to 2, and
 * showView applies it to the tab titles and underline views, to which child fragment is visible,
 * and to the add button, which only the personnel tab shows. Children are added under their index
 * as tag the first time they are shown and afterwards only shown or hidden, so each keeps its
 * state while other tabs are up. When this fragment becomes visible again, the selected child is
 * shown once more.
 */
package com.mivator.labor.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.standard.badrecord.activities.AddBadRecordActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:<不良记录fragment>
 */
public class BadRecordFragment extends BaseFragment {
    private FragmentManager fragmentManager;
    /**
     * The inflated root is kept across onCreateView calls, so the tab views and their state
     * survive when the fragment's view is created again.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_bad_record, container, false);
        }
        // The three lists are filled in the same order, personnel, team, company, so index i in
        // viewList, textViewList and fragments refers to the same tab and matches the values of
        // status.
        viewList = new ArrayList<>();
        tabBadRecordPersonnelView = view.findViewById(R.id.tab_bad_record_personnel_view);
        tabBadRecordClassView = view.findViewById(R.id.tab_bad_record_class_view);
        tabBadRecordCompanyView = view.findViewById(R.id.tab_bad_record_company_view);
        viewList.add(tabBadRecordPersonnelView);
        viewList.add(tabBadRecordClassView);
        viewList.add(tabBadRecordCompanyView);

        textViewList = new ArrayList<>();
        tabBadRecordPersonnel = (TextView) view.findViewById(R.id.tab_bad_record_personnel);
        tabBadRecordClass = (TextView) view.findViewById(R.id.tab_bad_record_class);
        tabBadRecordCompany = (TextView) view.findViewById(R.id.tab_bad_record_company);
        textViewList.add(tabBadRecordPersonnel);
        textViewList.add(tabBadRecordClass);
        textViewList.add(tabBadRecordCompany);
        tabBadRecordClassLayout = (RelativeLayout) view.findViewById(R.id.rl_class);
        badRecordAdd = (ImageView) view.findViewById(R.id.fragment_bad_record_add);

        // The child manager ties the three tab fragments to this fragment, so they are saved and
        // restored along with it.
        fragmentManager = getChildFragmentManager();
        fragments = new ArrayList<>();
        CompanyBadRecordFragment companyBadRecordFragment = CompanyBadRecordFragment.newInstance();
        PersonnelBadRecordFragment personnelBadRecordFragment = PersonnelBadRecordFragment.newInstance();
        ClassBadRecordFragment classBadRecordFragment = ClassBadRecordFragment.newInstance();
        fragments.add(personnelBadRecordFragment);
        fragments.add(classBadRecordFragment);
        fragments.add(companyBadRecordFragment);
        // Children the child manager still holds, from an earlier view or restored state, are
        // used again instead of adding new ones over them.
        for (int i = 0; i < fragments.size(); i++) {
            // The tag is the tab index as a string, the same tag showFragmentByPosition uses when
            // it adds a child.
            Fragment added = fragmentManager.findFragmentByTag(String.valueOf(i));
            if (added != null) {
                fragments.set(i, added);
            }
        }

        // showView needs the fragment list, the tab views and badRecordAdd, so it runs only after
        // all of them are set up.
        showView();
        // The kept root may still be attached to the container of an earlier view; it is detached
        // so it can be returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        initEvent();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Restores the visibility of the child for the tab that was last selected.
            showFragmentByPosition(status);
        }
    }

    /**
     * Builds one transaction: the child at position is shown if already added, otherwise added to
     * the container under its index as tag, and every other added child is hidden. For example,
     * position 1 with only child 0 added hides child 0 and adds child 1 under tag "1".
     */
    private void showFragmentByPosition(int position) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            boolean added = fragment.isAdded();
            if (position == i) {
                if (added) {
                    beginTransaction.show(fragments.get(i));
                } else {
                    beginTransaction.add(R.id.fragment_bad_record_fl, fragments.get(i), String.valueOf(i));
                }
            } else {
                if (added) {
                    beginTransaction.hide(fragments.get(i));
                }
            }
        }
        // commit schedules the transaction; the children change once the main thread runs it.
        beginTransaction.commit();
    }

    private void initEvent() {
        badRecordAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 跳转到添加不良记录页面
                 */
                Intent intent = new Intent(mActivity, AddBadRecordActivity.class);
                startActivity(intent);
            }
        });
        tabBadRecordPersonnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the tab already selected does nothing; any other tab updates status and
                // redraws through showView.
                if (status != 0) {
                    status = 0;
                    showView();
                }
            }
        });
        tabBadRecordClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status != 1) {
                    status = 1;
                    showView();
                }
            }
        });
        tabBadRecordCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status != 2) {
                    status = 2;
                    showView();
                }
            }
        });
    }

    private void showView() {
        showTabView(status);
        showFragmentByPosition(status);
        // The add button appears only on the personnel tab, status 0.
        if (status == 0) {
            badRecordAdd.setVisibility(View.VISIBLE);
        } else {
            badRecordAdd.setVisibility(View.GONE);
        }
    }

    /**
     * The selected tab's title gets 24sp and the black color with its underline view visible; the
     * others get 16sp and gray with their underline gone.
     */
    private void showTabView(int position) {
        for (int i = 0; i < viewList.size(); i++) {
            TextView textView = textViewList.get(i);
            View view = viewList.get(i);
            if (i == position) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                textView.setTextColor(getResources().getColor(R.color.black_01));
                view.setVisibility(View.VISIBLE);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(getResources().getColor(R.color.gray_66));
                view.setVisibility(View.GONE);
            }
        }
    }

    TextView tabBadRecordPersonnel;
    View tabBadRecordPersonnelView;

    TextView tabBadRecordClass;
    View tabBadRecordClassView;

    TextView tabBadRecordCompany;
    View tabBadRecordCompanyView;

    RelativeLayout tabBadRecordClassLayout;

    private List<View> viewList;
    private List<TextView> textViewList;

    private List<Fragment> fragments;
    /**
     * Index of the selected tab; it starts at 0, so the personnel tab shows first.
     */
    private int status = 0;

    /**
     * Opens the add-record screen; visible only while tab 0 is selected.
     */
    ImageView badRecordAdd;
}
