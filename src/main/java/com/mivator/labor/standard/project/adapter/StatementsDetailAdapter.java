/*
 * Binds a list of PayRollInfo records to ListView rows, one worker per row, showing the worker's
 * name, cumulative and settlement amounts, reward, penalty, ID card number and a head photo loaded
 * through Glide. getCount, getItem and getItemId read straight from the list handed to the
 * constructor. getView inflates a row only when no recycled view is offered, and caches the row's
 * child views in a ViewHolder stored as the view's tag. The status given at construction applies
 * to every row alike and decides whether a signature badge is shown.
 */
package com.mivator.labor.standard.project.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.velravex.labor.net.bean.PayRollInfo;

import java.util.List;

public class StatementsDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed for the adapter's lifetime; getView shows the signature badge only when it is 3 or 50.
     */
    private int status;
    /**
     * Kept by reference, so entries the caller adds to this list appear once the adapter is
     * notified.
     */
    private List<PayRollInfo> data;

    public StatementsDetailAdapter(Context context, int status, List<PayRollInfo> refreshData) {
        this.context = context;
        this.status = status;
        this.data = refreshData;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id follows the slot rather than the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // child lookups are cached in a ViewHolder tag. Later reuse of the row then skips
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.statements_detail_item, null);
            viewHolder.head = (ImageView) convertView.findViewById(R.id.worker_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.browse_people_name);
            viewHolder.addPayAmount = (TextView) convertView.findViewById(R.id.worker_addPayAmount);
            viewHolder.addActualAmount = (TextView) convertView.findViewById(R.id.worker_addActualAmount);
            viewHolder.addBalanceAmount = (TextView) convertView.findViewById(R.id.worker_addBalanceAmount);
            viewHolder.punishAmount = (TextView) convertView.findViewById(R.id.worker_punishAmount);
            viewHolder.rewardAmount = (TextView) convertView.findViewById(R.id.worker_rewardAmount);
            viewHolder.settlePayAmount = (TextView) convertView.findViewById(R.id.worker_settlePayAmount);
            viewHolder.settleActualAmount = (TextView) convertView.findViewById(R.id.worker_settleActualAmount);
            viewHolder.idCardNumber = (TextView) convertView.findViewById(R.id.worker_idCardNumber);
            viewHolder.signature = (TextView) convertView.findViewById(R.id.worker_signature);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a null entry no field is set, so the row keeps whatever its views already held.
        PayRollInfo item = data.get(position);
        if (item != null) {
            viewHolder.name.setText(item.getWorkerName());
            // Each amount is a fixed label and a yuan sign followed by the getter's value joined
            // by string concatenation, with no number formatting.
            viewHolder.addPayAmount.setText("累计总额    ￥" + item.getAddPayAmount());
            viewHolder.addActualAmount.setText("累计实发    ￥" + item.getAddActualAmount());
            viewHolder.addBalanceAmount.setText("累计剩余    ￥" + item.getAddBalanceAmount());
            viewHolder.rewardAmount.setText("奖励    ￥" + item.getRewardAmount());
            viewHolder.punishAmount.setText("惩罚    ￥" + item.getPunishAmount());
            viewHolder.settlePayAmount.setText("结算应发    ￥" + item.getSettlePayAmount());
            viewHolder.settleActualAmount.setText("结算实发    ￥" + item.getSettleActualAmount());

            // Any status other than 3 or 50 hides the badge with GONE, so the badge takes no space
            // in the row.
            if (3 == status || 50 == status) {
                viewHolder.signature.setVisibility(View.VISIBLE);
                // Only the exact string "1" counts as signed, and null or any other value takes
                // the unsigned style. Both branches set the text, colour and background, so a
                // recycled row never keeps the other state's styling.
                if ("1".equals(item.getIsSign())) {
                    viewHolder.signature.setText("已签字");
                    viewHolder.signature.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    viewHolder.signature.setBackground(null);
                } else {
                    viewHolder.signature.setText("未签字");
                    viewHolder.signature.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.signature.setBackground(ContextCompat.getDrawable(context, R.drawable.sign_blue_btn_background));
                }
            } else {
                viewHolder.signature.setVisibility(View.GONE);
            }
            IdCardNumberUtil.setIdCardNumber(item.getIdCardNumber(), viewHolder.idCardNumber);
            // The image URL is the photoHead string resource with the record's headImage appended.
            // If the load fails, Glide shows default_head, and the result passes through
            // GlideCircleTransform before it is set into the head view.
            Glide.with(context)
                    .load(context.getResources().getString(R.string.photoHead) + item.getHeadImage())
                    .error(R.mipmap.default_head)
                    .transform(new GlideCircleTransform(context)).into(viewHolder.head);
        }
        return convertView;
    }

    /**
     * Filled once, when a row is inflated in getView, and read back from the view tag each time
     * that row is reused.
     */
    public static class ViewHolder {
        TextView name;
        TextView addPayAmount;
        TextView addActualAmount;
        TextView addBalanceAmount;
        TextView punishAmount;
        TextView rewardAmount;
        TextView settlePayAmount;
        TextView settleActualAmount;
        TextView idCardNumber;
        ImageView head;
        TextView signature;
    }
}
