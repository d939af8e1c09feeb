/*
 * Shows one worker's profile, found by the project code and the id card type and number passed in
 * the launching intent. initData binds the views and requests the worker from the network; on
 * success the head photo, join status icon, name, work kind, birthday, id number, address, team,
 * entry time and check-in day count are filled in. The check-in day view opens
 * ProjectPersonalInformationActivity with the same identifiers and the loaded details, and does so
 * only after a worker has been loaded.
 */
package com.mivator.labor.standard.project.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.labor.activity.project.ProjectPersonalInformationActivity;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.velravex.labor.net.bean.WorkerBean;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.callback.WorkerListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonnelInformationActivity extends com.mivator.labor.common.activity.NormalBaseActivity {

    private ImageView backImage;
    private ImageView mHeadView, mStatusView;
    private TextView mNameView, mKindView, mBirthdayView, mIdCardView, mAddressView, mClazzView, mEntryTimeView, mCheckInDayView;
    /**
     * Null until a request succeeds with data; the check-in click uses it as its guard.
     */
    private WorkerInfo info;
    private String idCardType, idCardNumber, projectCode;
    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_information);
        Intent intent = getIntent();
        idCardType = intent.getStringExtra("idCardType");
        idCardNumber = intent.getStringExtra("idCardNumber");
        projectCode = intent.getStringExtra("projectCode");
        // Missing string extras come back as null, and a missing deviceType becomes 0.
        deviceType = intent.getIntExtra("deviceType", 0);
    }

    @Override
    protected void initEvents() {
        // Listeners are set after initData, so the views they use have already been looked up.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCheckInDayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // worker details are not loaded yet
                if (info == null) {
                    return;
                }
                // The identifiers come from the intent, while the name, work kind and entry time
                // come from the loaded worker.
                Intent intent = new Intent(getApplicationContext(), ProjectPersonalInformationActivity.class);
                intent.putExtra("projectCode", projectCode);
                intent.putExtra("idCardType", idCardType);
                intent.putExtra("idCardNumber", idCardNumber);
                intent.putExtra("workerName", info.getWorkerName());
                intent.putExtra("workKind", info.getWorkKind());
                intent.putExtra("entryTime", info.getEntryTime());
                intent.putExtra("deviceType", deviceType);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        backImage = (ImageView) findViewById(R.id.back_image);
        mHeadView = (ImageView) findViewById(R.id.personnel_information_headImage);
        mStatusView = (ImageView) findViewById(R.id.personnel_information_in);
        mNameView = (TextView) findViewById(R.id.personnel_information_name);
        mKindView = (TextView) findViewById(R.id.personnel_information_workType);
        mBirthdayView = (TextView) findViewById(R.id.personnel_information_birthday);
        mIdCardView = (TextView) findViewById(R.id.personnel_information_idCard);
        mAddressView = (TextView) findViewById(R.id.personnel_information_address);
        mClazzView = (TextView) findViewById(R.id.personnel_information_class);
        mEntryTimeView = (TextView) findViewById(R.id.personnel_information_time);
        mCheckInDayView = (TextView) findViewById(R.id.personnel_information_checkInDay);
        getPersonInfo();
    }

    private void getPersonInfo() {
        mNetCompanyManager.getPersonInfo(projectCode, idCardType, idCardNumber, 5000, 5000, new WorkerListener() {
            @Override
            public void onSuccess(WorkerBean workerBean) {
                // Replaced even when the response has no data, which leaves the check-in click
                // inert.
                info = workerBean.getData();
                if (info != null) {
                    Glide.with(mContext).load(mContext.getResources().getString(R.string.photoHead)+info.getHeadImage()).error(R.mipmap.default_head).transform(new GlideCircleTransform(mContext)).into(mHeadView);
                    // Join status 2 shows the in-area icon; every other value shows the
                    // out-of-area icon.
                    if (2 == info.getJoinStatus()) {
                        mStatusView.setBackground(mContext.getResources().getDrawable(R.mipmap.worker_in_to_area));
                    } else {
                        mStatusView.setBackground(mContext.getResources().getDrawable(R.mipmap.worker_out_to_area));
                    }
                    mNameView.setText(info.getWorkerName());
                    mKindView.setText(info.getWorkKind());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    // The birthday is read as epoch milliseconds and formatted without a
                    // positivity check, unlike the entry time below.
                    Date date = new Date(info.getBirthday());
                    mBirthdayView.setText(format.format(date));
                    IdCardNumberUtil.setIdCardNumber(info.getIdCardNumber(), mIdCardView);
                    mAddressView.setText(info.getAddress());
                    mClazzView.setText(info.getTeamName());
                    long entryTime = info.getEntryTime();
                    // A zero or negative entry time leaves the view with its layout text.
                    if (entryTime > 0) {
                        Date time = new Date(entryTime);
                        mEntryTimeView.setText(format.format(time));
                    }
                    // The count is followed by the character for days.
                    mCheckInDayView.setText(info.getCount()+"天");
                }
            }

            @Override
            public void onFail(String error) {
                // On failure only a toast is shown; the views and info keep their earlier values.
                ToastUtils.showShort(getApplicationContext(), error);
            }

            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onException(Exception e) {

            }
        });
    }
}
