/*
 * Shows one evaluation record that arrives as the Parcelable extra "info". The screen displays a
 * round head image, a row of filled stars for the score, a masked mobile number in both the title
 * and the phone field, and the evaluation text. The appeal button opens MyAppealActivity with the
 * mobile, id and text when getIsAppeal returns 0, and otherwise shows a toast saying an appeal was
 * already made. If the extra is missing, no view is filled.
 */
package com.mivator.labor.labor.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.velravex.labor.net.bean.EvaluationRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDetailsActivity extends BaseActivity{

    private TitleBarView titleBarView;
    private ImageView headImage;
    private TextView phoneNumber;
    /**
     * Five star views kept in layout order, so index 0 is the first star.
     */
    private List<ImageView> starts;
    private TextView evaluateContent;
    private EvaluationRecordInfo info;
    private TextView appeal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluate_details);
        starts = new ArrayList<>();
        appeal = (TextView) findViewById(R.id.evaluate_details_appeal);
        titleBarView = (TitleBarView) findViewById(R.id.evaluate_details_titleBar);
        headImage = (ImageView) findViewById(R.id.evaluate_information_head_image);
        phoneNumber = (TextView) findViewById(R.id.evaluate_information_phone_number);
        ImageView one = (ImageView) findViewById(R.id.evaluate_start_one);
        ImageView two = (ImageView) findViewById(R.id.evaluate_start_two);
        ImageView three = (ImageView) findViewById(R.id.evaluate_start_three);
        ImageView four = (ImageView) findViewById(R.id.evaluate_start_four);
        ImageView five = (ImageView) findViewById(R.id.evaluate_start_five);
        starts.add(one);
        starts.add(two);
        starts.add(three);
        starts.add(four);
        starts.add(five);
        evaluateContent = (TextView) findViewById(R.id.evaluate_description);
    }

    /**
     * Fills the first size stars with the solid image and leaves the rest with their layout
     * background; a score of 3 fills stars one to three. Since the list holds five views, size
     * must be between 0 and 5.
     */
    private void setStartImage(int size) {
        for (int i = 0; i < size; i++) {
            starts.get(i).setBackground(ContextCompat.getDrawable(activity,R.mipmap.evaluation_star_solid));
        }
    }

    @Override
    protected void initEvents() {
        appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info.getIsAppeal() == 0) {
                    Intent intent = new Intent(activity,MyAppealActivity.class);
                    intent.putExtra("name",info.getMobile());
                    intent.putExtra("id", info.getId());
                    intent.putExtra("description", info.getEvaluate());
                    startActivity(intent);
                    // finish() closes this screen once the appeal screen starts.
                    finish();
                } else {
                    ToastUtils.showShort(EvaluateDetailsActivity.this,"您已申诉，不能再次申诉");
                }
            }
        });
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateDetailsActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        info = getIntent().getParcelableExtra("info");
        if(info != null) {
            // The image URL is the photoHead string resource followed by the record's head image
            // path; the default head is shown if loading fails.
            Glide.with(this)
                    .load(getResources().getString(R.string.photoHead) + info.getHeadImage())
                    .error(R.mipmap.default_head)
                    .transform(new GlideCircleTransform(this))
                    .into(headImage);
            setStartImage(info.getScore());
            String number = info.getMobile();
            // Keeps the first three and last four characters of the mobile with "****" between
            // them, so an 11-character number shows characters 1–3 and 8–11.
            StringBuilder sb = new StringBuilder();
            sb.append(number.substring(0,3));
            sb.append("****");
            sb.append(number.substring(number.length() - 4,number.length()));
            titleBarView.setTitleText(sb.toString() + "的评价");
            evaluateContent.setText(info.getEvaluate());
            phoneNumber.setText(sb.toString());
        }
    }
}
