/*
 * Tests the post details screen, which puts browse and application counts in its tab labels and
 * holds four record pages in a ViewPager, each found by fragment class through PAGES. open()
 * stores each screen's controller in details, so page(i), rows(i) and pause/resume act on the
 * latest screen. Tests cover each tab's rows and clicks, paging and adapter reuse with a server
 * seeded with extra records, two screens open at once, the base-information screen, the call
 * confirmation popup and the appeal rejection popup.
 */
package com.mivator.labor.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.labor.activity.job.EvaluateDetailsActivity;
import com.mivator.labor.labor.activity.job.PostBaseInfoActivity;
import com.mivator.labor.labor.activity.job.PostDetailsActivity;
import com.mivator.labor.labor.activity.job.WorkerInformationActivity;
import com.mivator.labor.labor.fragment.job.PostDetailsApplicationNumberFragment;
import com.mivator.labor.labor.fragment.job.PostDetailsBrowseNumberFragment;
import com.mivator.labor.labor.fragment.job.PostDetailsEvaluateRecordFragment;
import com.mivator.labor.labor.fragment.job.PostDetailsPhoneRecordFragment;
import com.velravex.labor.net.bean.EvaluationRecordInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J69–J74: a post's counts and its four record tabs, its base information, phoning an applicant.
 */
public class PostDetailsTest extends JobScreenTest {

    /**
     * Controller of the last screen open() built; page(i) and rows(i) read from it, so a test that
     * opens a second screen reassigns it to act on the first again.
     */
    private ActivityController<PostDetailsActivity> details;

    /**
     * Builds the screen through create, start and resume for a post id and title, replacing
     * details.
     */
    private PostDetailsActivity open(String id, String name) {
        Intent intent = new Intent(context, PostDetailsActivity.class).putExtra("id", id).putExtra("name", name);
        details = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup();
        return details.get();
    }

    /**
     * Fragment classes in tab order: browse, application, evaluation and phone record, so index i
     * matches the i-th tab clicked in the tests.
     */
    private static final Class<?>[] PAGES = {PostDetailsBrowseNumberFragment.class,
            PostDetailsApplicationNumberFragment.class, PostDetailsEvaluateRecordFragment.class, PostDetailsPhoneRecordFragment.class};

    private RecyclerView page(int i) {
        return page(details.get(), PAGES[i]);
    }

    /** How many rows page i shows, -1 before the page is there. */
    private int rows(int i) {
        // -1 lets a wait tell a page that has not been created yet from a page with no rows.
        return page(i) == null ? -1 : count(page(i));
    }

    @Test
    public void showsTheCountsAndPagesThroughTheFourRecordTabs() {
        loginAsCompany();
        PostDetailsActivity screen = open("R1", "钢筋工");
        View tabs = screen.getWindow().getDecorView();
        // Counts come with the loaded data, so the wait is on the first tab label before the
        // others are read.
        await(() -> "浏览数(2)".equals(text(tabs, R.id.tab_string_one)));
        assertEquals("申请数(2)", text(tabs, R.id.tab_string_two));
        assertEquals("钢筋工", text(tabs, R.id.title_text));

        await(() -> rows(0) == 2);
        View viewer = row(page(0), 0);
        assertEquals("刘芳", text(viewer, R.id.people_name));
        assertEquals("浏览时间 2024.05.02", text(viewer, R.id.time));
        // The marker is hidden for the first viewer and shown for the second.
        assertEquals(View.GONE, viewer.findViewById(R.id.is_enshrine).getVisibility());
        assertEquals(View.VISIBLE, row(page(0), 1).findViewById(R.id.is_enshrine).getVisibility());
        // The viewer click starts the worker screen with the identity card number and the
        // application id.
        click(viewer, R.id.item_click_layout);
        Intent resume = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkerInformationActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("110101199207220022", resume.getStringExtra("idCardNumber"));
        assertEquals("A2", resume.getStringExtra("applyId"));

        ViewPager pager = screen.findViewById(R.id.post_details_view_page);
        click(tabs, R.id.application_number);
        assertEquals(1, pager.getCurrentItem());
        // A tab click moves the pager to its page and turns that tab's label blue.
        assertEquals(ContextCompat.getColor(screen, R.color.blue), ((TextView) screen.findViewById(R.id.tab_string_two)).getCurrentTextColor());
        await(() -> rows(1) == 2);
        assertEquals("申请时间 2024.05.03", text(row(page(1), 0), R.id.time));
        assertEquals("已处理", text(row(page(1), 0), R.id.is_enshrine));
        assertEquals("未处理", text(row(page(1), 1), R.id.is_enshrine));

        click(tabs, R.id.evaluate_record);
        await(() -> rows(2) == 3);
        // Evaluator phone numbers are masked; the first evaluation has no appeal status.
        assertEquals("139****0011", text(row(page(2), 0), R.id.evaluate_people_name));
        assertEquals(View.GONE, row(page(2), 0).findViewById(R.id.status_layout).getVisibility());
        assertEquals("已驳回", text(row(page(2), 1), R.id.status_type));
        assertEquals("审核中", text(row(page(2), 2), R.id.status_type));

        click(tabs, R.id.phone_record);
        assertEquals(3, pager.getCurrentItem());
        await(() -> rows(3) == 2);
        assertEquals("13900000044", text(row(page(3), 0), R.id.phone_number));
        assertEquals("2024.05.03 09:10:00", text(row(page(3), 0), R.id.call_time));

        // The pager is left on page 2 while the title opens the base information; after a pause
        // and resume it must still be on page 2.
        pager.setCurrentItem(2);
        click(tabs, R.id.title_layout);
        Intent base = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostBaseInfoActivity.class.getName(), base.getComponent().getClassName());
        assertEquals("R1", base.getStringExtra("id"));
        details.pause().resume();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aSecondPostOpenedLeavesTheFirstOnesRecords() {
        loginAsCompany();
        PostDetailsActivity first = open("R1", "钢筋工");
        ActivityController<PostDetailsActivity> firstDetails = details;
        await(() -> rows(0) == 2 && rows(1) == 2);
        open("R2", "木工班组");
        await(() -> rows(0) == 1);
        details = firstDetails;
        click(first.getWindow().getDecorView(), R.id.phone_record);
        await(() -> rows(2) == 3 && rows(3) == 2);
        click(first.getWindow().getDecorView(), R.id.browse_number);
        await(() -> rows(0) == 2 && rows(1) == 2);
    }

    @Test
    public void recordTabsLoadEachPageOnceAndKeepTheirAdapter() throws Exception {
        // The seed is rewritten with copies for one record of each tab, so every record page fills
        // its first eight rows and needs a second page.
        restartServer(seed -> copies(copies(copies(copies(seed, "\"id\": \"A1\"", 8), "\"id\": \"A4\"", 8),
                "\"id\": \"E1\"", 8), "\"13900000044\", \"telegramTime\"", 8));
        loginAsCompany();
        View tabs = open("R1", "钢筋工").getWindow().getDecorView();
        int[] tab = {R.id.browse_number, R.id.application_number, R.id.evaluate_record, R.id.phone_record};
        for (int i = 0; i < 4; i++) {
            int page = i;
            click(tabs, tab[i]);
            await(() -> rows(page) == 8);
            RecyclerView.Adapter<?> shown = page(i).getAdapter();
            // Two rests at the end fetch one more page: the evaluation page ends at 11 rows and
            // the others at 10, and the adapter must be the same object as before.
            restAtEnd(page(i));
            restAtEnd(page(i));
            settle();
            assertEquals(i == 2 ? 11 : 10, rows(i));
            assertSame(shown, page(i).getAdapter());
        }
        click(tabs, R.id.application_number);
        await(() -> rows(1) == 8);
        // After two pause and resume cycles the application and evaluation pages are back to their
        // first eight rows.
        details.pause().resume().pause().resume();
        settle();
        assertEquals(8, rows(1));
        assertEquals(8, rows(2));
    }

    @Test
    public void readsAPostsBaseInformation() {
        loginAsCompany();
        Intent intent = new Intent(context, PostBaseInfoActivity.class).putExtra("id", "R1");
        View info = Robolectric.buildActivity(PostBaseInfoActivity.class, intent).setup().get().getWindow().getDecorView();
        await(() -> "钢筋工".equals(text(info, R.id.post_detail_job_name)));
        assertEquals("2024-05-01", text(info, R.id.post_detail_update_time));
        assertEquals("380元/天", text(info, R.id.post_detail_salary));
        assertEquals("四川省成都市锦江区滨江东路1号", text(info, R.id.post_detail_location));
        assertEquals("钢筋工", text(info, R.id.base_info_work_kind));
        assertEquals("房屋建筑", text(info, R.id.base_info_project_type));
        assertEquals("10人", text(info, R.id.base_info_need_people_number));
        assertEquals("20-50岁", text(info, R.id.base_info_age));
        assertEquals("包吃、包住", text(info, R.id.base_info_weal_content));
        assertEquals("有三年以上经验", text(info, R.id.base_info_request));
        assertEquals("13800000001", text(info, R.id.base_info_contact_phone));
    }

    @Test
    public void phonesAnApplicantAndTheRecordTurnsHandled() {
        loginAsCompany();
        // CALL_PHONE is granted first, so confirming leads to an ACTION_CALL Intent with a tel:
        // URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        PostDetailsActivity screen = open("R1", "钢筋工");
        click(screen.getWindow().getDecorView(), R.id.application_number);
        await(() -> rows(1) == 2);
        click(row(page(1), 1), R.id.call_phone);
        View confirm = popup();
        // The confirmation popup names the number about to be dialled.
        assertEquals("是否拨打 13900000044", text(confirm, R.id.update_app_popWindow_title));
        click(confirm, R.id.update_app_popWindow_ok);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000044", call.getDataString());

        settle();
        details.pause().resume();
        // After the call and a reload the application's record reads 已处理.
        await(() -> rows(1) == 2 && "已处理".equals(text(row(page(1), 1), R.id.is_enshrine)));
    }

    @Test
    public void opensAnEvaluationAndTheReasonAnAppealWasRejected() {
        loginAsCompany();
        PostDetailsActivity screen = open("R1", "钢筋工");
        click(screen.getWindow().getDecorView(), R.id.evaluate_record);
        await(() -> rows(2) == 3);

        // The appeal under review in row 2 opens no popup; the rejected one in row 1 shows its
        // reason, and OK closes it.
        click(row(page(2), 2), R.id.status_layout);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null);
        click(row(page(2), 1), R.id.status_layout);
        View reason = popup();
        assertEquals("评价属实，申诉不予支持", text(reason, R.id.reason_content));
        click(reason, R.id.reason_button_ok);
        assertTrue(!popupShowing());

        click(row(page(2), 0), R.id.item_click_layout);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluateDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The whole record is passed as a Parcelable extra named info.
        assertEquals("E1", ((EvaluationRecordInfo) open.getParcelableExtra("info")).getId());

        RecyclerView.ViewHolder fiveStars = page(2).getChildViewHolder(row(page(2), 0));
        // Row 0's holder is rebound to position 1's data; the fifth star's background must then
        // not be a BitmapDrawable.
        page(2).getAdapter().bindViewHolder(fiveStars, 1);
        assertFalse(fiveStars.itemView.findViewById(R.id.start_five).getBackground() instanceof BitmapDrawable);
    }
}
