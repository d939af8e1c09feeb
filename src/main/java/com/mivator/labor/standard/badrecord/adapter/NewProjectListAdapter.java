/*
 * Shows a list of ProjectInfo entries as tappable rows that display each project's name, and
 * reports a tap to a listener as the row position. The caller passes the context and list to the
 * constructor and can register the listener later; the listener is looked up when a row is tapped,
 * so taps before it is set are ignored.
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
import com.velravex.labor.net.bean.ProjectInfo;

import java.util.List;

/**
 * 选择项目
 */
public class NewProjectListAdapter extends RecyclerView.Adapter<NewProjectListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ProjectInfo> data;
    private OnItemClickListen onItemClickListen;

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public NewProjectListAdapter(Context mContext, List<ProjectInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as SelectTypeAdapter; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_bad_record_type_item, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The name and tap handler are set only for a non-null entry.
        final ProjectInfo info = data.get(position);
        if (info != null) {
            holder.mNameView.setText(info.getProjectName());

            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListen != null){
                        // Passes the position captured when the row was bound, and the caller maps
                        // it back into its own list.
                        onItemClickListen.onItemClick(position);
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
        TextView mNameView;
        LinearLayout mItemView;

        MyViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the inflated row layout, and the whole row container is the
            // tap target.
            mItemView = itemView.findViewById(R.id.item_view);
            mNameView = itemView.findViewById(R.id.type_name);
        }
    }

    public interface OnItemClickListen{
        void onItemClick(int position);
    }
}
