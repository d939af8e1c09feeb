/*
 * Shows a list of strings as tappable rows for choosing a record type, and reports the tapped
 * row's position to a listener registered after construction. It uses the same row layout and
 * holder shape as NewProjectListAdapter; the listener is read at tap time, so taps before
 * setOnItemClickListen are ignored.
 */
package com.mivator.labor.standard.badrecord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;

import java.util.List;

/**
 * 选择不良记录类型
 */
public class SelectTypeAdapter extends RecyclerView.Adapter<SelectTypeAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> itemStrings;
    private OnItemClickListen onItemClickListen;

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public SelectTypeAdapter(Context mContext, List<String> itemStrings) {
        this.mContext = mContext;
        this.itemStrings = itemStrings;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_bad_record_type_item, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Binds only when the list is non-null and non-empty; the row text is the string at this
        // position.
        if (itemStrings != null && itemStrings.size() > 0) {
            holder.mNameView.setText(itemStrings.get(position));

            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListen != null){
                        // Reports the position rather than the string, so the caller looks the
                        // value up in its own list.
                        onItemClickListen.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the stored list reference, so entries the caller adds
        // appear once the caller notifies the adapter.
        return itemStrings.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        LinearLayout mItemView;

        MyViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView.findViewById(R.id.item_view);
            mNameView = itemView.findViewById(R.id.type_name);
        }
    }

    public interface OnItemClickListen{
        void onItemClick(int position);
    }
}
