package com.mivator.labor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.Chart;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.MainActivity;
import com.mivator.labor.standard.home.activity.AttendanceTodayActivity;
import com.mivator.labor.standard.home.activity.AttentionProjectActivity;
import com.mivator.labor.standard.home.activity.BuildEndProjectActivity;
import com.mivator.labor.standard.home.activity.BuildIngProjectActivity;
import com.mivator.labor.standard.home.activity.CompanyLevelActivity;
import com.mivator.labor.standard.home.activity.ProjectClassAndWorkKindActivity;
import com.mivator.labor.standard.home.activity.ProjectClazzActivity;
import com.mivator.labor.standard.home.activity.ProjectInformationActivity;
import com.mivator.labor.standard.home.activity.SearchFirstLevelActivity;
import com.mivator.labor.standard.home.activity.SearchSecondLevelActivity;
import com.mivator.labor.standard.project.activities.SalarySheetActivity;
import com.mivator.labor.standard.project.activities.StatementsActivity;
import com.example.zxing.activity.QrScannerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J30–J35, J37–J40: the project dashboards, followed projects, search and the company switch.
 */
public class ProjectDashboardTest extends StartScreenTest {

    private static Intent project(String code, String name, String isCollect) {
        return new Intent().putExtra("organizationCode", "91110000MA001").putExtra("projectCode", code)
                .putExtra("projectName", name).putExtra("projectAddress", "").putExtra("isCollect", isCollect);
    }

    private static int entries(Activity activity, int chart) {
        Chart<?> view = view(activity, chart);
        return view.getData() == null ? -1 : view.getData().getEntryCount();
    }

    @Test
    public void finishedProjectDashboardShowsCountsAndCharts() {
        loginAsCompany();
        BuildEndProjectActivity end = Robolectric.buildActivity(BuildEndProjectActivity.class,
                project("P1001", "滨江花园一期", "1")).setup().get();
        View screen = end.getWindow().getDecorView();
        await(() -> "3".equals(text(screen, R.id.project_join_count)));
        await(() -> "2".equals(text(screen, R.id.today_punch_count)) && "2".equals(text(screen, R.id.project_clazz_count)));
        await(() -> entries(end, R.id.my_line_chart) == 7);
        await(() -> "男3人".equals(text(screen, R.id.man_number)) && "25.0%".equals(text(screen, R.id.woman_proportion)));
        await(() -> entries(end, R.id.my_bar_chart) > 0 && entries(end, R.id.my_horizontal_bar_chart) > 0
                && entries(end, R.id.my_pie_chart) > 0);

        int[] links = {R.id.all_project_count, R.id.join_project_count, R.id.today_worker_count, R.id.ll_statements_roll,
                R.id.ll_pay_roll, R.id.project_summary, R.id.ll_scan_safe_cap};
        Class<?>[] screens = {ProjectClassAndWorkKindActivity.class, ProjectClazzActivity.class, AttendanceTodayActivity.class,
                StatementsActivity.class, SalarySheetActivity.class, ProjectInformationActivity.class, QrScannerActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(screen, links[i]);
            started(end, screens[i]);
        }
    }

    @Test
    public void ongoingProjectDashboardShowsOurPartInIt() {
        loginAsCompany();
        BuildIngProjectActivity ing = Robolectric.buildActivity(BuildIngProjectActivity.class,
                project("P1002", "城南学校改造", "0")).setup().get();
        View screen = ing.getWindow().getDecorView();
        await(() -> "李项目".equals(text(screen, R.id.project_manager_name)));
        assertEquals("2023.06.20", text(screen, R.id.project_start_time));
        assertTrue(text(screen, R.id.project_manager_id_card_number).contains("*"));
        await(() -> "3".equals(text(screen, R.id.project_join_count)) && entries(ing, R.id.my_line_chart) == 7);
    }

    @Test
    public void followUnfollowAndHelmetFromTheDashboard() {
        loginAsCompany();
        BuildIngProjectActivity ing = Robolectric.buildActivity(BuildIngProjectActivity.class,
                project("P1002", "城南学校改造", "0")).setup().get();
        click(ing.getWindow().getDecorView(), R.id.my_interested);
        settle();
        AttentionProjectActivity followed = Robolectric.buildActivity(AttentionProjectActivity.class, new Intent()
                .putExtra("userId", "1").putExtra("organizationCode", "91110000MA001")).setup().get();
        RecyclerView rows = view(followed, R.id.recycle_attention);
        await(() -> count(rows) == 3);

        click(ing.getWindow().getDecorView(), R.id.my_interested);
        assertEquals("确定要取消关注城南学校改造吗？", text(popup(), R.id.cancel_attention_info));
        click(popup(), R.id.cancel_attention);
        settle();

        String[] scans = {"HELLO#1", "XYWGAQMXY0009#9号安全帽", "XYWGAQMXY0009#9号安全帽"};
        String[] told = {"二维码不匹配，请确认！", "录入成功", "该安全帽已录入"};
        for (int i = 0; i < scans.length; i++) {
            click(ing.getWindow().getDecorView(), R.id.ll_scan_safe_cap);
            Intent scanner = started(ing, QrScannerActivity.class);
            shadowOf(ing).receiveResult(scanner, 161, new Intent().putExtra("qr_scan_result", scans[i]));
            awaitToast(told[i]);
        }
    }

    @Test
    public void leavingAProjectLoginsDashboardOpensTheTabs() {
        login("xmgl", "654321");
        BuildIngProjectActivity ing = Robolectric.buildActivity(BuildIngProjectActivity.class,
                project("P1002", "城南学校改造", "0")).setup().get();
        click(ing.getWindow().getDecorView(), R.id.back_image);
        started(ing, MainActivity.class);
        assertTrue(ing.isFinishing());

        loginAsCompany();
        BuildEndProjectActivity end = Robolectric.buildActivity(BuildEndProjectActivity.class,
                project("P1001", "滨江花园一期", "1")).setup().get();
        click(end.getWindow().getDecorView(), R.id.back_image);
        assertTrue(end.isFinishing());
        assertEquals(null, shadowOf(end).peekNextStartedActivity());
    }

    @Test
    public void followedProjectsOpenTheirDashboard() {
        loginAsCompany();
        AttentionProjectActivity followed = Robolectric.buildActivity(AttentionProjectActivity.class, new Intent()
                .putExtra("userId", "1").putExtra("organizationCode", "91110000MA001")).setup().get();
        RecyclerView rows = view(followed, R.id.recycle_attention);
        await(() -> count(rows) == 2);
        row(rows, 0).performClick();
        assertEquals("1", started(followed, BuildEndProjectActivity.class).getStringExtra("isCollect"));
    }

    @Test
    public void searchKeepsHistoryAndFindsAProject() {
        loginAsCompany();
        SearchFirstLevelActivity first = Robolectric.buildActivity(SearchFirstLevelActivity.class).setup().get();
        ((EditText) view(first, R.id.edit_text)).setText("学校");
        click(first.getWindow().getDecorView(), R.id.search_page);
        Intent search = started(first, SearchSecondLevelActivity.class);
        assertEquals("学校", search.getStringExtra("searchText"));
        assertTrue(context.getSharedPreferences("search", 0).getStringSet("searchNames", null).contains("学校"));

        SearchSecondLevelActivity second = Robolectric.buildActivity(SearchSecondLevelActivity.class, search).setup().get();
        RecyclerView found = view(second, R.id.recycle_project_search);
        await(() -> count(found) == 1);
        click(row(found, 0), R.id.item_view);
        assertEquals("P1002", started(second, BuildIngProjectActivity.class).getStringExtra("projectCode"));
    }

    @Test
    public void companyTreePicksACompanyAndFolds() {
        loginAsCompany();
        CompanyLevelActivity level = Robolectric.buildActivity(CompanyLevelActivity.class,
                new Intent().putExtra("userId", "1")).setup().get();
        RecyclerView subs = view(level, R.id.structure_list);
        await(() -> count(subs) == 2);
        click(level.getWindow().getDecorView(), R.id.arrow_structure);
        assertEquals(View.GONE, subs.getVisibility());
        click(level.getWindow().getDecorView(), R.id.arrow_structure);
        assertEquals(View.VISIBLE, subs.getVisibility());

        click(row(subs, 0), R.id.item_view);
        assertEquals("确定切换到华建一分公司?", text(popup(), R.id.update_app_popWindow_title));
        click(popup(), R.id.update_app_popWindow_ok);
        assertTrue(level.isFinishing());
        assertEquals(112, shadowOf(level).getResultCode());
        assertEquals("91110000MA002", shadowOf(level).getResultIntent().getStringExtra("organizationCode"));
    }
}
