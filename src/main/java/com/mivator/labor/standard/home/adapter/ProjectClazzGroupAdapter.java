/*
 * Shows one row per StatisticsInfo group with its name, total headcount, attendance count, current
 * on-site count and an attendance percentage computed from the first two. Rows are inflated from
 * project_clazz_group_item and bound from the list given to the constructor, which the adapter
 * keeps as the same reference. Taps on a row's item view reach the listener set through
 * setOnItemClickListener with the position the row was bound at.
 */
package com.mivator.labor.standard.home.adapter;

import android.content.Context;
import android.icu.text.DecimalFormat;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.StatisticsInfo;

import java.util.List;

public class ProjectClazzGroupAdapter extends RecyclerView.Adapter<ProjectClazzGroupAdapter.MyViewHolder> {

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }


    private Context mContext;
    private List<StatisticsInfo> data;

    public ProjectClazzGroupAdapter(Context context,  List<StatisticsInfo> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.project_clazz_group_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  final int position) {
        StatisticsInfo bean = data.get(position);
        if (bean != null) {

            if(bean.getCount() == 0 || bean.getACount() == 0){
                //总人数或考勤人数为0时考勤率为0
                holder.checkInPercent.setText("0%");
            }else{
                // Equal counts skip the arithmetic and print exactly 100%.
                if(bean.getCount() == bean.getACount()){
                    holder.checkInPercent.setText("100%");
                }else{
                    // Multiplying as float before dividing keeps the fraction: 7 attended out of 9
                    // gives 700 / 9, about 77.78.
                    float percent = (float)bean.getACount()*100/bean.getCount();
                    // On API 24 and above the ICU DecimalFormat with pattern ".0" keeps one
                    // decimal, so 77.78 shows as 77.8%; below that the value is truncated to an
                    // int and shows as 77%.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        DecimalFormat df = new DecimalFormat(".0");
                        holder.checkInPercent.setText(df.format(percent)+"%");
                    }else{
                        holder.checkInPercent.setText((int) percent+"%");
                    }
                }
            }

            // Counts go through String.valueOf because setText with a bare int would be read as a
            // string resource id.
            holder.mAllPeopleNumber.setText(String.valueOf(bean.getCount()));
            holder.mCheckInPeopleNumber.setText(String.valueOf(bean.getACount()));
            holder.mNowInSitePeopleNumber.setText(String.valueOf(bean.getICount()));
            holder.mClazzName.setText(bean.getName());
            // The listener is attached to mItemView, the LinearLayout found inside the row, not to
            // the row root.
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView checkInPercent;
        TextView mClazzName;
        TextView mAllPeopleNumber;
        TextView mCheckInPeopleNumber;
        TextView mNowInSitePeopleNumber;
        LinearLayout mItemView;

        MyViewHolder(View itemView) {
            super(itemView);
            mItemView = (LinearLayout) itemView.findViewById(R.id.item_view);
            checkInPercent = (TextView) itemView.findViewById(R.id.check_in_percent);
            mClazzName = (TextView) itemView.findViewById(R.id.class_name);
            mAllPeopleNumber = (TextView) itemView.findViewById(R.id.class_all_people_number);
            mCheckInPeopleNumber = (TextView) itemView.findViewById(R.id.people_check_in_number_today);
            mNowInSitePeopleNumber = (TextView) itemView.findViewById(R.id.now_in_site_people_number);
        }
    }

}
