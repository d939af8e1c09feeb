/*
 * Robolectric tests of the bad-record tabs, their paged lists and the form that adds a worker's
 * record, each run against the fresh backend replacement ScreenTest starts. All but one test log
 * in as the company account, then click views and wait with await or settle until answers reach
 * the screen. moreRecords reseeds the backend with extra records of all three kinds and allTabs
 * opens every tab once, so the paging tests start with several pages per tab; tabs then reaches
 * the tab pages through the fragment managers.
 */
package com.mivator.labor.badrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivator.labor.R;
import com.mivator.labor.common.adapter.PersonnelBadRecordAdapter;
import com.mivator.labor.common.fragment.BadRecordFragment;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.standard.badrecord.activities.AddBadRecordActivity;
import com.mivator.labor.standard.badrecord.activities.SelectBadRecordTypeActivity;
import com.mivator.labor.standard.home.activity.ReviewRecordActivity;
import com.velravex.labor.TestServer;
import com.velravex.labor.net.bean.BlackRecordInfo;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.impl.NetCompanyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * The bad-record tab, paged, and the form that adds a worker's bad record (J26–J29, J57, J58).
 */
public class BadRecordTest extends RecordScreenTest {

    @Test
    public void addedBadRecordIsListedAndWaitsForReview() {
        loginAsCompany();
        ActivityController<FragmentActivity> tab = host(new BadRecordFragment());
        FragmentActivity main = tab.get();
        ListView list = main.findViewById(R.id.fragment_bad_record_list_listView);
        // Waiting for the first rows before checking that the reason is absent makes the later
        // count of one mean exactly one record was added.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertFalse(rows(list).toString().contains("多次迟到"));

        main.findViewById(R.id.fragment_bad_record_add).performClick();
        Intent request = started(main);
        // The tab is paused and stopped like a screen left behind; the restart().start().resume()
        // below is what must bring the new row in.
        tab.pause().stop();
        AddBadRecordActivity form = open(AddBadRecordActivity.class, request);
        click(decor(form), R.id.add_bad_record_projectName_rl);
        pick(form, "滨江花园一期");
        click(decor(form), R.id.add_bad_record_class_name_rl);
        pick(form, "钢筋班");
        click(decor(form), R.id.add_bad_record_workerName_rl);
        pick(form, "赵磊");
        // Choosing the worker fills the certificate number from that worker's data on the server.
        assertEquals("110101200001010044", text(decor(form), R.id.add_bad_record_certificateNo));
        click(decor(form), R.id.add_bad_record_occur_time_rl);
        chooseDate(2024, 5, 20);
        click(decor(form), R.id.add_bad_record_timeType_rl);
        pick(form, "三个月");
        form.<EditText>findViewById(R.id.add_bad_record_reason).setText("多次迟到");
        form.<EditText>findViewById(R.id.add_bad_record_result).setText("口头警告");
        // Two quick submits: the later check for a single matching row shows that a double tap
        // adds only one record.
        submit(form);
        submit(form);
        await(form::isFinishing);
        assertEquals("添加成功", toast());
        // Lets the add request and any calls it set off finish before the tab is brought back.
        settle();

        tab.restart().start().resume();
        await(() -> rows(list).stream().anyMatch(row -> row.startsWith("赵磊") && row.contains("多次迟到")));
        assertEquals(1, rows(list).stream().filter(row -> row.contains("多次迟到")).count());

        // The review screen gets the logged-in userId, organizationCode and type 0; the new record
        // must be among its rows, with the worker's name.
        ReviewRecordActivity review = open(ReviewRecordActivity.class, new Intent()
                .putExtra("userId", loginInfo().getString("userId", ""))
                .putExtra("organizationCode", loginInfo().getString("organizationCode", "")).putExtra("type", 0));
        RecyclerView pending = review.findViewById(R.id.recycle_check_page);
        await(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() > 0);
        List<String> rows = rows(pending);
        assertTrue(rows.toString(), rows.get(rowWith(pending, "多次迟到")).contains("赵磊"));
    }

    @Test
    public void teamAndCompanyTabsListTheirRecords() {
        loginAsCompany();
        BadRecordFragment tabs = new BadRecordFragment();
        FragmentActivity main = host(tabs).get();
        main.findViewById(R.id.tab_bad_record_class).performClick();
        // listed reads tab 1 as the team page and tab 2 as the company page; each row comes back
        // as its fields joined by bars.
        await(() -> listed(tabs, 1).contains("综合班|91110000MA001|拖欠工资|班组拖欠工人工资|2024.01.15"));
        // The add button shows only on the workers' tab: it is hidden on the team tab and visible
        // again after returning to workers.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_bad_record_add).getVisibility());
        main.findViewById(R.id.tab_bad_record_company).performClick();
        await(() -> listed(tabs, 2).contains("宏远建设有限公司|91110000MB001|违反劳动纪律|拖欠农民工工资保证金|2024.02.01"));
        main.findViewById(R.id.tab_bad_record_personnel).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_bad_record_add).getVisibility());
    }

    @Test
    public void workersListLoadsTheNextPageAtTheEnd() throws Exception {
        loginAsCompany();
        // Ten records for one worker are added straight through NetCompanyManager, each call
        // awaited, so all exist before the list's first request.
        for (int i = 1; i <= 10; i++) {
            BlackRecordInfo info = new BlackRecordInfo();
            info.setProjectCode("P1001");
            info.setIdCardType("1");
            info.setIdCardNumber("110101198503150011");
            info.setOccurrenceDate("2024-06-" + (10 + i));
            info.setBlackReason("记录" + i);
            TestServer.Call call = new TestServer.Call();
            NetCompanyManager.getInstance().addBlackRecords(info, call.as(CommonBooleanListener.class));
            assertEquals("onSuccess", call.await().method);
        }
        ListView list = host(new BadRecordFragment()).get().findViewById(R.id.fragment_bad_record_list_listView);
        // Ten rows is one full page; with the seeded records the worker list holds 13 in all, so a
        // second page brings three.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // The fragment's scroll listener is read from AbsListView's private field so scroll events
        // can be fed to it directly.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener scrolling = (AbsListView.OnScrollListener) field.get(list);
        // First visible 4 plus 6 visible reaches the total of 10, so the list sits at its end and
        // going idle should ask for the next page.
        scrolling.onScroll(list, 4, 6, 10);
        scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> list.getAdapter().getCount() == 13);
        // At the end again with 13 rows; the count must stay 13, so no further rows come back.
        scrolling.onScroll(list, 7, 6, 13);
        scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(13, list.getAdapter().getCount());
        // The last row carries a date older than any added here, showing that the second page was
        // appended after the first.
        assertTrue(rows(list).get(12), rows(list).get(12).contains("2023.11.20"));
    }

    @Test
    public void projectPickerAsksForAPageOnce() {
        loginAsCompany();
        SelectBadRecordTypeActivity picker = Robolectric.buildActivity(SelectBadRecordTypeActivity.class,
                new Intent().putExtra("type", 17)).create().start().postCreate(null).get();
        RecyclerView list = picker.findViewById(R.id.my_recycler_view);
        // A one-pixel smooth scroll then stopScroll sends scroll events; equal distinct and total
        // row counts show that no page was appended twice.
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        settle();
        assertEquals(new HashSet<>(rows(list)).size(), count(list));
    }

    /** Restarts the backend replacement with n more records of each kind, all waiting for review. */
    private void moreRecords(int n) throws Exception {
        // Builds n objects of each kind 1 to 3 with ids X<kind><i>, dates 2024-06-<i> and reasons
        // numbered i; n = 1 gives X11, X21 and X31.
        StringBuilder more = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            for (int kind = 1; kind <= 3; kind++) {
                more.append(String.format("{\"id\": \"X%d%d\", \"kind\": \"%d\", \"projectCode\": \"P1002\", "
                        + "\"teamSysNo\": \"T201\", \"organizationCode\": \"91110000MA001\", \"idCardNumber\": "
                        + "\"110101199207220022\", \"occurrenceDate\": \"2024-06-%02d\", \"reason\": \"追加%d\", "
                        + "\"isAudit\": 1},", kind, i, kind, i, i));
            }
        }
        // Each object is inserted right after the array's opening bracket, and its trailing comma
        // is followed by an existing entry, so the seed's badRecords list must not be empty.
        restartServer(seed -> seed.replace("\"badRecords\": [", "\"badRecords\": [" + more));
    }

    /** The host with all three tabs chosen once, the company tab last. */
    private static ActivityController<FragmentActivity> allTabs() {
        ActivityController<FragmentActivity> main = host(new BadRecordFragment());
        // Clicking the team tab and then the company tab creates their pages in that order after
        // the workers' page; settle lets each first page arrive.
        main.get().findViewById(R.id.tab_bad_record_class).performClick();
        main.get().findViewById(R.id.tab_bad_record_company).performClick();
        settle();
        return main;
    }

    private static List<Fragment> tabs(ActivityController<FragmentActivity> main) {
        // Index 0 of the activity's fragments is the hosted BadRecordFragment; its child fragments
        // are the tab pages.
        return main.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
    }

    @Test
    public void eachTabAsksForAPageOnceWhileItIsOnItsWay() throws Exception {
        moreRecords(10);
        loginAsCompany();
        ActivityController<FragmentActivity> main = allTabs();
        List<Fragment> tabs = tabs(main);
        // the workers' and the teams' tabs shown twice before any answer
        for (int id : new int[] {R.id.tab_bad_record_personnel, R.id.tab_bad_record_class, R.id.tab_bad_record_personnel,
                R.id.tab_bad_record_class}) {
            main.get().findViewById(id).performClick();
            // executePendingTransactions makes each switch happen at once, so all four switches
            // occur while the first requests may still be pending.
            tabs.get(0).getFragmentManager().executePendingTransactions();
        }
        settle();
        // Expected totals after one more page for workers, team and company, in tab order.
        int[] all = {13, 11, 11};
        for (int i = 0; i < 3; i++) {
            ListView list = tabs.get(i).getView().findViewById(R.id.fragment_bad_record_list_listView);
            // Every tab first shows one page of ten.
            assertEquals(10, list.getAdapter().getCount());
            AbsListView.OnScrollListener scrolling = ReflectionHelpers.getField(list, "mOnScrollListener");
            scrolling.onScroll(list, 4, 6, 10);
            scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // Idle reported twice in a row must still add only one page.
            scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            settle();
            assertEquals(all[i], list.getAdapter().getCount());
        }
    }

    @Test
    public void tabsShowWhatIsThereAfterTheirViewsAreRebuiltAndTheScreenIsRecreated() throws Exception {
        moreRecords(1);
        loginAsCompany();
        ActivityController<FragmentActivity> main = allTabs();
        FragmentManager children = main.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        for (int i = 0; i < 3; i++) {
            Fragment tab = tabs(main).get(i);
            // Detaching drops the tab's view; X11, X21 or X31 is audited in turn meanwhile, and
            // reattaching must rebuild the list without that record.
            children.beginTransaction().detach(tab).commitNow();
            TestServer.Call audit = new TestServer.Call();
            NetCompanyManager.getInstance().auditBadRecords(loginInfo().getString("userId", ""), "X" + (i + 1) + "1", "3",
                    5000, 5000, audit.as(CommonBooleanListener.class));
            assertEquals("onSuccess", audit.await().method);
            children.beginTransaction().attach(tab).commitNow();
            settle();
            assertFalse(rows(tab.getView().findViewById(R.id.fragment_bad_record_list_listView)).toString().contains("追加1"));
        }
        // After the activity is recreated, exactly three tab pages exist, not a second set.
        main.recreate();
        settle();
        assertEquals(3, tabs(main).size());
    }

    @Test
    public void recycledRowShowsNoLevelForARecordWithoutOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two records: the first has a type, the second has no fields at all.
        List<WorkerInfo> records = new Gson().fromJson("[{\"badRecordType\":\"安全违规\"},{}]",
                new TypeToken<List<WorkerInfo>>() { }.getType());
        ListView list = new ListView(activity);
        PersonnelBadRecordAdapter adapter = new PersonnelBadRecordAdapter(activity, 1, records);
        // The second row reuses the first row's view, so its level text must be cleared rather
        // than carried over.
        View row = adapter.getView(0, null, list);
        assertEquals("", text(adapter.getView(1, row, list), R.id.personnel_bad_record_item_level));
    }

    /** The rows of one tab's list. */
    private static String listed(BadRecordFragment tabs, int tab) {
        // Finds the child page by class-name prefix, Class for tab 1 and Company for any other
        // value; a page without a view yields an empty string.
        View page = tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().startsWith(tab == 1 ? "Class" : "Company"))
                .findFirst().map(f -> f.getView()).orElse(null);
        return page == null ? "" : rows(page.findViewById(R.id.fragment_bad_record_list_listView)).toString();
    }

    @Test
    public void formAsksForWhatIsMissingAndFillsTheValidityFromTheTimeType() {
        loginAsCompany();
        AddBadRecordActivity form = open(AddBadRecordActivity.class, new Intent());
        View screen = decor(form);
        // Validation runs in form order: each submit or dependent click reports the first missing
        // choice.
        submit(form);
        assertEquals("请选择项目名称", toast());
        click(screen, R.id.add_bad_record_workerName_rl);
        assertEquals("请先选择项目", toast());
        click(screen, R.id.add_bad_record_projectName_rl);
        pick(form, "滨江花园一期");
        click(screen, R.id.add_bad_record_workerName_rl);
        assertEquals("请先选择班组", toast());
        click(screen, R.id.add_bad_record_class_name_rl);
        pick(form, "木工班");
        click(screen, R.id.add_bad_record_workerName_rl);
        pick(form, "刘芳");
        // Changing the project clears the team, worker and certificate number, so the three texts
        // joined are empty.
        click(screen, R.id.add_bad_record_projectName_rl);
        pick(form, "城南学校改造");
        assertEquals("", text(screen, R.id.add_bad_record_class_name) + text(screen, R.id.add_bad_record_workerName)
                + text(screen, R.id.add_bad_record_certificateNo));
        click(screen, R.id.add_bad_record_class_name_rl);
        pick(form, "综合班");
        click(screen, R.id.add_bad_record_workerName_rl);
        pick(form, "刘芳");
        assertEquals("居民身份证", text(screen, R.id.add_bad_record_certificateType));
        click(screen, R.id.add_bad_record_occur_time_rl);
        chooseDate(2024, 6, 3);

        // Expected dates are computed at run time: the one-year type starts today and ends twelve
        // months on.
        Calendar inAYear = Calendar.getInstance();
        inAYear.add(Calendar.MONTH, 12);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        click(screen, R.id.add_bad_record_timeType_rl);
        pick(form, "一年");
        assertEquals(day.format(new Date()), text(screen, R.id.add_bad_record_start_time));
        assertEquals(day.format(inAYear.getTime()), text(screen, R.id.add_bad_record_end_time));
        // With a fixed term the end date is not editable, so clicking it must not show a date
        // picker.
        click(screen, R.id.add_bad_record_end_time_rl);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        // The permanent type sets a fixed far end date; the custom type then shows the end-date
        // arrow and lets a date be picked.
        click(screen, R.id.add_bad_record_timeType_rl);
        pick(form, "永久");
        assertEquals("9999-01-01", text(screen, R.id.add_bad_record_end_time));
        click(screen, R.id.add_bad_record_timeType_rl);
        pick(form, "自定义");
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_bad_record_end_time_image).getVisibility());
        click(screen, R.id.add_bad_record_end_time_rl);
        chooseDate(2030, 1, 1);
        assertEquals("2030-01-01", text(screen, R.id.add_bad_record_end_time));

        // Reason and remark are checked last, after all the choices.
        submit(form);
        assertEquals("请输入不良记录原因", toast());
        form.<EditText>findViewById(R.id.add_bad_record_reason).setText("高空作业未系安全带");
        submit(form);
        assertEquals("请输入备注信息", toast());
        form.<EditText>findViewById(R.id.add_bad_record_result).setText("停工教育");
        submit(form);
        await(form::isFinishing);
        assertEquals("添加成功", toast());
    }

    static void submit(AddBadRecordActivity form) {
        TitleBarView bar = form.findViewById(R.id.add_bad_record_titleBar);
        // The title bar's third child is tapped as the submit action, so this depends on
        // TitleBarView's child order.
        bar.getChildAt(2).performClick();
    }
}
