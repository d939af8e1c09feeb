/*
 * Exercises one project's payroll screens against the stub server. These are the salary-sheet
 * screen with its work and work-hour tabs, the lines screen a sheet row opens, the statements
 * screen, and the salary-type picker. The statements screen swaps its own list between statements
 * and one statement's lines. Each test signs in as a company and opens a screen with project
 * extras. It waits for the asynchronous load to fill a ListView, then reads row texts through the
 * ProjectScreenTest helpers.
 */
package com.mivator.labor.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.labor.activity.personManagement.ChooseSalaryTypeActivity;
import com.mivator.labor.standard.project.activities.SalarySheetActivity;
import com.mivator.labor.standard.project.activities.SalarySheetDetailActivity;
import com.mivator.labor.standard.project.activities.StatementsActivity;
import com.mivator.labor.standard.project.adapter.StatementsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A project's payroll sheets of both kinds, one sheet's lines, its statements and one statement's
 * lines, and choosing a salary type (J63–J66).
 */
public class PayrollTest extends ProjectScreenTest {

    @Before
    public void signIn() {
        loginAsCompany();
    }

    /**
     * Builds an explicit intent by class name in the app package, with the given project code and
     * a fixed project name as extras.
     */
    static Intent project(Class<?> screen, String projectCode) {
        return new Intent().setClassName("com.mivator.labor", screen.getName())
                .putExtra("projectCode", projectCode).putExtra("projectName", "滨江花园一期");
    }

    /**
     * Treats a list that does not exist yet, or has no adapter, as empty so await conditions can
     * be polled before the first load ends.
     */
    static int count(ListView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Taps a sheet row and opens the lines screen it starts. */
    static SalarySheetDetailActivity openSheet(Activity sheets, ListView list, int position) {
        // Passes the row view, its position, and the position again as the id to the item-click
        // listener. openNext then picks up the activity that click started from the sheets screen.
        list.performItemClick(row(list, position), position, position);
        return openNext(sheets, SalarySheetDetailActivity.class);
    }

    @Test
    public void payrollSheetsOfBothKindsOpenTheirLines() {
        SalarySheetActivity sheets = open(SalarySheetActivity.class, project(SalarySheetActivity.class, "P1001"));
        ListView work = view(sheets, R.id.fragment_salary_sheet_work_listView);
        // P1001 has two work sheets, one saved as a draft and one waiting for subcontractor
        // review. Amounts on this list use four spaces and two decimals.
        await(() -> count(work) == 2);
        assertEquals("暂存", text(row(work, 0), R.id.salary_sheet_project_item_status));
        assertEquals("等待分包审核", text(row(work, 1), R.id.salary_sheet_project_item_status));
        assertEquals("应发金额    ￥14760.00", text(row(work, 1), R.id.salary_sheet_project_item_totalPayAmount));

        view(sheets, R.id.salary_sheet_work_hour).performClick();
        // The work-hour ListView is looked up inside the condition because it may not exist until
        // that tab is shown.
        await(() -> count((ListView) view(sheets, R.id.fragment_salary_sheet_work_hour_listView)) == 2);
        ListView hours = view(sheets, R.id.fragment_salary_sheet_work_hour_listView);
        assertEquals("分包已审核", text(row(hours, 0), R.id.salary_sheet_project_item_status));
        assertEquals("已发放", text(row(hours, 1), R.id.salary_sheet_project_item_status));

        // Lines of the paid work-hour sheet show a signature column, and their amounts have one
        // decimal rather than two.
        SalarySheetDetailActivity paid = openSheet(sheets, hours, 1);
        ListView lines = view(paid, R.id.salary_sheet_detail_listView);
        await(() -> count(lines) == 1);
        View line = row(lines, 0);
        assertEquals("王强", text(line, R.id.browse_people_name));
        assertEquals("实发金额    ￥7600.0", text(line, R.id.worker_actualAmount));
        assertEquals("已签字", text(line, R.id.worker_signature));

        view(sheets, R.id.salary_sheet_work).performClick();
        SalarySheetDetailActivity waiting = openSheet(sheets, work, 1);
        ListView waitingLines = view(waiting, R.id.salary_sheet_detail_listView);
        await(() -> count(waitingLines) == 2);
        assertEquals("剩余金额    ￥360.0", text(row(waitingLines, 0), R.id.worker_balanceAmount));
        // not yet reviewed: no signature column
        assertEquals(View.GONE, row(waitingLines, 0).findViewById(R.id.worker_signature).getVisibility());
    }

    @Test
    public void workSheetsPageOnceAtTheEndAndReloadWithTheirView() throws Exception {
        // Adds eight work sheets of type 2 with status 0, dated the first of months one to eight.
        // Each object ends with a comma so the seed's own payrolls follow after the splice.
        StringBuilder more = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            more.append("{\"id\": \"PX").append(i).append("\", \"kind\": \"payroll\", \"projectCode\": \"P1001\", \"type\": 2, ")
                    .append("\"status\": 0, \"createDate\": \"2023-0").append(i).append("-01 10:00:00\", \"lines\": []},");
        }
        restartServer(seed -> seed.replace("\"payrolls\": [", "\"payrolls\": [" + more));
        loginAsCompany();
        ActivityController<SalarySheetActivity> controller =
                Robolectric.buildActivity(SalarySheetActivity.class, project(SalarySheetActivity.class, "P1001")).setup();
        SalarySheetActivity sheets = controller.get();
        ListView work = view(sheets, R.id.fragment_salary_sheet_work_listView);
        await(() -> count(work) == 8);
        // The scroll listener is a private field of AbsListView, so it is read by reflection and
        // driven directly instead of scrolling.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener scrolling = (AbsListView.OnScrollListener) field.get(work);
        // First visible 2 plus 6 visible rows equals the total of 8, so the last row is on screen.
        scrolling.onScroll(work, 2, 6, 8);
        scrolling.onScrollStateChanged(work, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The idle event is sent twice at the same position, and afterwards the count is 10: 2
        // rows added to the 8.
        scrolling.onScrollStateChanged(work, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(10, count(work));

        // the tab's view is made again: it lists the sheets from the first page on, and rows open their own sheet
        Fragment tab = sheets.getSupportFragmentManager().findFragmentById(R.id.fl_salary_sheet_content);
        // Detach and then attach rebuild the fragment's view without making a new fragment. Each
        // step is committed at once so settle sees the new view.
        sheets.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        sheets.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        settle();
        assertEquals(View.VISIBLE, work.getVisibility());
        assertEquals(8, count(work));
        // Row 0 of the reloaded list opens sheet PR5, not one of the added PX sheets.
        assertEquals("PR5", openSheet(sheets, work, 0).getIntent().getStringExtra("id"));

        // made again with the screen, the two tabs are the restored ones, one shown at a time
        controller.recreate();
        sheets = controller.get();
        view(sheets, R.id.salary_sheet_work_hour).performClick();
        settle();
        List<Fragment> tabs = sheets.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0).isHidden() != tabs.get(1).isHidden());
    }

    @Test
    public void statementsOpenAStatementsLinesAndGoBack() {
        StatementsActivity statements = open(StatementsActivity.class, project(StatementsActivity.class, "P1001"));
        ListView list = view(statements, R.id.statements_listView);
        await(() -> count(list) == 1);
        assertEquals("等待分包审核", text(row(list, 0), R.id.salary_sheet_project_item_status));

        // Clicking a statement fills the same list with that statement's worker lines instead of
        // opening a new screen.
        list.performItemClick(row(list, 0), 0, 0);
        await(() -> count(list) == 2);
        View first = row(list, 0), second = row(list, 1);
        assertEquals("王强", text(first, R.id.browse_people_name));
        assertEquals("奖励    ￥200.0", text(first, R.id.worker_rewardAmount));
        assertEquals("惩罚    ￥0.0", text(first, R.id.worker_punishAmount));
        assertEquals("惩罚    ￥100.0", text(second, R.id.worker_punishAmount));
        assertEquals("结算应发    ￥12700.0", text(second, R.id.worker_settlePayAmount));

        // The first back key returns the list to the statement adapter with its one statement.
        // Only the second back key finishes the activity.
        statements.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(list.getAdapter() instanceof StatementsAdapter);
        assertEquals(1, count(list));
        statements.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(statements.isFinishing());
    }

    @Test
    public void aReviewedStatementShowsItsSignedLineReadably() {
        StatementsActivity statements = open(StatementsActivity.class, project(StatementsActivity.class, "P1002"));
        ListView list = view(statements, R.id.statements_listView);
        await(() -> count(list) == 1);
        list.performItemClick(row(list, 0), 0, 0);
        // The adapter type tells the one-line detail apart from the one-row statement list, since
        // both have a count of 1.
        await(() -> count(list) == 1 && !(list.getAdapter() instanceof StatementsAdapter));
        TextView signed = row(list, 0).findViewById(R.id.worker_signature);
        assertEquals("已签字", signed.getText().toString());
        assertEquals(ContextCompat.getColor(statements, R.color.blue), signed.getCurrentTextColor());
        assertNull(signed.getBackground());
    }

    @Test
    public void choosingASalaryTypeReturnsIt() {
        ChooseSalaryTypeActivity choose = open(ChooseSalaryTypeActivity.class, new Intent());
        view(choose, R.id.choose_salary_type_sheet).performClick();
        // The result is set before the picker finishes, so the shadow can read it straight after
        // the single tap.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(2, shadowOf(choose).getResultIntent().getIntExtra("type", 0));
        assertTrue(choose.isFinishing());
    }
}
