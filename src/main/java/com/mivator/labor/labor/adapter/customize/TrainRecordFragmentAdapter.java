/*
 * Lists a person's training records, one row per TrainInfo, filling project, course name, date,
 * training type, trainer and description. Rows come from the train record item layout, and the
 * holder resolves the six text views once. Each bind copies the record's fields in, converting
 * only the training time.
 */
package com.mivator.labor.labor.adapter.customize;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.TrainInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 人员详情的培训记录列表适配器
 */

public class TrainRecordFragmentAdapter extends RecyclerView.Adapter<TrainRecordFragmentAdapter.MyViewHolder> {

    private Context mContext;

    private List<TrainInfo> data;

    public TrainRecordFragmentAdapter(Context mContext, List<TrainInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_person_detail_train_record_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TrainInfo trainInfo = data.get(position);
        // A null record skips all setText calls for that row.
        if(trainInfo != null) {
            holder.projectName.setText(trainInfo.getProjectName());
            holder.courseName.setText(trainInfo.getTrainingName());
            // The training time is read as epoch milliseconds and shown as yyyy-MM-dd in the
            // default time zone, so 86400000 becomes 1970-01-02 where that zone is UTC.
            long timestamp = trainInfo.getTrainingTime();
            Date date = new Date(timestamp);
            // A fresh formatter per bind keeps SimpleDateFormat, which holds mutable state, local
            // to this call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            holder.trainTime.setText(sdf.format(date));
            holder.trainType.setText(trainInfo.getTrainingTypeName());
            holder.trainPeople.setText(trainInfo.getTrainer());
            holder.trainBrief.setText(trainInfo.getDescription());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Field names differ from the layout ids: the trainer goes into trainPeople and the
     * description into trainBrief.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView projectName;

        TextView trainTime;

        TextView courseName;

        TextView trainType;

        TextView trainPeople;

        TextView trainBrief;

        MyViewHolder(View view) {
            super(view);
            projectName = view.findViewById(R.id.project_name);
            trainTime = view.findViewById(R.id.train_record_train_time);
            courseName = view.findViewById(R.id.train_record_course_name);
            trainType = view.findViewById(R.id.train_record_train_type);
            trainPeople = view.findViewById(R.id.train_record_train_people);
            trainBrief = view.findViewById(R.id.train_record_train_brief);
        }
    }
}
