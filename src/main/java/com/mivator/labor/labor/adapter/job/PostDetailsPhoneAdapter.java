/*
 * Shows PhoneRecordInfo entries one per row, each with its mobile number and its call time
 * formatted down to the second. The rows read straight from the list passed to the constructor,
 * which the host keeps and must notify the adapter about after changing.
 */
package com.mivator.labor.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.PhoneRecordInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PostDetailsPhoneAdapter extends RecyclerView.Adapter<PostDetailsPhoneAdapter.MyViewHolder> {

    private Context mContext;
    private List<PhoneRecordInfo> data;

    public interface OnClickRefreshListener {
        void onClickItem(int position);
    }

    private OnClickRefreshListener onClickRefreshListener;

    public void setOnClickRefreshListener(OnClickRefreshListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
    }

    public PostDetailsPhoneAdapter(Context mContext, List<PhoneRecordInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.phone_record_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PhoneRecordInfo info = data.get(position);
        // When a record is null, its recycled row keeps whatever text it showed last.
        if (info != null) {
            holder.phoneNumber.setText(info.getMobile());
            // The time is in epoch milliseconds and is shown in 24-hour form in the default time
            // zone, so 2 p.m. appears as 14:00:00.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date date = new Date(info.getTelegramTime());
            holder.callTime.setText(format.format(date));
        }
    }

    @Override
    public int getItemCount() {
        // Returns the size of the caller's list, so changes to that list only appear after a
        // notify call.
        return data.size();
    }

    /**
     * Looks up the two text views once for each inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView phoneNumber;
        TextView callTime;

        MyViewHolder(View view) {
            super(view);
            phoneNumber = (TextView) view.findViewById(R.id.phone_number);
            callTime = (TextView) view.findViewById(R.id.call_time);
        }
    }

}
