/*
 * Renders a single payroll card from the PayRollInfo that newInstance stores in the arguments:
 * project name, status label, payable, paid and remaining amounts, and the creation day. Tapping
 * the card opens the review record screen with the user id, account name and organization code
 * from the "loginInfo" preferences plus the payroll's type.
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
 * Third review card. Its layout and behaviour match the first two, with its payroll in its arguments.
 */
public class PayRollReviewThirdFragment extends BaseFragment {
    /**
     * Inflated the first time onCreateView runs; later calls keep it and search its child views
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
        // Relies on the arguments from newInstance; if the payroll in them is null, the texts stay
        // as the layout has them.
        mPayRollInfo = getArguments().getParcelable("payRollInfo");
        if (null != mPayRollInfo) {
            projectName.setText(mPayRollInfo.getProjectName());
            // Status 2, 3 and 50 map to three distinct labels; anything else shows the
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

            // The amount text is String.valueOf of the value, placed after the label and the yuan
            // sign.
            shouldPutWages.setText("应发金额    ￥" + String.valueOf(mPayRollInfo.getPayAmount()));
            realPutWages.setText("实发金额    ￥" + String.valueOf(mPayRollInfo.getActualAmount()));
            lastPutWages.setText("剩余金额    ￥" + String.valueOf(mPayRollInfo.getBalanceAmount()));
            // The creation time counts milliseconds since the epoch and is formatted as
            // year.month.day in the device's time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            time.setText(format.format(new Date(mPayRollInfo.getCreateDate())));
        }
        // On each onCreateView this replaces the listener left on the cached view by the earlier
        // call.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so whatever the last login saved is what the next screen
                // receives.
                SharedPreferences sp = mActivity.getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
                Intent intent = new Intent(mActivity, ReviewRecordActivity.class);
                intent.putExtra("userId", sp.getString("userId", ""));
                intent.putExtra("accountName", sp.getString("accountName", ""));
                intent.putExtra("organizationCode", sp.getString("organizationCode", ""));
                // The type is taken from the payroll read from the arguments when the view was
                // last made.
                intent.putExtra("type", mPayRollInfo.getType());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The payroll is stored in the fragment's arguments, so it is restored with the fragment.
     */
    public static PayRollReviewThirdFragment newInstance(PayRollInfo payRollInfo) {
        PayRollReviewThirdFragment fragment = new PayRollReviewThirdFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("payRollInfo", payRollInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
