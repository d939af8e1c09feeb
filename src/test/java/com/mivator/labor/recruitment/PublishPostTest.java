/*
 * Drives the two-step job-post publishing flow against the test server. The entry form is filled
 * through choice popups and text fields. The claim form is built from the intent the entry screen
 * starts, and the recruitment list is then expected to show the new post in its first row. A
 * second test walks the input checks of both steps in order, reading the toast each one raises,
 * and a third shows the area popup twice to check it starts at the top level each time. The static
 * pick and type helpers keep the popup and field plumbing out of the tests, and every test logs in
 * as a company before building a screen.
 */
package com.mivator.labor.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivator.labor.R;
import com.mivator.labor.common.fragment.RecruitmentFragment;
import com.mivator.labor.common.utils.PopWindowUtil;
import com.mivator.labor.labor.activity.job.EntryPostInformationActivity;
import com.mivator.labor.labor.activity.job.PostClaimInformationActivity;
import com.velravex.labor.net.bean.RecruitmentInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * J67, J68: publishing a job post in two steps, with the choice popups and the input checks.
 */
public class PublishPostTest extends JobScreenTest {

    /** Picks rows from a choice popup, which opens once its dictionary has come. */
    private static void pick(View owner, int field, int... rows) {
        // The first click can come before the choice dictionary has loaded and open nothing, so
        // the click is repeated inside the awaited condition until a popup is showing.
        await(() -> {
            click(owner, field);
            return popupShowing();
        });
        View pop = popup();
        RecyclerView list = pop.findViewById(R.id.content_recycler_view);
        // Rows are tapped in the given order. For a multi-choice popup such as work kinds, rows 1
        // and 2 become two items joined in the owner's summary text, as in "木工、电工".
        for (int r : rows) {
            click(row(list, r), R.id.item_layout);
        }
        // The picks only reach the form once the confirm button is tapped.
        click(pop, R.id.definite_text_view);
    }

    /**
     * setText fires any text watcher on the field, which is what keeps counters such as the
     * address length label in step with the typed text.
     */
    private static void type(View owner, int id, String text) {
        ((EditText) owner.findViewById(id)).setText(text);
    }

    @Test
    public void publishesAPostWithTwoWorkKindsAndSeesItFirstInMyPosts() {
        loginAsCompany();
        EntryPostInformationActivity entry = Robolectric.buildActivity(EntryPostInformationActivity.class).setup().get();
        View form = entry.getWindow().getDecorView();
        // Lets pending work run before the form is filled, so the first popups have something to
        // show.
        settle();
        type(form, R.id.edit_entry_post_name, "水电工");
        click(form, R.id.clazz_button);
        pick(form, R.id.rl_entry_post_work_kind, 1, 2);
        pick(form, R.id.rl_entry_post_project_type, 1);
        type(form, R.id.edit_entry_post_need_people_number, "6");
        pick(form, R.id.rl_entry_post_boon, 0, 1);
        // The wage popup is opened with a plain click rather than pick, because it holds a mode
        // switch and two price fields, not a list of rows.
        click(form, R.id.rl_entry_post_wage);
        View wage = popup();
        // Chooses the range mode so that the two typed prices form a range; 300 and 400 render as
        // "300 - 400元/天" on the form.
        click(wage, R.id.money_by_mix_2_max);
        type(wage, R.id.edit_mix_price, "300");
        type(wage, R.id.edit_max_price, "400");
        click(wage, R.id.definite_text_view);
        click(form, R.id.rl_entry_post_work_area);
        // The area popup is a single list that steps down one level on each tap. Rows 2, 0 and 1
        // pick the province, city and district, which the form joins into one line.
        RecyclerView areas = popup().findViewById(R.id.select_city_recycler_view);
        click(row(areas, 2), R.id.item_layout);
        click(row(areas, 0), R.id.item_layout);
        click(row(areas, 1), R.id.item_layout);
        type(form, R.id.edit_entry_post_detailed_address, "中山路1号");
        assertEquals("木工、电工", text(form, R.id.entry_post_work_kind_text));
        assertEquals("市政工程", text(form, R.id.entry_post_project_type_text));
        assertEquals("包吃、包住", text(form, R.id.entry_post_boon_text));
        assertEquals("300 - 400元/天", text(form, R.id.entry_post_wage_text));
        assertEquals("江苏省南京市秦淮区", text(form, R.id.entry_post_work_area_text));
        // The counter counts characters: "中山路1号" is five characters, so it reads 5/128.
        assertEquals("5/128", text(form, R.id.edit_entry_post_detailed_address_length));

        // Advancing starts the claim screen and finishes the entry screen, so going back does not
        // return to a half-filled form.
        click(form, R.id.entry_post_info_next_step);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(PostClaimInformationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        // Built from the captured intent so the claim screen gets the first step's data exactly as
        // the app sent it.
        PostClaimInformationActivity claim = Robolectric.buildActivity(PostClaimInformationActivity.class, next).setup().get();
        View page = claim.getWindow().getDecorView();
        type(page, R.id.edit_post_claim_info_start_age, "20");
        type(page, R.id.edit_post_claim_info_end_age, "45");
        type(page, R.id.edit_post_claim_info_contact_people, "王工");
        type(page, R.id.edit_post_claim_info_contact_phone, "13700000001");
        type(page, R.id.edit_post_claim_info_email, "hr@example.com");
        type(page, R.id.edit_post_claim_info_mandate, "持证上岗");
        type(page, R.id.edit_post_claim_info_description_of_job, "水电安装");
        click(page, R.id.post_claim_info_complete);
        // The post goes to the server asynchronously, so the test waits for the screen to finish
        // before reading the success toast.
        await(claim::isFinishing);
        assertEquals("发布成功", toast());

        // A bare host activity carries the recruitment list fragment, so the list can be read
        // without the main tab screen; commitNow attaches it at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecruitmentFragment()).commitNow();
        RecyclerView mine = host.findViewById(R.id.recruitment_recycler_view);
        // Four rows means the new post joined the seeded ones, and reading row 0 checks that the
        // list puts it first.
        await(() -> count(mine) == 4);
        View first = row(mine, 0);
        assertEquals("水电工", text(first, R.id.job_information_item_job_name));
        assertEquals("300 - 400元/天", text(first, R.id.my_collection_item_salary));
        RecyclerView labels = first.findViewById(R.id.job_label_recycler_view);
        // Labels give the head count first, then each chosen work kind in the order it was picked.
        assertEquals("6人", text(row(labels, 0), R.id.job_label));
        assertEquals("木工", text(row(labels, 1), R.id.job_label));
        assertEquals("电工", text(row(labels, 2), R.id.job_label));
    }

    @Test
    public void checksBothStepsBeforePublishing() {
        loginAsCompany();
        EntryPostInformationActivity entry = Robolectric.buildActivity(EntryPostInformationActivity.class).setup().get();
        View form = entry.getWindow().getDecorView();
        settle();
        // With nothing filled, the post name fails first; once it is typed, the work kind fails
        // next. The checks therefore run in field order and stop at the first failure.
        click(form, R.id.entry_post_info_next_step);
        assertEquals("请输入招聘岗位", toast());
        type(form, R.id.edit_entry_post_name, "水电工");
        click(form, R.id.entry_post_info_next_step);
        assertEquals("请选择工种", toast());
        // No activity was started, so a failed check keeps the user on the entry step.
        assertNull(shadowOf(entry).getNextStartedActivity());

        click(form, R.id.rl_entry_post_wage);
        View wage = popup();
        click(wage, R.id.money_by_mix_2_max);
        // A minimum above the maximum (400 over 300) is refused with a toast. The popup stays open
        // and the form's wage text stays empty.
        type(wage, R.id.edit_mix_price, "400");
        type(wage, R.id.edit_max_price, "300");
        click(wage, R.id.definite_text_view);
        assertEquals("价格区间有误，请重新输入！", toast());
        assertTrue(popupShowing());
        assertEquals("", text(form, R.id.entry_post_wage_text));

        // The claim screen is built directly with a minimal post under the recruitmentInfo extra,
        // so its checks can be tried without filling step one.
        RecruitmentInfo info = new RecruitmentInfo();
        info.setRecruitStation("水电工");
        PostClaimInformationActivity claim = Robolectric.buildActivity(PostClaimInformationActivity.class,
                new Intent(context, PostClaimInformationActivity.class).putExtra("recruitmentInfo", info)).setup().get();
        View page = claim.getWindow().getDecorView();
        // 45 then 20 fails the order check. Next, a start age of a single space gets the required
        // message and 99999999999, beyond the int range, gets the format message.
        type(page, R.id.edit_post_claim_info_start_age, "45");
        type(page, R.id.edit_post_claim_info_end_age, "20");
        click(page, R.id.post_claim_info_complete);
        assertEquals("结束年龄不能小于开始年龄", toast());
        type(page, R.id.edit_post_claim_info_start_age, " ");
        click(page, R.id.post_claim_info_complete);
        assertEquals("请输入开始年龄", toast());
        type(page, R.id.edit_post_claim_info_start_age, "99999999999");
        click(page, R.id.post_claim_info_complete);
        assertEquals("请输入正确的年龄", toast());
        type(page, R.id.edit_post_claim_info_start_age, "45");
        type(page, R.id.edit_post_claim_info_end_age, "50");
        type(page, R.id.edit_post_claim_info_contact_people, "王工");
        type(page, R.id.edit_post_claim_info_contact_phone, "13700000001");
        // An address with no dot after the at sign is refused. An empty email moves on to the next
        // check, the job requirement, so the email is optional.
        type(page, R.id.edit_post_claim_info_email, "hr@example");
        click(page, R.id.post_claim_info_complete);
        assertEquals("请输入正确的招聘邮箱", toast());
        type(page, R.id.edit_post_claim_info_email, "");
        click(page, R.id.post_claim_info_complete);
        assertEquals("请输入岗位要求", toast());
        // None of the failed checks finished the screen.
        assertFalse(claim.isFinishing());
    }

    @Test
    public void areaPopupShownAgainStartsAtTheProvinces() {
        loginAsCompany();
        EntryPostInformationActivity entry = Robolectric.buildActivity(EntryPostInformationActivity.class).setup().get();
        View form = entry.getWindow().getDecorView();
        // The popup is shown directly, so the test first waits for the screen's area dictionary,
        // read by reflection, to be loaded.
        await(() -> ReflectionHelpers.getField(entry, "codeCityInfo") != null);
        PopWindowUtil popups = ReflectionHelpers.getField(entry, "popWindowUtil");
        for (int shown = 0; shown < 2; shown++) {
            // Shown twice with the same arguments and the same taps. The second round gives the
            // same summary only if the popup starts again at the top level instead of where the
            // last pick left it.
            popups.showLocationPopWindow(form, 5, ReflectionHelpers.getField(entry, "codeCityInfo"), true,
                    Arrays.asList(-1, -1, -1));
            RecyclerView areas = popup().findViewById(R.id.select_city_recycler_view);
            click(row(areas, 2), R.id.item_layout);
            click(row(areas, 0), R.id.item_layout);
            click(row(areas, 1), R.id.item_layout);
            assertEquals("江苏省南京市秦淮区", text(form, R.id.entry_post_work_area_text));
        }
    }
}
