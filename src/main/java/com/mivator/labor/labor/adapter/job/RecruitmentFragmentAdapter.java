/*
 * Renders job posts as cards showing a title, description, salary text, creation date, a grid of
 * tag chips, and delete and refresh buttons. Each bind derives the salary string from the salary
 * type code. It also builds the chip list from the recruit count plus the comma-separated worker
 * type names and hands that list to a nested JobInformationLabelAdapter. Delete, refresh and card
 * taps are forwarded through OnClickRefreshListener. A delete tap greys the card at once, and on
 * every bind the record's isDel value decides whether the card shows that same greyed look.
 */
package com.mivator.labor.labor.adapter.job;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.PostInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecruitmentFragmentAdapter extends RecyclerView.Adapter<RecruitmentFragmentAdapter.MyViewHolder> {

    private Context mContext;
    private List<PostInfo> data;
    /**
     * Built once in the constructor and reused by every bind, rendering dates as year-month-day.
     */
    private SimpleDateFormat format;

    public interface OnClickRefreshListener {
        void onClickDelete(int position);

        void onClickRefresh(int position);

        void onClickItem(int position);
    }

    private OnClickRefreshListener onClickRefreshListener;

    public void setOnClickRefreshListener(OnClickRefreshListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
    }

    public RecruitmentFragmentAdapter(Context mContext, List<PostInfo> data) {
        this.mContext = mContext;
        this.data = data;
        format = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_recruitment_job_information_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The delete button acts only while it shows the active label. After a tap it shows the
        // deleted label and hides refresh, so onClickDelete fires at most once until the row is
        // rebound.
        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("删除".equals(holder.buttonDelete.getText().toString())) {
                    holder.buttonDelete.setText("已删除");
                    holder.buttonDelete.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder.buttonDelete.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_gray_frame_background));
                    holder.buttonRefresh.setVisibility(View.GONE);
                    if (onClickRefreshListener != null) {
                        onClickRefreshListener.onClickDelete(position);
                    }
                }
            }
        });
        holder.buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickRefreshListener != null) {
                    onClickRefreshListener.onClickRefresh(position);
                }
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickRefreshListener != null) {
                    onClickRefreshListener.onClickItem(position);
                }
            }
        });

        final PostInfo info = data.get(position);

        if (info != null) {
            holder.jobName.setText(info.getRecruitStation());
            holder.jobDescription.setText(info.getDescription());
            // The salary text depends on the type code. "1" shows negotiable, "2" shows the
            // content per day, and "3" shows a per-day range from content to text. Any other
            // value, including null, shows the content per square metre. For example, type "3"
            // with content 200 and text 300 shows 200 - 300元/天.
            String salaryType = info.getSalaryType();
            if ("1".equals(salaryType)) {
                holder.salary.setText("面议");
            } else if ("2".equals(salaryType)) {
                holder.salary.setText(info.getSalaryContent() + "元/天");
            } else if ("3".equals(salaryType)) {
                holder.salary.setText(info.getSalaryContent() + " - " + info.getSalaryText() + "元/天");
            } else {
                holder.salary.setText(info.getSalaryContent() + "元/平米");
            }

            // The creation date is in epoch milliseconds and is shown in the default time zone.
            Date date = new Date(info.getCreateDate());
            holder.time.setText(format.format(date));
            // The first chip is the recruit count, which gets the person suffix unless it already
            // contains it, so 5 becomes 5人 while 5人 stays unchanged.
            List<String> strings = new ArrayList<>();
            if (!info.getRecruitNumber().contains("人")) {
                strings.add(info.getRecruitNumber() + "人");
            } else {
                strings.add(info.getRecruitNumber());
            }
            // Empty pieces from the split are dropped, so a value like ",a,,b" yields only the
            // chips a and b.
            String[] mStrings = info.getWorkerTypeNames().split(",");
            for (String string : mStrings) {
                if (!"".equals(string)) {
                    strings.add(string);
                }
            }
            // Both branches set the text, colour, background and refresh visibility because
            // holders are recycled. The delete handler checks this same label text to decide
            // whether to act.
            if ("1".equals(info.getIsDel())) {
                holder.buttonDelete.setText("已删除");
                holder.buttonRefresh.setVisibility(View.GONE);
                holder.buttonDelete.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                holder.buttonDelete.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_gray_frame_background));
            } else {
                holder.buttonDelete.setText("删除");
                holder.buttonRefresh.setVisibility(View.VISIBLE);
                holder.buttonDelete.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                holder.buttonDelete.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_blue_frame_background));
            }

            // A new label adapter and a three-column staggered layout manager are installed on the
            // nested list on every bind.
            JobInformationLabelAdapter adapter = new JobInformationLabelAdapter(mContext, strings);
            holder.mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            holder.mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView jobName;
        TextView jobDescription;
        RecyclerView mRecyclerView;
        TextView buttonDelete;
        TextView buttonRefresh;
        TextView time;
        TextView salary;
        RelativeLayout itemLayout;

        MyViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_job_information_item);
            buttonDelete = (TextView) view.findViewById(R.id.job_information_item_btn_delete);
            buttonRefresh = (TextView) view.findViewById(R.id.job_information_item_btn_refresh);
            jobName = (TextView) view.findViewById(R.id.job_information_item_job_name);
            jobDescription = (TextView) view.findViewById(R.id.job_information_item_job_description);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.job_label_recycler_view);
            salary = (TextView) view.findViewById(R.id.my_collection_item_salary);
            time = (TextView) view.findViewById(R.id.my_collection_item_time);
        }
    }

}
