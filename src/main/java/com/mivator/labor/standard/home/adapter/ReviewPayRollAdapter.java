/*
 * Binds a caller-owned list of PayRollInfo entries to rows showing the project name, a status
 * label, the payable, actual and balance amounts, and the creation time. The numeric status
 * chooses both the status label and the text of the single action button. A click on that button
 * reports only the row position to the listener, so the caller reads the entry from its own shared
 * list.
 */
package com.mivator.labor.standard.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.PayRollInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReviewPayRollAdapter extends RecyclerView.Adapter<ReviewPayRollAdapter.MyViewHolder> {
    /**
     * Shared with the caller by reference; clear and removeItemByPosition change it directly.
     */
    private List<PayRollInfo> data;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ReviewPayRollAdapter(Context mContext, List<PayRollInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.payroll_review_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mNameText;
        TextView mPayAmountText;
        TextView mActualAmountText;
        TextView mBalanceAmountText;
        TextView mStatusText;
        TextView mCreateDateText;
        TextView mAgreeText;
        View mLineView;

        MyViewHolder(View view) {
            super(view);
            mNameText = (TextView) view.findViewById(R.id.pay_roll_name);
            mPayAmountText = (TextView) view.findViewById(R.id.should_put_wages);
            mActualAmountText = (TextView) view.findViewById(R.id.real_put_wages);
            mBalanceAmountText = (TextView) view.findViewById(R.id.last_put_wages);
            mStatusText = (TextView) view.findViewById(R.id.pay_roll_status);
            mCreateDateText = (TextView) view.findViewById(R.id.pay_roll_time);
            mAgreeText = (TextView) view.findViewById(R.id.pay_roll_agree);
            mLineView = view.findViewById(R.id.view_line);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PayRollInfo info = data.get(position);
        // A null entry leaves the recycled holder showing its previous contents and listener.
        if (info != null) {
            holder.mNameText.setText(info.getProjectName());
            // Status 2 shows subcontractor reviewed, 3 shows general contractor rechecked and 50
            // shows paid out; any other value, such as 1, shows awaiting subcontractor review.
            if (2 == info.getStatus()) {
                holder.mStatusText.setText("分包已审核");
            } else if (3 == info.getStatus()) {
                holder.mStatusText.setText("总包已复核");
            } else if (50 == info.getStatus()) {
                holder.mStatusText.setText("已发放");
            } else {
                holder.mStatusText.setText("等待分包审核");
            }
            // Only status 3 labels the button as paying wages; every other status, including 50,
            // labels it as approve, so the listener has to check the status itself to tell the two
            // actions apart.
            if (info.getStatus() == 3) {
                holder.mAgreeText.setText("工资发放");
            } else {
                holder.mAgreeText.setText("通过");
            }
            // Each amount is shown after its label and the ￥ sign, exactly as String.valueOf
            // renders it.
            holder.mPayAmountText.setText("应发金额    ￥" + String.valueOf(info.getPayAmount()));
            holder.mActualAmountText.setText("实发金额    ￥" + String.valueOf(info.getActualAmount()));
            holder.mBalanceAmountText.setText("剩余金额    ￥" + String.valueOf(info.getBalanceAmount()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            // The creation date is read as epoch milliseconds and shown to the second in the
            // default time zone.
            Date date = new Date(info.getCreateDate());
            holder.mCreateDateText.setText(format.format(date));
            holder.mAgreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position was captured at bind time; removals call
                        // notifyDataSetChanged, which rebinds visible rows with current positions.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void removeItemByPosition(int position) {
        // Needs 0 <= position < size, otherwise List.remove throws; the remaining rows move up one
        // place.
        data.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void clear() {
        // The old size is read first so the range notification covers every removed row.
        int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids move along when items are removed.
        return position;
    }
}
