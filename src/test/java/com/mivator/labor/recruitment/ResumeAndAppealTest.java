/*
 * Checks the company-side applicant and evaluation screens against the test server. One test opens
 * an applicant from a post's application list, reads the résumé, phones through a confirm popup
 * and sees the application marked handled. Another checks that there is no call without a number
 * or when the call permission is denied, and a third appeals an evaluation exactly once. The
 * private helpers build the résumé intent and fetch a single application or evaluation straight
 * from the company network manager, so server state is checked without going through a screen.
 * Each test logs in as a company first.
 */
package com.mivator.labor.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivator.labor.R;
import com.mivator.labor.labor.activity.job.EvaluateDetailsActivity;
import com.mivator.labor.labor.activity.job.MyAppealActivity;
import com.mivator.labor.labor.activity.job.PostDetailsActivity;
import com.mivator.labor.labor.activity.job.WorkerInformationActivity;
import com.mivator.labor.labor.fragment.job.PostDetailsApplicationNumberFragment;
import com.velravex.labor.TestServer;
import com.velravex.labor.net.bean.EvaluationRecordInfo;
import com.velravex.labor.net.bean.EvaluationRecordListBean;
import com.velravex.labor.net.bean.PostRecordInfo;
import com.velravex.labor.net.bean.PostRecordListBean;
import com.velravex.labor.net.callback.EvaluationRecordListListener;
import com.velravex.labor.net.callback.PostRecordListListener;
import com.velravex.labor.net.impl.NetCommonManager;
import com.velravex.labor.net.impl.NetCompanyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J75–J77: an applicant's résumé and phoning them, an evaluation, and appealing it.
 */
public class ResumeAndAppealTest extends JobScreenTest {

    /**
     * Builds the intent the résumé screen reads: a fixed id-card type and post id R1, plus the
     * applicant's id-card number and the application id the screen acts on.
     */
    private static Intent resume(String idCardNumber, String applyId) {
        return new Intent(RuntimeEnvironment.getApplication(), WorkerInformationActivity.class)
                .putExtra("idCardType", "1").putExtra("idCardNumber", idCardNumber).putExtra("id", "R1").putExtra("applyId", applyId);
    }

    private static PostRecordInfo application(String id) {
        TestServer.Call call = new TestServer.Call();
        // Asks for post R1's applications through a listener proxy made by TestServer.Call, then
        // blocks on await and takes the list bean from the callback's first argument.
        NetCompanyManager.getInstance().getApplyListById("R1", "1", "8", 5000, 5000, call.as(PostRecordListListener.class));
        // Returns the application with the given id, or null when the returned page does not hold
        // it. Callers read fields straight off the result, so a missing id fails with a
        // NullPointerException.
        for (PostRecordInfo info : ((PostRecordListBean) call.await().arg(0)).getData()) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The same lookup over post R1's evaluations. It feeds a real record into the details screen
     * and reads back the appeal flag afterwards.
     */
    private static EvaluationRecordInfo evaluation(String id) {
        TestServer.Call call = new TestServer.Call();
        NetCompanyManager.getInstance().getEvaluateListById("R1", "1", "8", 5000, 5000, call.as(EvaluationRecordListListener.class));
        for (EvaluationRecordInfo info : ((EvaluationRecordListBean) call.await().arg(0)).getData()) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void readsAnApplicantsResumeAndPhonesThemAndTheRecordTurnsHandled() {
        loginAsCompany();
        // CALL_PHONE is granted up front, so tapping call goes straight to the confirm popup
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityController<PostDetailsActivity> post = Robolectric.buildActivity(PostDetailsActivity.class,
                new Intent(context, PostDetailsActivity.class).putExtra("id", "R1").putExtra("name", "钢筋工")).setup();
        click(post.get().getWindow().getDecorView(), R.id.application_number);
        // The applications page is created only after the tab click, so the test waits for it
        // before waiting for its two rows.
        await(() -> page(post.get(), PostDetailsApplicationNumberFragment.class) != null);
        RecyclerView applications = page(post.get(), PostDetailsApplicationNumberFragment.class);
        await(() -> count(applications) == 2);
        click(row(applications, 1), R.id.item_click_layout);
        // Pausing the post screen stands for leaving it for the résumé. Resuming it later lets the
        // test check the reloaded row.
        post.pause();

        // Built from the intent the row tap started, so the résumé gets the same extras the list
        // sends.
        WorkerInformationActivity screen = Robolectric.buildActivity(WorkerInformationActivity.class,
                shadowOf(post.get()).getNextStartedActivity()).setup().get();
        View page = screen.getWindow().getDecorView();
        await(() -> "赵磊".equals(text(page, R.id.work_name)));
        assertEquals("男", text(page, R.id.work_gender));
        assertEquals("2000-01-01", text(page, R.id.work_birthday));
        // The phone number is shown masked, with the middle four digits starred, while the confirm
        // popup and the dial intent carry the full number.
        assertEquals("139****0044", text(page, R.id.work_phone_number));
        assertEquals("初中", text(page, R.id.work_education));

        click(page, R.id.call_the_worker);
        View confirm = popup();
        assertEquals("是否拨打 13900000044", text(confirm, R.id.update_app_popWindow_title));
        click(confirm, R.id.update_app_popWindow_ok);
        // The call is checked through the started intent's tel: URI, not a real call.
        assertEquals("tel:13900000044", shadowOf(screen).getNextStartedActivity().getDataString());
        settle();
        post.resume();
        // After resuming, the second application reads 已处理, which shows that phoning marked it
        // handled on the server.
        await(() -> count(applications) == 2 && "已处理".equals(text(row(applications, 1), R.id.is_enshrine)));
    }

    @Test
    public void cannotPhoneWithoutANumberOrWithoutThePermission() throws Exception {
        loginAsCompany();
        // Applicant A5's call button ends up not clickable once the résumé has loaded.
        View noPhone = Robolectric.buildActivity(WorkerInformationActivity.class,
                resume("110101199909090066", "A5")).setup().get().getWindow().getDecorView();
        await(() -> "周杰".equals(text(noPhone, R.id.work_name)));
        assertFalse(noPhone.findViewById(R.id.call_the_worker).isClickable());

        WorkerInformationActivity screen = Robolectric.buildActivity(WorkerInformationActivity.class,
                resume("110101200001010044", "A4")).setup().get();
        await(() -> "赵磊".equals(text(screen.getWindow().getDecorView(), R.id.work_name)));
        // No permission is granted here, so tapping call asks for it, and Robolectric records that
        // request as an activity started for result.
        click(screen.getWindow().getDecorView(), R.id.call_the_worker);
        settle();
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answering the request with a denial uses the platform's permission-result extras, which
        // reach the screen's permission callback.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // A denial shows a toast pointing to settings and no confirm popup. A4 also stays
        // unhandled, so a denied attempt does not mark the application.
        await(() -> "权限不足，请去设置中开启“拨打电话”权限".equals(toast()));
        assertFalse(popupShowing());
        assertEquals(0, application("A4").getIsDispose());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A second server, made the portal, replies with a résumé that has a name and id but no
        // phone field. This gives the no-number case even though the permission is now granted.
        TestServer bare = new TestServer();
        bare.reply(200, "{\"code\":\"200\",\"success\":true,\"data\":{\"workerName\":\"周杰\",\"idCardNumber\":\"110101199909090066\",\"certifications\":[]}}");
        NetCommonManager.getInstance(context).initPortal(bare.url());
        View noNumber = open(WorkerInformationActivity.class, resume("110101199909090066", "A5")).getWindow().getDecorView();
        await(() -> "周杰".equals(text(noNumber, R.id.work_name)));
        assertFalse(noNumber.findViewById(R.id.call_the_worker).isClickable());
        // Tapping anyway opens no popup.
        click(noNumber, R.id.call_the_worker);
        assertFalse(popupShowing());
        bare.stop();
    }

    @Test
    public void appealsAnEvaluationOnce() {
        loginAsCompany();
        // The details screen takes the whole evaluation record as an extra. It is fetched from the
        // server, so it matches the record the appeal later changes.
        EvaluateDetailsActivity details = Robolectric.buildActivity(EvaluateDetailsActivity.class,
                new Intent(context, EvaluateDetailsActivity.class).putExtra("info", evaluation("E1"))).setup().get();
        View page = details.getWindow().getDecorView();
        assertEquals("139****0011", text(page, R.id.evaluate_information_phone_number));
        assertEquals("工资按时发放，管理规范", text(page, R.id.evaluate_description));
        click(page, R.id.evaluate_details_appeal);
        // Appealing starts the appeal screen and finishes the details screen.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(MyAppealActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(details.isFinishing());

        MyAppealActivity appeal = Robolectric.buildActivity(MyAppealActivity.class, next).setup().get();
        View form = appeal.getWindow().getDecorView();
        assertEquals("139****0011", text(form, R.id.appeal_name));
        // The submit control is reached by its position as the title bar's third child.
        View submit = ((ViewGroup) form.findViewById(R.id.my_appeal_titleBar)).getChildAt(2);
        submit.performClick();
        // Submit checks the appeal type first, then the reason.
        assertEquals("请选择申诉类型", toast());
        settle();
        click(form, R.id.ll_appeal_type);
        View types = popup();
        click(types, R.id.definite_text_view);
        // Confirming with no row chosen is refused; row 1 then gives 恶意评价.
        assertEquals("选项不能为空", toast());
        click(row(types.findViewById(R.id.content_recycler_view), 1), R.id.item_layout);
        click(types, R.id.definite_text_view);
        assertEquals("恶意评价", text(form, R.id.appeal_type));
        submit.performClick();
        assertEquals("请填写申诉理由", toast());
        ((EditText) form.findViewById(R.id.edit_appeal_reason)).setText("评价人未在本项目工作");
        // The reason "评价人未在本项目工作" is ten characters, hence 10/255.
        assertEquals("10/255", text(form, R.id.edit_appeal_reason_length));
        submit.performClick();
        await(appeal::isFinishing);
        assertEquals("申诉成功", toast());

        // Reading the record again shows isAppeal set to 1. A details screen built from it refuses
        // a second appeal with a toast and stays open.
        EvaluationRecordInfo appealed = evaluation("E1");
        assertEquals(1, appealed.getIsAppeal());
        EvaluateDetailsActivity again = Robolectric.buildActivity(EvaluateDetailsActivity.class,
                new Intent(context, EvaluateDetailsActivity.class).putExtra("info", appealed)).setup().get();
        click(again.getWindow().getDecorView(), R.id.evaluate_details_appeal);
        assertEquals("您已申诉，不能再次申诉", toast());
        assertFalse(again.isFinishing());

        // With the shared server stopped, the appeal-type dictionary cannot load, so tapping the
        // type row opens no popup.
        server.stop();
        View offline = open(MyAppealActivity.class, next).getWindow().getDecorView();
        settle();
        click(offline, R.id.ll_appeal_type);
        assertFalse(popupShowing());
    }
}
