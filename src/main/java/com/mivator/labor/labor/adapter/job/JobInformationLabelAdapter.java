/*
 * Binds a list of strings to label items in a RecyclerView, one string per item; the adapter keeps
 * the caller's list itself, so later changes show once the adapter is notified.
 */
package com.mivator.labor.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.R;

import java.util.List;

/**
 * Label chips of a job post: head-count and work kinds.
 */
public class JobInformationLabelAdapter extends RecyclerView.Adapter<JobInformationLabelAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;

    public JobInformationLabelAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false: RecyclerView attaches the view itself; the parent only supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.job_information_label_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.label.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no labels.
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        MyViewHolder(View view) {
            super(view);
            // Looked up once here so binding does not search the view tree.
            label = (TextView) view.findViewById(R.id.job_label);
        }
    }
}
