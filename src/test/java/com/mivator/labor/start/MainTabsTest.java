/*
 * Exercises the main tab host after a login. It covers switching among five tabs, the home counts,
 * list, banner and reviews, and switching company. It also covers the reduced views for a project
 * account, the projects list with its two kinds, following and unfollowing, and the profile
 * refresh, plus two timing cases in the projects tab. The helpers find the visible fragment in the
 * main content container, and tap a tab and let queued work run before returning its view. Most
 * checks wait on asynchronous loads from the test server, and some reseed or replace that server
 * to set up their case.
 */
package com.mivator.labor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.MainActivity;
import com.mivator.labor.common.activity.SettingActivity;
import com.mivator.labor.common.fragment.BadRecordFragment;
import com.mivator.labor.common.fragment.HomeFragment;
import com.mivator.labor.common.fragment.MineFragment;
import com.mivator.labor.common.fragment.ProjectManagerFragment;
import com.mivator.labor.common.fragment.RecruitmentFragment;
import com.mivator.labor.standard.badrecord.activities.NewProjectListActivity;
import com.mivator.labor.standard.home.activity.AttentionProjectActivity;
import com.mivator.labor.standard.home.activity.BuildEndProjectActivity;
import com.mivator.labor.standard.home.activity.BuildIngProjectActivity;
import com.mivator.labor.standard.home.activity.CompanyLevelActivity;
import com.mivator.labor.standard.home.activity.SearchFirstLevelActivity;
import com.velravex.labor.net.impl.NetCommonManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;

/**
 * J7–J16, J22–J25: the tab host, the home, projects and profile tabs.
 */
public class MainTabsTest extends StartScreenTest {

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Tab fragments share the main content container and are switched by hiding, so the shown tab
     * is the first fragment there that is not hidden; this returns null if there is none.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_content && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The tab's screen after tapping it. */
    private static View tab(MainActivity main, int id) {
        view(main, id).performClick();
        // The fragment switch is queued, so pending work must run before the shown fragment is
        // looked up.
        settle();
        return shown(main).getView();
    }

    @Test
    public void eachTabShowsItsScreen() {
        loginAsCompany();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof HomeFragment);
        // The tabs are visited in this order so each is entered from a different one, ending back
        // on home.
        int[] tabs = {R.id.main_tab_project, R.id.main_tab_recruitment, R.id.main_tab_bad_record, R.id.main_tab_mine, R.id.main_tab_home};
        Class<?>[] screens = {ProjectManagerFragment.class, RecruitmentFragment.class, BadRecordFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            view(main, tabs[i]).performClick();
            settle();
            assertEquals(screens[i], shown(main).getClass());
        }
        view(main, R.id.main_tab_project).performClick();
        // Recreating after choosing projects checks that the restored host keeps exactly five
        // fragments with one visible, rather than adding new ones on top.
        main = controller.recreate().get();
        settle();
        assertEquals(5, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_content).count());
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_content && !f.isHidden()).count());
    }

    @Test
    public void homeShowsCountsBannerFollowedProjectsAndReviews() {
        loginAsCompany();
        MainActivity main = open();
        View home = shown(main).getView();
        // The counts come from the seeded data: 3 projects, 2 contracted and 1 joined.
        await(() -> "3".equals(text(home, R.id.all_project_count)));
        assertEquals("2", text(home, R.id.all_contract_project_count));
        assertEquals("1", text(home, R.id.all_join_project_count));
        assertEquals("华建集团有限公司", text(home, R.id.company_name));
        RecyclerView followed = home.findViewById(R.id.recycle_interest_project);
        await(() -> count(followed) == 2);
        // The banner fills in later, so the test waits for at least one child.
        await(() -> ((ViewGroup) home.findViewById(R.id.fragment_home_header_banner)).getChildCount() > 0);
        ViewPager reviews = home.findViewById(R.id.viewpager);
        await(() -> reviews.getAdapter() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_wait_for_agree_rl).getVisibility());

        // Tapping the first followed project opens BuildEndProjectActivity with that project's
        // name.
        row(followed, 0).performClick();
        Intent dashboard = started(main, BuildEndProjectActivity.class);
        assertEquals("滨江花园一期", dashboard.getStringExtra("projectName"));
        click(home, R.id.more_attention);
        assertEquals("1", started(main, AttentionProjectActivity.class).getStringExtra("userId"));
        click(home, R.id.face_check);
        started(main, NewProjectListActivity.class);
    }

    @Test
    public void switchingCompanyReloadsTheHome() {
        loginAsCompany();
        MainActivity main = open();
        View home = shown(main).getView();
        await(() -> "3".equals(text(home, R.id.all_project_count)));
        click(home, R.id.select_company);
        Intent pick = started(main, CompanyLevelActivity.class);
        // Feeds back a chosen company as the picker's result, with code 112. The home takes the
        // new name at once, stores the new code and reloads its counts, which drop to 1.
        shadowOf(main).receiveResult(pick, 112, new Intent()
                .putExtra("companyName", "华建一分公司").putExtra("organizationCode", "91110000MA002"));
        assertEquals("华建一分公司", text(home, R.id.company_name));
        assertEquals("91110000MA002", loginInfo().getString("organizationCode", null));
        await(() -> "1".equals(text(home, R.id.all_project_count)));
    }

    @Test
    public void projectLoginHidesCompanyParts() {
        // A project account hides the face check and contract count on home and the tab switcher
        // on projects, and its list holds only its own project.
        login("xmgl", "654321");
        MainActivity main = open();
        View home = shown(main).getView();
        assertEquals(View.GONE, home.findViewById(R.id.face_check).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_all_contract_project).getVisibility());
        await(() -> "1".equals(text(home, R.id.all_project_count)));
        View projects = tab(main, R.id.main_tab_project);
        assertEquals(View.GONE, projects.findViewById(R.id.change_tab_layout).getVisibility());
        RecyclerView list = projects.findViewById(R.id.recycle_project_manager);
        await(() -> count(list) == 1);
        assertEquals("城南学校改造", text(row(list, 0), R.id.project_name));
    }

    @Test
    public void projectsTabListsBothKindsAndOpensAndSearches() {
        loginAsCompany();
        MainActivity main = open();
        View projects = tab(main, R.id.main_tab_project);
        RecyclerView list = projects.findViewById(R.id.recycle_project_manager);
        await(() -> count(list) == 2);
        click(row(list, 0), R.id.item_view);
        started(main, BuildEndProjectActivity.class);
        // The second tab lists the other kind: one project, which opens BuildIngProjectActivity
        // with code P1002.
        click(projects, R.id.name_2);
        await(() -> count(list) == 1);
        assertEquals("城南学校改造", text(row(list, 0), R.id.project_name));
        click(row(list, 0), R.id.item_view);
        assertEquals("P1002", started(main, BuildIngProjectActivity.class).getStringExtra("projectCode"));
        click(projects, R.id.ll_search);
        started(main, SearchFirstLevelActivity.class);
    }

    @Test
    public void followAndUnfollowFromTheProjectList() {
        loginAsCompany();
        MainActivity main = open();
        View projects = tab(main, R.id.main_tab_project);
        RecyclerView list = projects.findViewById(R.id.recycle_project_manager);
        await(() -> count(list) == 2);
        // The first row is already followed, so its button asks for confirmation naming the
        // project before unfollowing it. The second tab's row is then followed.
        click(row(list, 0), R.id.project_attention);
        assertTrue(text(popup(), R.id.cancel_attention_info).contains("滨江花园一期"));
        click(popup(), R.id.cancel_attention);
        settle();
        click(projects, R.id.name_2);
        await(() -> count(list) == 1);
        click(row(list, 0), R.id.project_attention);
        settle();

        // A fresh follow list holds two projects, including the newly followed one and not the
        // dropped one.
        AttentionProjectActivity followed = Robolectric.buildActivity(AttentionProjectActivity.class, new Intent()
                .putExtra("userId", "1").putExtra("organizationCode", "91110000MA001")).setup().get();
        RecyclerView rows = view(followed, R.id.recycle_attention);
        await(() -> count(rows) == 2);
        String names = text(row(rows, 0), R.id.project_name) + text(row(rows, 1), R.id.project_name);
        assertTrue(names, names.contains("城南学校改造") && !names.contains("滨江花园一期"));
    }

    @Test
    public void profileShowsTheAccountRefreshesAndOpensSettings() {
        loginAsCompany();
        MainActivity main = open();
        View mine = tab(main, R.id.main_tab_mine);
        assertEquals("张经理", text(mine, R.id.fragment_mine_name));
        assertEquals("13800000001", text(mine, R.id.fragment_mine_tel));
        assertEquals("华建集团有限公司", text(mine, R.id.fragment_mine_company));
        // Clearing the stored token and then calling the refresh listener directly checks that a
        // refresh stores a token again. setRefreshing alone does not call the listener.
        loginInfo().edit().putString("token", "").commit();
        SwipeRefreshLayout refresh = mine.findViewById(R.id.mine_refreshLayout);
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        await(() -> !refresh.isRefreshing());
        assertTrue(!loginInfo().getString("token", "").isEmpty());
        click(mine, R.id.fragment_mine_setting);
        started(main, SettingActivity.class);
    }

    @Test
    public void projectsTabListsTheTabChosenLastAlsoAfterItsViewIsRebuilt() throws Exception {
        loginAsCompany();
        MainActivity main = open();
        view(main, R.id.main_tab_project).performClick();
        // Runs only the queued tab switch, not other pending work, so the projects request is
        // still unanswered when the second tab is chosen.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment projects = shown(main);
        // the other tab chosen before the first one's answer comes
        click(projects.getView(), R.id.name_2);
        settle();
        RecyclerView list = projects.getView().findViewById(R.id.recycle_project_manager);
        // Only the second tab's single project is listed, so the first tab's late answer did not
        // overwrite it.
        assertEquals(1, count(list));
        // the view rebuilt on the kept fragment
        main.getSupportFragmentManager().beginTransaction().detach(projects).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(projects).commitNow();
        settle();
        assertEquals(2, count(list));

        // shown again while its list reloads: the old rows go at once
        tab(main, R.id.main_tab_home);
        // A listening socket that never replies is made the portal, which leaves the reload
        // pending so the list can be checked mid-load.
        try (ServerSocket silent = new ServerSocket(0)) {
            NetCommonManager.getInstance(context).initPortal("http://127.0.0.1:" + silent.getLocalPort() + "/");
            view(main, R.id.main_tab_project).performClick();
            // After 100 ms of main-looper time the list must already be empty.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void projectsPageIsAskedForOnceWhileItIsOnItsWay() throws Exception {
        // Eight extra partner rows for P1001 are added to the seed, so the first page fills 8
        // rows. Ten rows after reaching the end means the remaining 2 were loaded once; fetching
        // the next page twice would add them twice.
        StringBuilder more = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            more.append("{\"projectCode\": \"P1001\", \"organizationCode\": \"91110000MA001\", \"contractorType\": 16},");
        }
        restartServer(seed -> seed.replace("\"partners\": [", "\"partners\": [" + more));
        loginAsCompany();
        RecyclerView list = tab(open(), R.id.main_tab_project).findViewById(R.id.recycle_project_manager);
        await(() -> count(list) == 8);
        // Reaching the end twice before the first load-more answers checks that only one request
        // for the next page goes out.
        restAtEnd(list);
        restAtEnd(list);
        settle();
        assertEquals(10, count(list));
    }
}
