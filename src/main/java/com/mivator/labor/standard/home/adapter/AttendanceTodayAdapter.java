/*
 * Binds a list of WorkerInfo records to rows showing the worker's name, ID card number,
 * verification badge, check time as a date and a round head photo. Row taps go to an optional
 * OnItemClickListener, which receives the row position.
 */
package com.mivator.labor.standard.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.velravex.labor.net.bean.WorkerInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AttendanceTodayAdapter extends RecyclerView.Adapter<AttendanceTodayAdapter.MyViewHolder> {
    private Context mContext;
    private List<WorkerInfo> data;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional. When it is null, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public AttendanceTodayAdapter(Context mContext, List<WorkerInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.worker_to_work_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        WorkerInfo bean = data.get(position);
        // For a null entry, nothing is set on the row.
        if(bean != null){
            holder.mNameView.setText(bean.getWorkerName());

            // Passes the raw number and the number view to IdCardNumberUtil.setIdCardNumber rather
            // than setting the text here.
            IdCardNumberUtil.setIdCardNumber(bean.getIdCardNumber(),holder.mNumberView);
            // isAuth values 1 and 2 both show the verified badge, and any other value shows the
            // unverified one.
            if(bean.getIsAuth() == 1 || bean.getIsAuth() == 2){
                holder.mAuthenticateView.setBackground(mContext.getResources().getDrawable(R.mipmap.verified));
            }else{
                holder.mAuthenticateView.setBackground(mContext.getResources().getDrawable(R.mipmap.unverified));
            }
            // getCheckTime is taken as milliseconds since the epoch and shown as year, month and
            // day only, so the time of day is dropped.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            Date d = new Date(bean.getCheckTime());
            holder.mTimeView.setText(format.format(d));

            // The photo URL is the photoHead string resource followed by the head image path. A
            // failed load shows the default head, and GlideCircleTransform is applied to the
            // loaded image.
            String url = mContext.getResources().getString(R.string.photoHead) + bean.getHeadImage();
            Glide.with(mContext)
                    .load(url)
                    .error(R.mipmap.default_head)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.mHeadView);

            // The listener is replaced on each bind, and the position captured here is the one
            // reported when the row is tapped.
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mHeadView;
        RelativeLayout mItemView;
        ImageView mAuthenticateView;
        TextView mNameView;
        TextView mNumberView;
        TextView mTimeView;

        MyViewHolder(View itemView) {
            super(itemView);
            mItemView = (RelativeLayout)itemView.findViewById(R.id.item_view);
            mHeadView = (ImageView) itemView.findViewById(R.id.clazz_head_image);
            mNameView = (TextView)itemView.findViewById(R.id.clazz_name);
            mNumberView = (TextView)itemView.findViewById(R.id.clazz_people_number);
            mTimeView = (TextView)itemView.findViewById(R.id.clazz_people_time);
            mAuthenticateView = (ImageView) itemView.findViewById(R.id.clazz_people_authenticate);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows shift.
        return position;
    }
}
