/*
 * Shows one worker's blacklist record, with name, ID number, record type, date, head photo and
 * reason, taken from the WorkerInfo that newInstance stores in the arguments. Tapping the review
 * layout opens ReviewRecordActivity with the logged-in user's id, account name and organization
 * code read from the "loginInfo" preferences, plus a type of 0. The root view is inflated once and
 * returned again on later onCreateView calls, while its fields are bound anew each time.
 */
package com.mivator.labor.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.standard.home.activity.ReviewRecordActivity;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.velravex.labor.net.bean.WorkerInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BadRecordReviewFragment extends BaseFragment {

    /**
     * The empty public constructor lets the system recreate the fragment; the worker then comes
     * back from the saved arguments, not from a constructor parameter.
     */
    public BadRecordReviewFragment() {
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept, and the views below are bound again on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_bad_record_review, container, false);
        }

        LinearLayout payrollReviewLayout = (LinearLayout) view.findViewById(R.id.payroll_review_layout);
        TextView badRecordName = (TextView) view.findViewById(R.id.bad_record_name);
        TextView badRecordReason = (TextView) view.findViewById(R.id.bad_record_reason);
        TextView badRecordId = (TextView) view.findViewById(R.id.bad_record_id);
        TextView badRecordTime = (TextView) view.findViewById(R.id.bad_record_time);
        TextView badRecordInformation = (TextView) view.findViewById(R.id.bad_record_information);
        ImageView headImage = (ImageView) view.findViewById(R.id.bad_record_head);
        // The worker comes from the arguments set by newInstance, so each instance shows its own
        // worker, also after recreation.
        mWorkerInfo = getArguments().getParcelable("workerInfo");
        // Without a worker in the arguments the views keep their layout defaults, and the click
        // listener is still set.
        if (mWorkerInfo != null) {
            badRecordName.setText(mWorkerInfo.getWorkerName());
            IdCardNumberUtil.setIdCardNumber(mWorkerInfo.getIdCardNumber(), badRecordId);
            // The record type goes into the reason field, while the separate reason text goes into
            // the information field below.
            badRecordReason.setText(mWorkerInfo.getBadRecordType());
            SimpleDateFormat s = new SimpleDateFormat("yyyy.MM.dd");
            // The occurrence date is read as milliseconds since the epoch and shown as year, month
            // and day separated by dots, in the device's default time zone.
            Date date = new Date(mWorkerInfo.getOccurrenceDate());
            badRecordTime.setText(s.format(date));
            // The photo URL is the photoHead base string followed by the stored value; the image
            // is cropped to a circle and falls back to the default head drawable on error.
            Glide.with(mActivity).load(mActivity.getResources().getString(R.string.photoHead) + mWorkerInfo.getHeadImage())
                    .error(R.mipmap.default_head).transform(new GlideCircleTransform(mActivity))
                    .into(headImage);
            badRecordInformation.setText(mWorkerInfo.getReason());
        }
        payrollReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到具体的审查记录
                /**
                 * 获取个人信息
                 */
                SharedPreferences sharedPref = mActivity.getSharedPreferences(
                        "loginInfo", Context.MODE_PRIVATE);
                // Each value is an empty string when the preferences hold nothing under that key.
                String userId = sharedPref.getString("userId", "");
                String userName = sharedPref.getString("accountName", "");
                String organizationCode = sharedPref.getString("organizationCode", "");

                Intent intent = new Intent(mActivity, ReviewRecordActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("accountName", userName);
                intent.putExtra("organizationCode", organizationCode);
                // The type extra is passed for ReviewRecordActivity to read; this screen always
                // sends 0.
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });

        return view;
    }
    /**
     * Filled from the arguments on each onCreateView; it stays null when the arguments hold no
     * worker.
     */
    private WorkerInfo mWorkerInfo;
    /**
     * The worker is stored in the arguments, so it is kept across fragment recreation.
     */
    public static BadRecordReviewFragment newInstance(WorkerInfo workerInfo) {
        BadRecordReviewFragment fragment = new BadRecordReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("workerInfo", workerInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
