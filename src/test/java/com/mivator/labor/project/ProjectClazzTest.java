/*
 * Tests the project-entrant screen. Setup signs in, opens the screen for one organization and
 * project, and waits for four workers in its RecyclerView. The scan helper runs the helmet-binding
 * round trip by hand: it pauses the screen, drives the QR scanner with a typed code, and feeds the
 * scanner's result back before resuming. The tests cover name filtering, a successful bind,
 * rejected codes, and a bind made while a filter is active.
 */
package com.mivator.labor.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.zxing.activity.QrScannerActivity;
import com.mivator.labor.R;
import com.mivator.labor.standard.home.activity.ProjectClazzActivity;
import com.mivator.labor.standard.project.activities.PersonnelInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The workers who entered a project, filtered by name, and binding a safety helmet to one of them
 * through the QR scanner (J43, J44).
 */
public class ProjectClazzTest extends ProjectScreenTest {

    /**
     * These fields are shared by setup, the helper and the tests, and every count and row read
     * goes through workers.
     */
    ActivityController<ProjectClazzActivity> controller;
    ProjectClazzActivity screen;
    RecyclerView workers;

    @Before
    public void openEntrants() {
        loginAsCompany();
        controller = Robolectric.buildActivity(ProjectClazzActivity.class, new Intent()
                .putExtra("organizationCode", "91110000MA001").putExtra("projectCode", "P1001")
                .putExtra("titleName", "项目进场")).setup();
        screen = controller.get();
        workers = view(screen, R.id.recycle_clazz);
        await(() -> count(workers) == 4);
    }

    /** Taps a worker's helmet button, types code into the scanner and hands its answer back. */
    Activity scan(int worker, String code) {
        row(workers, worker).findViewById(R.id.bind_helmet).performClick();
        Intent started = started(screen);
        // The screen is paused as it would be with the scanner in front, and it is resumed only
        // after the result is handed back.
        controller.pause();
        QrScannerActivity scanner = open(QrScannerActivity.class, started);
        // The scanner's content is a form whose first child is the code field and whose second is
        // the confirm button.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        // Only a finished scanner has a result to deliver. An empty code keeps it open, and the
        // caller handles that case.
        if (scanner.isFinishing()) {
            shadowOf(screen).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            controller.resume();
        }
        return scanner;
    }

    @Test
    public void entrantsAreFilteredByNameAndOpenTheirDetails() {
        EditText name = view(screen, R.id.et_content);
        name.setText("刘");
        assertEquals(1, count(workers));
        assertEquals("刘芳", text(row(workers, 0), R.id.people_name));
        row(workers, 0).findViewById(R.id.item_view).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonnelInformationActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("110101199207220022", details.getStringExtra("idCardNumber"));
        name.setText("");
        assertEquals(4, count(workers));
    }

    @Test
    public void aTypedHelmetCodeBindsTheHelmetToTheWorker() {
        assertEquals("XY0001", text(row(workers, 0), R.id.bind_helmet));
        assertEquals("绑定安全帽", text(row(workers, 1), R.id.bind_helmet));
        // The accepted code has a fixed prefix before the helmet number and a # before the
        // helmet's name, and the row then shows just XY0002.
        scan(1, "XYWGAQMXY0002#2号安全帽");
        await(() -> "绑定成功".equals(toast()) && count(workers) == 4 && "XY0002".equals(text(row(workers, 1), R.id.bind_helmet)));
    }

    @Test
    public void anEmptyOrForeignCodeBindsNothing() {
        Activity scanner = scan(1, "");
        assertFalse(scanner.isFinishing());
        // The still-open scanner is cancelled by hand with no data, so no toast follows.
        shadowOf(screen).receiveResult(scanner.getIntent(), Activity.RESULT_CANCELED, null);
        controller.resume();
        assertNull(toast());

        // Three codes are each refused with the mismatch toast: one without the prefix, one with
        // nothing after the #, and one with text before the prefix.
        for (String code : new String[]{"HELMET-0002", "XYWGAQMXY0002#", "AB#XYWGAQMXY0002#2号"}) {
            scan(1, code);
            assertEquals("二维码不匹配，请确认！", toast());
        }
        // the helmet button answers again after coming back from the scanner
        row(workers, 2).findViewById(R.id.bind_helmet).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith("QrScannerActivity"));
        settle();
        assertEquals("绑定安全帽", text(row(workers, 1), R.id.bind_helmet));
    }

    @Test
    public void aBindUnderANameFilterReloadsOnlyTheMatchingWorkers() {
        ((EditText) view(screen, R.id.et_content)).setText("刘");
        // Under the 刘 filter only one worker shows, so position 0 is that worker, and the reload
        // after binding keeps the filter.
        scan(0, "XYWGAQMXY0002#2号安全帽");
        await(() -> "绑定成功".equals(toast()));
        settle();
        assertEquals(1, count(workers));
        assertEquals("XY0002", text(row(workers, 0), R.id.bind_helmet));
    }
}
