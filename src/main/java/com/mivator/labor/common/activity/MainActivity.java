/*
 * Hosts five tab fragments in one container and switches between them by hiding every other
 * fragment and showing or adding the chosen one in a single transaction. Fragments are built on
 * first selection and tagged with their index, which lets a recreated activity find and reuse the
 * ones the fragment manager restored. The activity listens on the default EventBus for a finish
 * message, registering in onCreate and unregistering in onDestroy.
 */
package com.mivator.labor.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.fragment.BadRecordFragment;
import com.mivator.labor.common.fragment.HomeFragment;
import com.mivator.labor.common.fragment.MineFragment;
import com.mivator.labor.common.fragment.ProjectManagerFragment;
import com.mivator.labor.common.fragment.RecruitmentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页、项目、招聘、不良记录、我的五个标签，切换时显示或隐藏对应的 Fragment；退出登录时关闭
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Indexed like tabs and fragment tags, 0 home through 4 mine; an entry stays null until its
     * tab is first shown or found again by tag.
     */
    private final Fragment[] fragments = new Fragment[5];
    private TextView[] tabs;
    /**
     * -1 means no tab shown yet, so the first showTab(0) is not skipped as a repeat.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_project),
                findViewById(R.id.main_tab_recruitment), findViewById(R.id.main_tab_bad_record), findViewById(R.id.main_tab_mine)};
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        showTab(0);
    }

    @Override
    protected void initEvents() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by view identity; a click from any view outside the tabs array does nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Tapping the current tab again changes nothing and commits no transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a recreation the tabs restored by the fragment manager are used again, and hidden
        // but for the one shown.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // For example, the first tap on tab 2 finds no fragment tagged "2", so a new one is added
        // with that tag while tab 0 is hidden in the same transaction.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.main_content, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            // Marks the selected tab's text blue and every other tab gray.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.blue : R.color.gray_66));
        }
        current = index;
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ProjectManagerFragment();
            case 2:
                return new RecruitmentFragment();
            case 3:
                return new BadRecordFragment();
            // Any index other than 0 to 3, not only 4, yields the mine tab.
            default:
                return new MineFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SettingActivity.MessageEvent event) {
        // Only the "finish" message closes the screen; other messages of the same event type are
        // ignored.
        if ("finish".equals(event.message)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops the bus delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
