/*
 * Shows one worker's résumé, looked up by the "idCardType" and "idCardNumber" intent extras, and
 * lets the viewer phone the worker. initData starts the request. On success the response fills the
 * text fields, loads a round head image, masks the phone number and lists certificate images in a
 * three-column grid. The loaded number is kept in cellPhone, which the call button's listener
 * reads. Before dialing, the listener asks for CALL_PHONE permission, confirms with a popup and
 * reports the application by its "applyId" extra.
 */
package com.mivator.labor.labor.activity.job;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.common.model.WageBean;
import com.mivator.labor.common.utils.PopWindowUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.adapter.job.CertificateImageAdapter;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.mivator.labor.standard.view.MyItemDecoration;
import com.velravex.labor.net.bean.PersonResumeBean;
import com.velravex.labor.net.bean.PersonResumeInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PersonResumeListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class WorkerInformationActivity extends BaseActivity {
    private TextView workerName, genderView, birthdayView, phoneNumberView, idCardNumberView, kindView, educationView, yearsView, exceptionEdit;
    private RecyclerView mRecyclerView;
    private ImageView headImage;
    private TitleBarView titleBarView;
    /**
     * Set only by a successful résumé response; both the call listener and the confirm popup read
     * it, so until then calling does nothing.
     */
    private String cellPhone;
    private TextView call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_introduction);
        call = (TextView) findViewById(R.id.call_the_worker);
        headImage = (ImageView) findViewById(R.id.head_image);
        workerName = (TextView) findViewById(R.id.work_name);
        // The call button starts disabled, but registering its listener in initEvents makes it
        // clickable again, so the listener checks the number itself.
        call.setClickable(false);
        titleBarView = (TitleBarView) findViewById(R.id.worker_information_titleBar);
        genderView = (TextView) findViewById(R.id.work_gender);
        birthdayView = (TextView) findViewById(R.id.work_birthday);
        phoneNumberView = (TextView) findViewById(R.id.work_phone_number);
        idCardNumberView = (TextView) findViewById(R.id.worker_idCardNumber);
        kindView = (TextView) findViewById(R.id.worker_kind_content);
        educationView = (TextView) findViewById(R.id.work_education);
        yearsView = (TextView) findViewById(R.id.work_years);
        exceptionEdit = (TextView) findViewById(R.id.work_exception);
        mRecyclerView = (RecyclerView) findViewById(R.id.certificate_list);
    }

    @Override
    protected void initData() {
        getPersonRecruitResume(this.getIntent().getStringExtra("idCardType"),
                this.getIntent().getStringExtra("idCardNumber"));
    }

    /**
     * 获取个人简历
     *
     * @param idCardType
     * @param idCardNumber
     */
    private void getPersonRecruitResume(String idCardType, String idCardNumber) {
        // Only success is handled; on failure or exception the fields keep their layout text and
        // cellPhone stays null.
        mNetCommonManager.getPersonRecruitResume(idCardType, idCardNumber, 5000, 5000, new PersonResumeListener() {
            @Override
            public void onPrepare(String requestID) {

            }

            @Override
            public void onSuccess(PersonResumeBean personResumeBean) {
                PersonResumeInfo data = personResumeBean.getData();
                if (data != null) {
                    // Gender 0 is shown as male; every other value, not only 1, is shown as
                    // female.
                    if (data.getGender() == 0) {
                        genderView.setText("男");
                    } else {
                        genderView.setText("女");
                    }
                    workerName.setText(data.getWorkerName());
                    // The image URL is the photoHead string resource followed by the head image
                    // path from the response; a failed load shows default_head, and
                    // GlideCircleTransform crops the image round.
                    Glide.with(activity).load(activity.getResources().getString(R.string.photoHead) + data.getHeadImage()).error(R.mipmap.default_head).transform(new GlideCircleTransform(activity)).into(headImage);
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    // The birthday value goes to the Date constructor, which takes milliseconds
                    // since the epoch, and is formatted in the device's default time zone.
                    Date d = new Date(data.getBirthday());
                    birthdayView.setText(sf.format(d));
                    StringBuilder sb = new StringBuilder();
                    cellPhone = data.getCellPhone();
                    // The button's colour and clickability follow whether a number came back: gray
                    // and not clickable for none, orange and clickable otherwise.
                    if(TextUtils.isEmpty(cellPhone)){
                        call.setBackgroundColor(ContextCompat.getColor(activity,R.color.gray));
                        call.setClickable(false);
                    } else {
                        call.setBackgroundColor(ContextCompat.getColor(activity,R.color.orange));
                        call.setClickable(true);
                    }
                    // 手机号中间四位打码
                    if (!TextUtils.isEmpty(cellPhone)) {
                        // Keeps the first three and last four characters, e.g. 12345678901 becomes
                        // 123****8901; with no number the view keeps its layout text.
                        sb.append(cellPhone.substring(0, 3)).append("****").append(cellPhone.substring(cellPhone.length() - 4, cellPhone.length()));
                        phoneNumberView.setText(sb.toString());
                    }
                    // Writing the ID number into its view is left to IdCardNumberUtil, which
                    // receives the view itself.
                    IdCardNumberUtil.setIdCardNumber(data.getIdCardNumber(),idCardNumberView);
                    kindView.setText(data.getWorkName());
                    educationView.setText(data.getEducationBackgroundName());
                    // Appending "" turns the years value into a string for %s, e.g. 5 shows as 5年.
                    yearsView.setText(String.format("%s年", data.getWorkYears() + ""));
                    exceptionEdit.setText(data.getExperience());
                    CertificateImageAdapter adapter = new CertificateImageAdapter(activity,data.getCertifications());
                    mRecyclerView.addItemDecoration(new MyItemDecoration(20));
                    // Certificates are laid out in a vertical staggered grid of three columns,
                    // with MyItemDecoration(20) between items.
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    mRecyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onException(Exception exception) {

            }
        });
    }

    @Override
    protected void initEvents() {
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty number does nothing, also before the résumé has loaded.
                if (!TextUtils.isEmpty(cellPhone)) {
                    // RxPermissions requests CALL_PHONE and emits true when it is granted, false
                    // otherwise.
                    RxPermissions.getInstance(WorkerInformationActivity.this).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {//获取权限
                                PopWindowUtil instance = PopWindowUtil.getSingleton(WorkerInformationActivity.this);
                                // The listener is set before showPopWindow so that the popup's
                                // confirm button runs the dial code below.
                                instance.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
                                    @Override
                                    public void onClickOk(int code, List<Integer> positionList, WageBean wageBean) {
                                        // The application is reported before dialing, but its
                                        // callbacks are empty, so the call goes ahead whatever the
                                        // request's outcome.
                                        disposeApply();
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        Uri data = Uri.parse("tel:" + cellPhone);
                                        intent.setData(data);
                                        // ACTION_CALL needs CALL_PHONE to be held when
                                        // startActivity runs, so the grant is checked again here
                                        // and dialing is skipped without it.
                                        if (ActivityCompat.checkSelfPermission(WorkerInformationActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        startActivity(intent);
                                    }
                                });
                                // The popup shows the full number, not the masked one; the code,
                                // positionList and wageBean passed to onClickOk are not used.
                                instance.showPopWindow("是否拨打 " + cellPhone, "取消", "确定", Gravity.CENTER_VERTICAL);
                            } else {
                                // A denied permission only shows a toast asking the user to enable
                                // calling in settings.
                                ToastUtils.showShort(activity, "权限不足，请去设置中开启“拨打电话”权限");
                            }
                        }
                    });
                }
            }
        });
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void disposeApply() {
        // A missing applyId extra is passed on as null.
        String applyId = this.getIntent().getStringExtra("applyId");
        // All four callbacks are empty, so the result is never shown to the user.
        mNetCompanyManager.disposeApply(applyId, new CommonBooleanListener() {
            @Override
            public void onPrepare(String requestID) {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onException(Exception exception) {

            }
        });
    }
}
