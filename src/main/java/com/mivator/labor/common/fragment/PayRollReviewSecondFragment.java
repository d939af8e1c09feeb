/*
 * Shows one payroll as a card with its project name, status label, payable, paid and remaining
 * amounts and creation day, read from the PayRollInfo placed in the arguments by newInstance. A
 * tap on the card starts the review record screen, passing the user's id, name and organization
 * code from the "loginInfo" preferences together with the payroll's type.
 */
package com.mivator.labor.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.standard.home.activity.ReviewRecordActivity;
import com.velravex.labor.net.bean.PayRollInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Same card as the first review fragment, with its payroll in its own arguments.
 */
public class PayRollReviewSecondFragment extends BaseFragment {
    /**
     * Inflated only when onCreateView first runs; later calls reuse it and find the child views
     * again.
     */
    private View view;
    /**
     * Read from the arguments that newInstance sets, so every instance shows its own payroll.
     */
    private PayRollInfo mPayRollInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_payroll_review, container, false);
        }
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.payroll_review_layout);
        TextView projectName = (TextView) view.findViewById(R.id.pay_roll_name);

        TextView shouldPutWages = (TextView) view.findViewById(R.id.should_put_wages);
        TextView realPutWages = (TextView) view.findViewById(R.id.real_put_wages);
        TextView lastPutWages = (TextView) view.findViewById(R.id.last_put_wages);
        TextView status = (TextView) view.findViewById(R.id.pay_roll_status);
        TextView time = (TextView) view.findViewById(R.id.pay_roll_time);
        // Needs the arguments set by newInstance; a null payroll leaves every text as the layout
        // defines it.
        mPayRollInfo = getArguments().getParcelable("payRollInfo");
        if (null != mPayRollInfo) {
            projectName.setText(mPayRollInfo.getProjectName());
            // Only status 2, 3 and 50 get their own labels; any other value falls through to the
            // waiting-for-subcontractor-review label.
            if (2 == mPayRollInfo.getStatus()) {
                status.setText("分包已审核");
            } else if (3 == mPayRollInfo.getStatus()) {
                status.setText("总包已复核");
            } else if (50 == mPayRollInfo.getStatus()) {
                status.setText("已发放");
            } else {
                status.setText("等待分包审核");
            }

            // String concatenation converts the amount the same way String.valueOf does, so these
            // lines print the same text as in the other review cards.
            shouldPutWages.setText("应发金额    ￥" + mPayRollInfo.getPayAmount());
            realPutWages.setText("实发金额    ￥" + mPayRollInfo.getActualAmount());
            lastPutWages.setText("剩余金额    ￥" + mPayRollInfo.getBalanceAmount());
            // getCreateDate is read as milliseconds since the epoch and shown as year.month.day in
            // the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            time.setText(format.format(new Date(mPayRollInfo.getCreateDate())));
        }
        // Replaces, on every onCreateView, the click listener set on the cached view by the
        // previous call.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preferences are read when the card is tapped, so the latest saved login
                // values are used.
                SharedPreferences sp = mActivity.getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
                Intent intent = new Intent(mActivity, ReviewRecordActivity.class);
                intent.putExtra("userId", sp.getString("userId", ""));
                intent.putExtra("accountName", sp.getString("accountName", ""));
                intent.putExtra("organizationCode", sp.getString("organizationCode", ""));
                // "type" comes from the payroll read from the arguments when the view was made.
                intent.putExtra("type", mPayRollInfo.getType());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The payroll is stored in the fragment's arguments, so it is restored with the fragment.
     */
    public static PayRollReviewSecondFragment newInstance(PayRollInfo payRollInfo) {
        PayRollReviewSecondFragment fragment = new PayRollReviewSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("payRollInfo", payRollInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
