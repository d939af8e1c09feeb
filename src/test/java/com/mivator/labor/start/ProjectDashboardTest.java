/*
 * Drives the project dashboards, the followed-projects list, project search and the company tree
 * under Robolectric. Most tests log in through the shared base class and then poll the main looper
 * with await until server-driven views fill in. Each dashboard is built from an Intent made by
 * project(). Navigation is checked by taking the next started Intent from the shadow activity, so
 * each click that starts a screen is followed by exactly one started() before the next click. Two
 * tests use no activity: one binds the company adapter straight to a view holder, and one drives
 * the chart setting helpers and reads private chart fields by reflection.
 */
package com.mivator.labor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.mivator.labor.standard.home.adapter.CompanyLevelAdapter;
import com.mivator.labor.standard.project.activities.SalarySheetActivity;
import com.mivator.labor.standard.project.activities.StatementsActivity;
import com.mivator.labor.standard.util.BarChartSetting;
import com.mivator.labor.standard.util.LineChartSetting;
import com.velravex.labor.net.bean.CompanyLevel;
import com.example.zxing.activity.QrScannerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J30–J35, J37–J40: the project dashboards, followed projects, search and the company switch.
 */
public class ProjectDashboardTest extends StartScreenTest {

    /**
     * Builds the extras passed to every dashboard: a fixed organization code, the project code and
     * name, an empty address, and isCollect as a string, "1" or "0" in the tests below.
     */
    private static Intent project(String code, String name, String isCollect) {
        return new Intent().putExtra("organizationCode", "91110000MA001").putExtra("projectCode", code)
                .putExtra("projectName", name).putExtra("projectAddress", "").putExtra("isCollect", isCollect);
    }

    /**
     * Returns -1 while the chart has no data yet, so await conditions can poll a chart that the
     * server reply has not filled without a null check; otherwise returns the entry count across
     * its data sets.
     */
    private static int entries(Activity activity, int chart) {
        Chart<?> view = view(activity, chart);
        return view.getData() == null ? -1 : view.getData().getEntryCount();
    }

    /**
     * Counts and charts arrive asynchronously, so every check here is an await rather than a plain
     * assert; the line chart is expected to hold exactly 7 entries.
     */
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

        // links and screens are parallel arrays: clicking links[i] must start screens[i], so both
        // need the same length and order whenever a link is added.
        int[] links = {R.id.all_project_count, R.id.join_project_count, R.id.today_worker_count, R.id.ll_statements_roll,
                R.id.ll_pay_roll, R.id.project_summary, R.id.ll_scan_safe_cap};
        Class<?>[] screens = {ProjectClassAndWorkKindActivity.class, ProjectClazzActivity.class, AttendanceTodayActivity.class,
                StatementsActivity.class, SalarySheetActivity.class, ProjectInformationActivity.class, QrScannerActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(screen, links[i]);
            started(end, screens[i]);
        }
        // Hands back a scanner result under request code 161 with a code the dashboard is expected
        // to reject with the toast below.
        shadowOf(end).receiveResult(new Intent(end, QrScannerActivity.class), 161,
                new Intent().putExtra("qr_scan_result", "XYWGAQMXY0009"));
        awaitToast("二维码不匹配，请确认！");
    }

    /**
     * The ongoing dashboard also loads manager details; the ID card number is only checked to
     * contain a mask character, never for its exact value.
     */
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

    /**
     * Follows the project and expects the followed list to hold 3 rows, against the 2 seen in
     * followedProjectsOpenTheirDashboard. It then unfollows through the confirm popup before
     * running the helmet scans.
     */
    @Test
    public void followUnfollowAndHelmetFromTheDashboard() {
        loginAsCompany();
        BuildIngProjectActivity ing = Robolectric.buildActivity(BuildIngProjectActivity.class,
                project("P1002", "城南学校改造", "0")).setup().get();
        click(ing.getWindow().getDecorView(), R.id.my_interested);
        // The follow must be settled before the followed list is opened, since the list is
        // expected to include it already.
        settle();
        AttentionProjectActivity followed = Robolectric.buildActivity(AttentionProjectActivity.class, new Intent()
                .putExtra("userId", "1").putExtra("organizationCode", "91110000MA001")).setup().get();
        RecyclerView rows = view(followed, R.id.recycle_attention);
        await(() -> count(rows) == 3);

        click(ing.getWindow().getDecorView(), R.id.my_interested);
        assertEquals("确定要取消关注城南学校改造吗？", text(popup(), R.id.cancel_attention_info));
        click(popup(), R.id.cancel_attention);
        settle();

        // scans and told are parallel. The first three codes are expected to be rejected, the
        // fourth accepted, and the fifth, identical to the fourth, reported with a different
        // message, so the order matters and the last two must stay equal.
        String[] scans = {"HELLO#1", "XYWGAQMXY0009", "AXYWGAQM#1", "XYWGAQMXY0009#9号安全帽", "XYWGAQMXY0009#9号安全帽"};
        String[] told = {"二维码不匹配，请确认！", "二维码不匹配，请确认！", "二维码不匹配，请确认！", "录入成功", "该安全帽已录入"};
        for (int i = 0; i < scans.length; i++) {
            click(ing.getWindow().getDecorView(), R.id.ll_scan_safe_cap);
            // Each scan gets its own click and started(), so the Intent passed to receiveResult is
            // the one the dashboard launched for that scan.
            Intent scanner = started(ing, QrScannerActivity.class);
            shadowOf(ing).receiveResult(scanner, 161, new Intent().putExtra("qr_scan_result", scans[i]));
            awaitToast(told[i]);
        }
    }

    /**
     * A project account ("xmgl") going back from the ongoing dashboard is sent to MainActivity,
     * while a company account going back from the finished dashboard only finishes, with nothing
     * started.
     */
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

    /**
     * The first followed row is expected to open the finished dashboard with isCollect "1".
     */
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

    /**
     * The typed text is passed on as searchText and is stored in the "search" preferences under
     * searchNames before the second level opens.
     */
    @Test
    public void searchKeepsHistoryAndFindsAProject() {
        loginAsCompany();
        SearchFirstLevelActivity first = Robolectric.buildActivity(SearchFirstLevelActivity.class).setup().get();
        ((EditText) view(first, R.id.edit_text)).setText("学校");
        click(first.getWindow().getDecorView(), R.id.search_page);
        Intent search = started(first, SearchSecondLevelActivity.class);
        assertEquals("学校", search.getStringExtra("searchText"));
        assertTrue(context.getSharedPreferences("search", 0).getStringSet("searchNames", null).contains("学校"));

        // The activity is only created here, so the result list can be scrolled and stopped before
        // the activity starts and loads its results.
        ActivityController<SearchSecondLevelActivity> searching =
                Robolectric.buildActivity(SearchSecondLevelActivity.class, search).create();
        RecyclerView found = view(searching.get(), R.id.recycle_project_search);
        found.smoothScrollBy(0, 1);
        found.stopScroll();
        SearchSecondLevelActivity second = searching.start().postCreate(null).resume().visible().get();
        settle();
        assertEquals(1, count(found));
        // a second tap while the follow is under way is dropped and the row keeps what the server has
        click(row(found, 0), R.id.project_attention);
        click(row(found, 0), R.id.project_attention);
        click(popup(), R.id.cancel_attention);
        settle();
        click(row(found, 0), R.id.item_view);
        Intent opened = started(second, BuildIngProjectActivity.class);
        // The opened dashboard must carry the project code and isCollect joined with a space,
        // "P1002 1".
        assertEquals("P1002 1", opened.getStringExtra("projectCode") + " " + opened.getStringExtra("isCollect"));
    }

    /**
     * Binds one holder to a company with children and expands it, then rebinds the same holder to
     * a company without children. The child list must then be hidden and the arrow must have no
     * click listener, so nothing from the first binding carries into the second.
     */
    @Test
    public void aRecycledCompanyRowShowsOnlyItsOwnChildren() {
        // Gson parses the single-quoted JSON because fromJson reads leniently. Only the first
        // company has a subList.
        List<CompanyLevel> levels = new Gson().fromJson("[{'companyName':'华建一分公司','subList':[{'companyName':'项目部'}]},"
                + "{'companyName':'华建劳务有限公司'}]", new TypeToken<List<CompanyLevel>>() { }.getType());
        RecyclerView.Adapter adapter = new CompanyLevelAdapter(context, levels, 1);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // The holder is created and bound directly, without layout, so the very same holder is
        // reused for positions 0 and 1.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        click(holder.itemView, R.id.item_arrow_structure);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.item_recycler).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_recycler).getVisibility());
        assertFalse(holder.itemView.findViewById(R.id.item_arrow_structure).hasOnClickListeners());
    }

    /**
     * Checks the line chart with a single day and the bar chart drawn twice, reading the axis
     * formatter and the horizontal scale from private fields by reflection.
     */
    @Test
    public void chartsTakeASingleDayAndAReload() throws Exception {
        LineChart line = new LineChart(context, null);
        new LineChartSetting(line, context).showLineChart(Arrays.asList("05.21"), Arrays.asList(3f));
        Field formatter = AxisBase.class.getDeclaredField("mAxisValueFormatter");
        formatter.setAccessible(true);
        IAxisValueFormatter labels = (IAxisValueFormatter) formatter.get(line.getXAxis());
        // an axis around one point runs from -1 to 1
        assertEquals("|05.21|", labels.getFormattedValue(-1, null) + "|" + labels.getFormattedValue(0, null) + "|"
                + labels.getFormattedValue(1, null));

        BarChart bars = new BarChart(context, null);
        BarChartSetting setting = new BarChartSetting(bars, context);
        // Calls showBarChart twice with the same 12 bars; mScaleX must still be 2 afterwards, so
        // the second call is expected not to change the zoom the first one set.
        for (int i = 0; i < 2; i++) {
            setting.showBarChart(Collections.nCopies(12, "木工"), Collections.nCopies(12, 1f), "工种统计", 0);
        }
        Field scale = BarLineChartBase.class.getDeclaredField("mScaleX");
        scale.setAccessible(true);
        assertEquals(2f, scale.get(bars));
    }

    /**
     * The structure list starts with 2 rows, and the arrow toggles its visibility. Picking the
     * first row asks for confirmation in a popup, and accepting finishes with result code 112 and
     * that company's organization code.
     */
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
