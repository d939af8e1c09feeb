/*
 * Robolectric tests of a worker's profile screen, its tabbed lists of projects, trainings and
 * rewards or punishments, its certificate page and the reward or punishment form, run against the
 * backend replacement after a company login. A profile is opened from an intent holding the ID
 * card type and number; forms are opened from the intent the profile started, and options are
 * picked through the selection popup with choose. Other tests check that two profiles keep their
 * own data, that each list loads a page once, and that the forms report each missing field.
 */
package com.mivator.labor.badrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivator.labor.R;
import com.mivator.labor.labor.activity.customize.AddRewardOrPunishmentActivity;
import com.mivator.labor.labor.activity.customize.PersonCertificateActivity;
import com.mivator.labor.labor.activity.customize.PersonInformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/**
 * A worker's profile pages, certificates, and recording a reward (J47–J49).
 */
public class PersonRecordsTest extends RecordScreenTest {

    /**
     * The profile reads the worker from these two extras.
     */
    private static Intent worker(String idCardNumber) {
        return new Intent().putExtra("idCardType", "1").putExtra("idCardNumber", idCardNumber);
    }

    /** Chooses the row showing name in the selection popup and confirms it. */
    private static void choose(View field, String name) {
        // Opens the popup, taps the row whose text holds name, then confirms the choice.
        field.performClick();
        View popup = popup();
        RecyclerView list = popup.findViewById(R.id.content_recycler_view);
        row(list, rowWith(list, name)).findViewById(R.id.item_layout).performClick();
        click(popup, R.id.definite_text_view);
    }

    @Test
    public void profilePagesShowTheWorkerAndARecordedRewardJoinsThem() {
        loginAsCompany();
        ActivityController<PersonInformationActivity> controller =
                Robolectric.buildActivity(PersonInformationActivity.class, worker("110101198503150011")).setup();
        PersonInformationActivity profile = controller.get();
        await(() -> text(decor(profile), R.id.people_name).equals("王强"));
        // The expected age is this year minus 1985, so the text is rebuilt on each run.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("钢筋工/" + (year - 1985) + "岁/2005年参加工作", text(decor(profile), R.id.people_introduce));
        await(() -> text(decor(profile), R.id.identity_info_graduated_school).equals("南充第一中学"));

        click(decor(profile), R.id.project_history_layout);
        // Each list view appears only after its tab is chosen, so the view and then its adapter
        // are awaited.
        await(() -> profile.findViewById(R.id.project_history_recycler_view) != null);
        RecyclerView projects = profile.findViewById(R.id.project_history_recycler_view);
        await(() -> projects.getAdapter() != null);
        assertTrue(rows(projects).toString(), rows(projects).get(0).contains("滨江花园一期|工种|钢筋工|进场时间|2023-03-12"));

        click(decor(profile), R.id.train_record_layout);
        await(() -> profile.findViewById(R.id.train_record_recycler_view) != null);
        RecyclerView trainings = profile.findViewById(R.id.train_record_recycler_view);
        await(() -> trainings.getAdapter() != null);
        assertEquals(2, trainings.getAdapter().getItemCount());
        assertTrue(rows(trainings).get(0), rows(trainings).get(0).contains("钢筋工艺交底|培训类型|技术交底|培训讲师|陈班长"));

        click(decor(profile), R.id.rewards_and_punishments_layout);
        await(() -> profile.findViewById(R.id.rewards_and_punishments_recycler_view) != null);
        RecyclerView records = profile.findViewById(R.id.rewards_and_punishments_recycler_view);
        await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 2);

        click(decor(profile), R.id.person_certificate_layout);
        // The certificate list holds one entry for this worker.
        PersonCertificateActivity certificates = open(PersonCertificateActivity.class, started(profile));
        assertEquals("[钢筋工职业资格证]", rows(certificates.findViewById(R.id.person_certificate_recycler_view)).toString());

        click(decor(profile), R.id.reward_button);
        Intent request = started(profile);
        // The profile is paused and stopped while the form is open; resuming it later must reload
        // the list, with the new reward first.
        controller.pause().stop();
        AddRewardOrPunishmentActivity form = open(AddRewardOrPunishmentActivity.class, request);
        assertEquals("添加奖励", text(decor(form), R.id.add_reward_and_punishment));
        settle();
        choose(form.findViewById(R.id.select_project_title_layout), "滨江花园一期");
        // Picking the project fills the team from the worker's data.
        assertEquals("钢筋班", text(decor(form), R.id.select_class_content));
        choose(form.findViewById(R.id.type_layout), "安全生产");
        choose(form.findViewById(R.id.level_layout), "特别重要");
        click(decor(form), R.id.time_layout);
        chooseDate(2024, 6, 1);
        form.<EditText>findViewById(R.id.reason_content).setText("及时排除脚手架隐患");
        click(decor(form), R.id.save_reward_or_punishment);
        await(form::isFinishing);
        assertEquals("保存成功", toast());

        controller.restart().start().resume();
        // Two seeded records plus the saved one give three.
        await(() -> records.getAdapter().getItemCount() == 3);
        String newest = rows(records).get(0);
        assertTrue(newest, newest.contains("滨江花园一期") && newest.contains("奖励类型|安全生产")
                && newest.contains("特别重要") && newest.contains("2024-06-01") && newest.contains("及时排除脚手架隐患"));
    }

    @Test
    public void aSecondProfileLeavesTheFirstOnesPages() {
        loginAsCompany();
        PersonInformationActivity first = open(PersonInformationActivity.class, worker("110101198503150011"));
        await(() -> text(decor(first), R.id.identity_info_graduated_school).equals("南充第一中学"));
        // Opening a second profile must not change what the first one's tabs show.
        PersonInformationActivity second = open(PersonInformationActivity.class, worker("110101199207220022"));
        await(() -> text(decor(second), R.id.identity_info_graduated_school).equals("信阳职业学校"));
        click(decor(first), R.id.rewards_and_punishments_layout);
        // The first profile's counts, two trainings and two records, and its own school must still
        // show after the second one loaded.
        await(() -> count(first.findViewById(R.id.train_record_recycler_view)) == 2
                && count(first.findViewById(R.id.rewards_and_punishments_recycler_view)) == 2);
        click(decor(first), R.id.base_info_layout);
        await(() -> text(decor(first), R.id.identity_info_graduated_school).equals("南充第一中学")
                && count(first.findViewById(R.id.project_history_recycler_view)) == 1);
    }

    @Test
    public void profileListsLoadEachPageOnce() throws Exception {
        // copies adds eight more lines of one project entry, one training and one reward, so each
        // list has more than a first page.
        restartServer(seed -> copies(copies(copies(seed, "\"110101198503150011\", \"teamSysNo\": \"T101\", \"workKind\"", 8),
                "\"trainingName\": \"进场三级安全教育\"", 8), "提前完成钢筋绑扎任务", 8));
        loginAsCompany();
        ActivityController<PersonInformationActivity> controller =
                Robolectric.buildActivity(PersonInformationActivity.class, worker("110101198503150011")).setup();
        PersonInformationActivity profile = controller.get();
        click(decor(profile), R.id.train_record_layout);
        int[] lists = {R.id.project_history_recycler_view, R.id.train_record_recycler_view, R.id.rewards_and_punishments_recycler_view};
        for (int id : lists) {
            // Each list starts with 8 rows, one page; resting at the end twice must fetch the next
            // page only once.
            await(() -> profile.findViewById(id) != null && count(profile.findViewById(id)) == 8);
            restAtEnd(profile.findViewById(id));
            restAtEnd(profile.findViewById(id));
        }
        settle();
        // Totals after paging: 9 projects, 10 trainings, 10 reward records.
        assertEquals(9, count(profile.findViewById(lists[0])));
        assertEquals(10, count(profile.findViewById(lists[1])));
        assertEquals(10, count(profile.findViewById(lists[2])));
        // Two pause and resume cycles reload the records list from its first page, back to 8 rows.
        controller.pause().resume().pause().resume();
        settle();
        assertEquals(8, count(profile.findViewById(lists[2])));
    }

    @Test
    public void punishmentFormAsksForWhatIsMissing() {
        loginAsCompany();
        PersonInformationActivity profile = open(PersonInformationActivity.class, worker("110101200001010044"));
        await(() -> text(decor(profile), R.id.people_name).equals("赵磊"));
        click(decor(profile), R.id.person_certificate_layout);
        // A worker without certificates gets a toast instead of the certificate page.
        assertEquals("此人暂无上传资质证书", toast());

        click(decor(profile), R.id.punishment_button);
        Intent request = started(profile);
        AddRewardOrPunishmentActivity form = open(AddRewardOrPunishmentActivity.class, request);
        // The punishment intent changes the form's type label.
        assertEquals("惩罚类别", text(decor(form), R.id.type_title));
        settle();
        // Saving checks the fields in order and reports the first one missing.
        click(decor(form), R.id.save_reward_or_punishment);
        assertEquals("请选择项目名称", toast());
        choose(form.findViewById(R.id.select_project_title_layout), "滨江花园一期");
        choose(form.findViewById(R.id.type_layout), "违反劳动纪律");
        click(decor(form), R.id.save_reward_or_punishment);
        assertEquals("请选择事件级别", toast());
        choose(form.findViewById(R.id.level_layout), "较重");
        click(decor(form), R.id.time_layout);
        chooseDate(2024, 6, 2);
        click(decor(form), R.id.save_reward_or_punishment);
        assertEquals("请输入发生缘由", toast());
        form.<EditText>findViewById(R.id.reason_content).setText("擅自离岗");
        click(decor(form), R.id.save_reward_or_punishment);
        await(form::isFinishing);
        assertEquals("保存成功", toast());

        // With the backend stopped, the new form gets no options, so confirming the empty project
        // popup reports an empty choice.
        server.stop();
        AddRewardOrPunishmentActivity offline = open(AddRewardOrPunishmentActivity.class, request);
        settle();
        click(decor(offline), R.id.select_project_title_layout);
        click(popup(), R.id.definite_text_view);
        assertEquals("选项不能为空", toast());
    }
}
