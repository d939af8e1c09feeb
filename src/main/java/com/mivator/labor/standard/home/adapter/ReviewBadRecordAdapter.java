/*
 * Binds a caller-owned list of WorkerInfo records to rows showing the worker's name, id card
 * number, record type, occurrence date, circular head photo and reason text. Each row has agree
 * and refuse buttons that report the row position, a status code and the record id to the single
 * listener set through setOnItemClickListener. The adapter keeps the caller's list by reference,
 * so clear and removeItemByPosition change that same list and then notify the RecyclerView.
 */
package com.mivator.labor.standard.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.velravex.labor.net.bean.WorkerInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReviewBadRecordAdapter extends RecyclerView.Adapter<ReviewBadRecordAdapter.MyViewHolder> {
    /**
     * Stored by reference and shared with the caller; changes made outside must be followed by a
     * notify call.
     */
    private List<WorkerInfo> data;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ReviewBadRecordAdapter(Context mContext, List<WorkerInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bad_record_review_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mNameText;
        TextView mReasonText;
        TextView mIdText;
        TextView mTimeText;
        TextView mInformationText;
        TextView mRefuseText;
        TextView mAgreeText;
        ImageView mProjectImage;

        MyViewHolder(View view) {
            super(view);
            mNameText = (TextView) view.findViewById(R.id.bad_record_name);
            mReasonText = (TextView) view.findViewById(R.id.bad_record_reason);
            mIdText = (TextView) view.findViewById(R.id.bad_record_id);
            mTimeText = (TextView) view.findViewById(R.id.bad_record_time);
            mInformationText = (TextView) view.findViewById(R.id.bad_record_information);
            mRefuseText = (TextView) view.findViewById(R.id.bad_record_refuse);
            mAgreeText = (TextView) view.findViewById(R.id.bad_record_agree);
            mProjectImage = (ImageView) view.findViewById(R.id.bad_record_head);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry leaves the recycled holder untouched, so it keeps the texts and click
        // listeners from whatever row it showed before.
        final WorkerInfo info = data.get(position);
        if (info != null) {
            holder.mNameText.setText(info.getWorkerName());
            // The helper writes the id number into the view itself, so any formatting it applies
            // is decided there.
            IdCardNumberUtil.setIdCardNumber(info.getIdCardNumber(), holder.mIdText);
            holder.mReasonText.setText(info.getBadRecordType());
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // The occurrence date is read as epoch milliseconds and formatted in the device's
            // default time zone.
            Date date = new Date(info.getOccurrenceDate());
            holder.mTimeText.setText(format.format(date));
            // The URL is the photoHead string resource with the head image path appended; a failed
            // load shows default_head, and every result is cropped to a circle.
            Glide.with(mContext).load(mContext.getResources().getString(R.string.photoHead)+info.getHeadImage()).error(R.mipmap.default_head).transform(new GlideCircleTransform(mContext)).into(holder.mProjectImage);
            holder.mInformationText.setText(info.getReason());
            // The position is captured when the row is bound; removeItemByPosition and clear call
            // notifyDataSetChanged, so rows are rebound with fresh positions.
            holder.mAgreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // "2" marks agree and "3" marks refuse; with no listener set the click
                        // does nothing.
                        onItemClickListener.onItemClick(position, "2", info.getId());
                    }
                }
            });
            holder.mRefuseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, "3", info.getId());
                    }
                }
            });
        }
    }

    public void clear() {
        // The size is read before clearing so the range removal covers the old rows; with 5 items
        // this becomes notifyItemRangeRemoved(0, 5).
        int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0 , size);
        notifyDataSetChanged();
    }

    public void removeItemByPosition(int position) {
        // The position must be in 0..size-1, otherwise List.remove throws
        // IndexOutOfBoundsException; later items shift down by one.
        data.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when earlier items are removed.
        return position;
    }

    public interface OnItemClickListener {
        /**
         * status is "2" for agree or "3" for refuse, and id is the WorkerInfo id of the clicked
         * row.
         */
        void onItemClick(int position, String status, String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
