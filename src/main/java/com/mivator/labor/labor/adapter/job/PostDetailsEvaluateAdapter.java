/*
 * Shows evaluation records for a post, one row per EvaluationRecordInfo, with the reviewer's round
 * head image, a five-star score, the comment text, a masked phone number and, for appealed
 * records, an audit status. Taps are passed out through the optional OnClickRefreshListener. A tap
 * on any row reports its position, while a tap on the status area reports only for rejected
 * appeals. The listener can be set or replaced at any time, because both click handlers read the
 * field when clicked, not when bound.
 */
package com.mivator.labor.labor.adapter.job;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.velravex.labor.net.bean.EvaluationRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位详情的评价适配器
 */

public class PostDetailsEvaluateAdapter extends RecyclerView.Adapter<PostDetailsEvaluateAdapter.MyViewHolder> {

    private Context mContext;

    private List<EvaluationRecordInfo> data;

    /**
     * May stay null; every call to it is guarded, so taps do nothing until a listener is set.
     */
    private OnClickRefreshListener onClickRefreshListener;

    public PostDetailsEvaluateAdapter(Context mContext, List<EvaluationRecordInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setOnClickRefreshListener(OnClickRefreshListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
    }

    @Override
    public PostDetailsEvaluateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_job_more_information_evaluate_item, parent, false);
        return new PostDetailsEvaluateAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostDetailsEvaluateAdapter.MyViewHolder holder, final int position) {

        // Set before the null check on the record, so a row with a null entry still reports its
        // position when tapped.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickRefreshListener != null) {
                    onClickRefreshListener.onClickItem(position);
                }
            }
        });

        final EvaluationRecordInfo evaluationRecordInfo = data.get(position);

        if (evaluationRecordInfo != null) {

            // The head image address is the photoHead string resource plus the record's head image
            // path, cropped round by GlideCircleTransform, with the default head shown on failure.
            Glide.with(mContext).load(mContext.getResources().getString(R.string.photoHead) + evaluationRecordInfo.getHeadImage())
                    .error(R.mipmap.default_head).transform(new GlideCircleTransform(mContext)).into(holder.headImage);

            // The list order decides which star counts first: with a score of 3, startOne to
            // startThree are solid and startFour and startFive are empty. A score above 5 fills
            // all five, and 0 or less fills none.
            List<ImageView> startList = new ArrayList<>();
            startList.add(holder.startOne);
            startList.add(holder.startTwo);
            startList.add(holder.startThree);
            startList.add(holder.startFour);
            startList.add(holder.startFive);

            setStartImage(startList, evaluationRecordInfo.getScore());

            holder.evaluateContent.setText(evaluationRecordInfo.getEvaluate());

            // 手机号中间四位打码显示
            String phone = evaluationRecordInfo.getMobile();
            // Keeps the first three and last four characters with four asterisks between, so
            // 12345678901 shows as 123****8901. The value must be non-null with at least four
            // characters, or substring throws.
            phone = phone.substring(0,3) + "****" + phone.substring(phone.length() - 4, phone.length());
            holder.peopleName.setText(phone);

            // The status area shows only for appealed records (value 1). Audit 0 shows 审核中, 1
            // shows 已通过, and any other value shows 已驳回 together with the status image.
            if(evaluationRecordInfo.getIsAppeal() == 1) {
                holder.statusLayout.setVisibility(View.VISIBLE);
                if(evaluationRecordInfo.getIsAudit() == 0) {
                    holder.statusImage.setVisibility(View.GONE);
                    holder.status.setText("审核中");
                } else if (evaluationRecordInfo.getIsAudit() == 1) {
                    holder.statusImage.setVisibility(View.GONE);
                    holder.status.setText("已通过");
                } else {
                    holder.status.setText("已驳回");
                    holder.statusImage.setVisibility(View.VISIBLE);
                }

            } else {
                holder.statusLayout.setVisibility(View.GONE);

            }

            holder.statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record's fields are read again on each tap. The listener fires only when
                    // an appeal exists and the audit value is exactly 2, so a value such as 3
                    // displays as rejected but reports no tap.
                    if(evaluationRecordInfo.getIsAppeal() == 1 && evaluationRecordInfo.getIsAudit() == 2) {
                        if(onClickRefreshListener != null) {
                            onClickRefreshListener.onClickAppealStatus(view, position);
                        }
                    }
                }
            });

        }

    }

    /**
     * Fills the first starNumber views with the solid star and empties the rest, since a recycled
     * row may still show an earlier record's stars.
     */
    private void setStartImage(List<ImageView> imageList, int starNumber) {
        for (int i = 0; i < imageList.size(); i++) {
            imageList.get(i).setBackground(ContextCompat.getDrawable(mContext, i < starNumber ? R.mipmap.evaluation_star_solid : R.drawable.star_empty));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;

        ImageView headImage;

        TextView peopleName;

        ImageView startOne;

        ImageView startTwo;

        ImageView startThree;

        ImageView startFour;

        ImageView startFive;

        TextView evaluateContent;

        LinearLayout statusLayout;

        TextView status;

        ImageView statusImage;

        MyViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.item_click_layout);
            statusLayout = view.findViewById(R.id.status_layout);
            headImage = view.findViewById(R.id.evaluate_head_image);
            peopleName = view.findViewById(R.id.evaluate_people_name);
            startOne = (ImageView) view.findViewById(R.id.start_one);
            startTwo = (ImageView) view.findViewById(R.id.start_two);
            startThree = (ImageView) view.findViewById(R.id.start_three);
            startFour = (ImageView) view.findViewById(R.id.start_four);
            startFive = (ImageView) view.findViewById(R.id.start_five);
            status = (TextView) view.findViewById(R.id.status_type);
            statusImage = (ImageView) view.findViewById(R.id.status_image);
            evaluateContent = (TextView) view.findViewById(R.id.evaluate_content);
        }
    }


    /**
     * Callbacks for the host: onClickItem for a tap anywhere on a row, and onClickAppealStatus,
     * with the tapped view, for the status area of a rejected appeal.
     */
    public interface OnClickRefreshListener {
        void onClickAppealStatus(View view, int position);

        void onClickItem(int position);
    }
}
