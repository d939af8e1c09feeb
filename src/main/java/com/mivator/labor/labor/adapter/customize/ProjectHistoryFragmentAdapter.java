/*
 * Binds a person's project history into a list, one row per ProjectInfo, filling project name,
 * work type, entry time and exit time. Rows are inflated from the project history item layout. The
 * holder looks up the four text views once, and each bind copies the record's getter values into
 * them as they are, with no formatting.
 */
package com.mivator.labor.labor.adapter.customize;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.ProjectInfo;

import java.util.List;

/**
 * 人员详情的项目经历列表适配器
 */

public class ProjectHistoryFragmentAdapter extends RecyclerView.Adapter<ProjectHistoryFragmentAdapter.MyViewHolder> {

    private Context mContext;

    private List<ProjectInfo> data;

    public ProjectHistoryFragmentAdapter(Context mContext, List<ProjectInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_person_detail_project_history_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProjectInfo projectInfo = data.get(position);
        // A null entry leaves the row's views untouched, so no setText call happens for that
        // position.
        if(projectInfo != null) {
            holder.entryTime.setText(projectInfo.getEntryTime());
            holder.exitTime.setText(projectInfo.getExitTime());
            holder.projectName.setText(projectInfo.getProjectName());
            holder.workTypeName.setText(projectInfo.getWorkTypeName());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The work type and the two times use the project_history_* ids, while the name uses the
     * shared project_name id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView projectName;
        TextView workTypeName;
        TextView entryTime;
        TextView exitTime;

        MyViewHolder(View view) {
            super(view);
            projectName = view.findViewById(R.id.project_name);
            workTypeName = view.findViewById(R.id.project_history_work_kind);
            entryTime = view.findViewById(R.id.project_history_in_time);
            exitTime = view.findViewById(R.id.project_history_out_time);
        }
    }
}
