/*
 * Drives the project screens under Robolectric against seeded server data. Each test opens a
 * screen with an Intent built by project(), waits for its asynchronously loaded list or text,
 * checks rows, then clicks through to the next screen, which openNext opens from the activity that
 * started it. A company login runs before every test. The calendar test compares marked grid
 * cells, read by checkedDays and shownMonth, with wangDays, which takes clock-in days counted back
 * from today, so it holds on any run date. The last tests cover an unknown project code, a record
 * without a photo, and a slow server during paging.
 */
package com.mivator.labor.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.mivator.labor.R;
import com.mivator.labor.labor.activity.personManagement.ZoomImageViewActivity;
import com.mivator.labor.labor.activity.project.CheckInInfoActivity;
import com.mivator.labor.labor.activity.project.ProjectPersonalInformationActivity;
import com.mivator.labor.labor.view.project.NewCalendar;
import com.mivator.labor.standard.home.activity.AttendanceTodayActivity;
import com.mivator.labor.standard.home.activity.ProjectClassAndWorkKindActivity;
import com.mivator.labor.standard.home.activity.ProjectInformationActivity;
import com.mivator.labor.standard.home.activity.ProjectWorkerActivity;
import com.mivator.labor.standard.project.activities.PersonnelInformationActivity;
import com.velravex.labor.TestServer;
import com.velravex.labor.net.impl.NetCommonManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

/**
 * A project's details, its teams and work kinds, their workers, a worker's check-in calendar and
 * clock records, and today's attendance (J36, J41, J42, J45, J46, J50–J52).
 */
public class ProjectWorkersTest extends ProjectScreenTest {

    /**
     * Identity card number of the seeded worker whose check-in calendar is read below; it is
     * passed as the idCardNumber extra.
     */
    static final String WANG = "110101198503150011";

    /**
     * Runs before each test, so every screen below opens with a company session already in place.
     */
    @Before
    public void signIn() {
        loginAsCompany();
    }

    /**
     * The component is set by class name within the app package, so the caller's class need not be
     * resolved through a context; putExtra returns the Intent, so callers chain their own
     * screen-specific extras on the result.
     */
    static Intent project(Class<?> screen, String projectCode) {
        return new Intent().setClassName("com.mivator.labor", screen.getName())
                .putExtra("organizationCode", "91110000MA001").putExtra("projectCode", projectCode);
    }

    /**
     * Project P1001's detail screen: area and investment carry their units, and the start date
     * uses dots.
     */
    @Test
    public void projectDetailsShowItsFiguresAndCompanies() {
        ProjectInformationActivity screen = open(ProjectInformationActivity.class,
                project(ProjectInformationActivity.class, "P1001").putExtra("projectName", "滨江花园一期"));
        RecyclerView companies = view(screen, R.id.recycle_join_build);
        // The company list loads asynchronously, so the header fields are read only after its two
        // rows exist.
        await(() -> count(companies) == 2);
        View page = screen.getWindow().getDecorView();
        assertEquals("滨江花园一期", text(page, R.id.project_name));
        assertEquals("P1001", text(page, R.id.project_id));
        assertEquals("52000.5㎡", text(page, R.id.project_area));
        assertEquals("18500.0万元", text(page, R.id.project_money));
        assertEquals("2023.03.01", text(page, R.id.project_start_time));
        assertEquals(View.VISIBLE, view(screen, R.id.ll_joined_company).getVisibility());
    }

    /**
     * Walks from the statistics screen to a team and then to one of its workers. The first team
     * has 2 members and 2 checked in today, giving 100%.
     */
    @Test
    public void teamStatisticsLeadToATeamsWorkersAndAWorkersDetails() {
        ProjectClassAndWorkKindActivity stats = open(ProjectClassAndWorkKindActivity.class,
                project(ProjectClassAndWorkKindActivity.class, "P1001"));
        RecyclerView groups = view(stats, R.id.recycle_clazz);
        await(() -> count(groups) == 2);
        View steel = row(groups, 0);
        assertEquals("钢筋班", text(steel, R.id.class_name));
        assertEquals("2", text(steel, R.id.class_all_people_number));
        assertEquals("2", text(steel, R.id.people_check_in_number_today));
        assertEquals("100%", text(steel, R.id.check_in_percent));

        view(stats, R.id.project_work_kind_tab).performClick();
        // Both tabs list two groups, so the row count cannot tell them apart; the wait also
        // requires row 0 to stop being the first team, and the next wait requires it to come back.
        await(() -> count(groups) == 2 && !"钢筋班".equals(text(row(groups, 0), R.id.class_name)));
        view(stats, R.id.project_class_tab).performClick();
        await(() -> count(groups) == 2 && "钢筋班".equals(text(row(groups, 0), R.id.class_name)));

        // The row's item view carries the click; openNext opens whatever activity stats started
        // last.
        row(groups, 0).findViewById(R.id.item_view).performClick();
        ProjectWorkerActivity team = openNext(stats, ProjectWorkerActivity.class);
        RecyclerView workers = view(team, R.id.recycle_worker);
        await(() -> count(workers) == 2);
        assertEquals("钢筋班", text(team.getWindow().getDecorView(), R.id.project_title_name));
        assertEquals("王强", text(row(workers, 0), R.id.people_name));

        row(workers, 0).findViewById(R.id.item_view).performClick();
        PersonnelInformationActivity worker = openNext(team, PersonnelInformationActivity.class);
        View page = worker.getWindow().getDecorView();
        // The checked-in day count arrives separately from the other fields, so the wait is on it
        // before the static fields are read.
        await(() -> "3天".equals(text(page, R.id.personnel_information_checkInDay)));
        assertEquals("王强", text(page, R.id.personnel_information_name));
        assertEquals("钢筋班", text(page, R.id.personnel_information_class));
        assertEquals("2023.03.12", text(page, R.id.personnel_information_time));
    }

    /**
     * Opening the worker list directly with type "2" and a teamOrTypeNo selects a work-kind group
     * rather than a team; both workers appear in seeded order.
     */
    @Test
    public void workKindGroupListsThatKindsWorkers() {
        ProjectWorkerActivity kind = open(ProjectWorkerActivity.class, project(ProjectWorkerActivity.class, "P1001")
                .putExtra("type", "2").putExtra("teamOrTypeNo", "2").putExtra("titleName", "木工"));
        RecyclerView workers = view(kind, R.id.recycle_worker);
        await(() -> count(workers) == 2);
        assertEquals("刘芳", text(row(workers, 0), R.id.people_name));
        assertEquals("周杰", text(row(workers, 1), R.id.people_name));
    }

    /**
     * Unknown project code: the server's error message is toasted, and the progress dialog must
     * then be dismissed and the empty view shown.
     */
    @Test
    public void failedStatisticsCloseTheProgressDialog() {
        ProjectClassAndWorkKindActivity stats = open(ProjectClassAndWorkKindActivity.class,
                project(ProjectClassAndWorkKindActivity.class, "P9999"));
        await(() -> "项目不存在".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, view(stats, R.id.ll_empty_view).getVisibility());
    }

    /** The days of the month shown that the calendar marks as checked in. */
    static Set<Integer> checkedDays(ProjectPersonalInformationActivity screen) {
        GridView grid = view(screen, R.id.calendar_grid);
        // Drawables loaded from one resource share a ConstantState, so an identity comparison with
        // these two picks out cells drawn with either circle.
        Drawable.ConstantState checked = screen.getDrawable(R.drawable.light_blue_circle).getConstantState();
        Drawable.ConstantState today = screen.getDrawable(R.drawable.blue_circle).getConstantState();
        // A TreeSet keeps the day numbers sorted and free of duplicates, so comparing it with
        // wangDays does not depend on cell order.
        Set<Integer> days = new TreeSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // row() builds each cell fresh through the adapter, so the background read is the one
            // the adapter assigns for that position now.
            Drawable background = row(grid, i).getBackground();
            if (background != null && (background.getConstantState() == checked || background.getConstantState() == today)) {
                // getDate returns the day of the month, 1 to 31, of the cell's Date.
                days.add(((Date) grid.getItemAtPosition(i)).getDate());
            }
        }
        return days;
    }

    /** The month the calendar grid shows (its middle cells always fall in it). */
    static LocalDate shownMonth(ProjectPersonalInformationActivity screen) {
        GridView grid = view(screen, R.id.calendar_grid);
        // Position 15 is taken as a cell inside the shown month; it is converted in the system
        // default zone, as LocalDate.now() uses, and moved to the first of the month so it can be
        // compared with a month key.
        return ((Date) grid.getItemAtPosition(15)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().withDayOfMonth(1);
    }

    /** The seeded clock-in days (days before today) of Wang Qiang that fall in month. */
    static Set<Integer> wangDays(LocalDate month) {
        Set<Integer> days = new TreeSet<>();
        // Offsets 0, 1 and 3 days back from today. Example: on the 2nd of May the May set is {1,
        // 2}, since 3 days back is the 29th of April, and the April set is {29}.
        for (int before : new int[]{0, 1, 3}) {
            LocalDate day = LocalDate.now().minusDays(before);
            if (day.getYear() == month.getYear() && day.getMonth() == month.getMonth()) {
                days.add(day.getDayOfMonth());
            }
        }
        return days;
    }

    /**
     * Opens the calendar from a worker's checked-in days field, checks this month's marks,
     * switches to the previous month through the DatePickerDialog, then to yesterday's month, and
     * opens yesterday's clock records.
     */
    @Test
    public void checkInCalendarMarksTheMonthsDaysAndOpensADaysRecords() {
        PersonnelInformationActivity worker = open(PersonnelInformationActivity.class, project(PersonnelInformationActivity.class, "P1001")
                .putExtra("idCardType", "1").putExtra("idCardNumber", WANG));
        View info = view(worker, R.id.personnel_information_checkInDay);
        await(() -> "3天".equals(((android.widget.TextView) info).getText().toString()));
        info.performClick();
        ProjectPersonalInformationActivity calendar = openNext(worker, ProjectPersonalInformationActivity.class);
        View page = calendar.getWindow().getDecorView();
        await(() -> "3天".equals(text(page, R.id.checkIn_choose_day)) && "王强".equals(text(page, R.id.project_person_info_name)));
        LocalDate now = LocalDate.now();
        // Marks may be drawn after the name and count appear, so the set comparison is itself
        // repeated inside the wait.
        await(() -> checkedDays(calendar).equals(wangDays(now)));
        // The month label follows the yyyy年MM月 pattern for the current date, with a zero-padded
        // month.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(page, R.id.checkIn_choose_month));

        // another month, through the month picker
        LocalDate earlier = now.minusMonths(1);
        view(calendar, R.id.checkIn_choose_month).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence getMonthValue() - 1; the day is set to 1 because
        // only the month is checked here.
        picker.updateDate(earlier.getYear(), earlier.getMonthValue() - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Built like the screen's label, with a two-digit zero-padded month.
        String label = String.format("%d年%02d月", earlier.getYear(), earlier.getMonthValue());
        // Both the label and the grid's dates must have switched before the marks are compared.
        await(() -> label.equals(text(page, R.id.checkIn_choose_month)) && shownMonth(calendar).equals(earlier.withDayOfMonth(1)));
        assertEquals(wangDays(earlier), checkedDays(calendar));
        NewCalendar made = new NewCalendar(calendar);
        made.setCalendar(earlier.getYear(), earlier.getMonthValue() - 1, 1, new ArrayList<>());
        // A NewCalendar built on its own for the same month with no check-in days lays out 42
        // cells, six rows of seven days.
        assertEquals(42, ((GridView) made.findViewById(R.id.calendar_grid)).getCount());

        // back to yesterday's month, then yesterday: two clock records
        LocalDate yesterday = now.minusDays(1);
        view(calendar, R.id.checkIn_choose_month).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picked day this time is yesterday, yet the cell to click is found below by scanning
        // dates, not taken from the picker.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shownMonth(calendar).equals(yesterday.withDayOfMonth(1)));
        assertEquals(wangDays(yesterday), checkedDays(calendar));
        GridView grid = view(calendar, R.id.calendar_grid);
        int cell = 0;
        // Scans cells from the first for the Date equal to yesterday; the loop has no bound, and
        // it ends because the wait above made sure yesterday's month is shown.
        while (!yesterday.equals(((Date) grid.getItemAtPosition(cell)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate())) {
            cell++;
        }
        // Passes the cell's view, position and, as id, the position again, which fires the grid's
        // item click listener and starts the day's records screen.
        grid.performItemClick(row(grid, cell), cell, cell);
        CheckInInfoActivity day = openNext(calendar, CheckInInfoActivity.class);
        ListView records = view(day, R.id.checkIn_info_listView);
        // The adapter may still be null when the wait starts, so it is checked before its count is
        // read.
        await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        // Two seeded records for yesterday: a normal one and one outside the attendance range that
        // also shows its address.
        assertEquals("08:01:03", text(row(records, 0), R.id.checkIn_info_item_time));
        assertEquals("正常", text(row(records, 0), R.id.checkIn_info_item_status));
        assertEquals("17:32:50", text(row(records, 1), R.id.checkIn_info_item_time));
        assertEquals("不在考勤范围内", text(row(records, 1), R.id.checkIn_info_item_status));
        assertEquals("成都市锦江区东大街", text(row(records, 1), R.id.checkIn_info_item_address));
    }

    /**
     * Today's attendance list leads to one day record; tapping its head image starts the zoom
     * screen with the image name as uri_one, and that Intent is then opened to check a single
     * page.
     */
    @Test
    public void todaysAttendanceOpensADaysRecordAndItsPhoto() {
        AttendanceTodayActivity today = open(AttendanceTodayActivity.class, project(AttendanceTodayActivity.class, "P1001"));
        RecyclerView list = view(today, R.id.recycle_attention);
        await(() -> count(list) == 2);
        assertEquals("王强", text(row(list, 0), R.id.clazz_name));

        row(list, 0).findViewById(R.id.item_view).performClick();
        CheckInInfoActivity day = openNext(today, CheckInInfoActivity.class);
        ListView records = view(day, R.id.checkIn_info_listView);
        await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        assertEquals("07:58:12", text(row(records, 0), R.id.checkIn_info_item_time));

        row(records, 0).findViewById(R.id.checkIn_info_item_headImage).performClick();
        // getNextStartedActivity removes the Intent from the queue, so it is read once and reused
        // to open the zoom screen.
        Intent zoom = shadowOf(day).getNextStartedActivity();
        assertEquals(ZoomImageViewActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("head1.png", zoom.getStringExtra("uri_one"));
        ZoomImageViewActivity photo = open(ZoomImageViewActivity.class, zoom);
        ViewPager pages = view(photo, R.id.zoom_image_view_page);
        assertEquals(1, pages.getAdapter().getCount());
        assertNotNull(view(photo, R.id.zoom_image));
    }

    @Test
    public void aRecordWithoutAPhotoOpensNothing() {
        // The date extra is the start of yesterday in the default zone, as epoch milliseconds;
        // idCardType is an int here, unlike the String used for the calendar.
        Intent intent = project(CheckInInfoActivity.class, "P1001").putExtra("idCardType", 1)
                .putExtra("idCardNumber", "110101199207220022")
                .putExtra("date", Date.from(LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()).getTime());
        CheckInInfoActivity day = open(CheckInInfoActivity.class, intent);
        ListView records = view(day, R.id.checkIn_info_listView);
        await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        row(records, 0).findViewById(R.id.checkIn_info_item_headImage).performClick();
        // The record has no photo, so the tap only toasts and starts nothing.
        assertEquals("别点了，没有图片！", toast());
        assertNull(shadowOf(day).getNextStartedActivity());

        // refresh() empties the list synchronously before reloading, so the count reads 0 straight
        // away and returns to 1 only once the reload answers.
        day.refresh();
        assertEquals(0, records.getCount());
        await(() -> records.getCount() == 1);
    }

    /**
     * A server that holds an empty reply for 500 ms replaces the portal; a scroll-idle event that
     * arrives while the opening request is still held must not send another request.
     */
    @Test
    public void aDaysRecordsAskForAPageOnceWhileItIsComing() throws Exception {
        TestServer slow = new TestServer();
        slow.reply(200, "{\"code\":\"200\",\"success\":true,\"data\":[]}");
        slow.delay(500);
        NetCommonManager.getInstance(context).initPortal(slow.url());
        ListView records = view(open(CheckInInfoActivity.class, project(CheckInInfoActivity.class, "P1001")), R.id.checkIn_info_listView);
        // The list's scroll listener is read from AbsListView's private mOnScrollListener field,
        // so the idle state can be fed directly without a real scroll.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(records, "mOnScrollListener");
        scroll.onScrollStateChanged(records, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // Only the opening request reached the slow server.
        assertEquals(1, slow.requests.size());
        slow.stop();
    }
}
