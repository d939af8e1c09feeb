/*
 * Lists a person's reward and punishment records, one row per RewardAndPunishmentInfo. Each bind
 * picks the reward or punishment icon from the record's type and builds the four field labels from
 * a matching prefix. It then fills in the project, team, date, level, type and details text. The
 * holder finds every view once when the row is created; binding reads only the record at that
 * position.
 */
package com.mivator.labor.labor.adapter.customize;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.RewardAndPunishmentInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 人员详情的奖惩记录列表适配器
 */

public class RewardAndPunishRecordFragmentAdapter extends RecyclerView.Adapter<RewardAndPunishRecordFragmentAdapter.MyViewHolder> {

    private Context mContext;

    private List<RewardAndPunishmentInfo> data;

    public RewardAndPunishRecordFragmentAdapter(Context mContext, List<RewardAndPunishmentInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_person_detail_rewards_and_punishments_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RewardAndPunishmentInfo rewardAndPunishmentInfo = data.get(position);
        if(rewardAndPunishmentInfo != null) {

            String titleName;
            // A type of 0 selects the reward icon and prefix; every other value, not only 1,
            // selects the punishment ones.
            if(rewardAndPunishmentInfo.getGrType() == 0) {
                holder.image.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_reward));
                titleName = "奖励";
            } else {
                holder.image.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_punishment));
                titleName = "惩罚";
            }

            // The same prefix feeds all four labels, so with type 0 they read 奖励类型, 奖励级别, 奖励时间 and
            // 奖励说明, and with any other type 惩罚 replaces 奖励.
            holder.typeTitle.setText(String.format("%s类型", titleName));
            holder.levelTitle.setText(String.format("%s级别", titleName));
            holder.timeTitle.setText(String.format("%s时间", titleName));
            holder.explanationTitle.setText(String.format("%s说明", titleName));

            holder.projectName.setText(rewardAndPunishmentInfo.getProjectName());
            // The team name goes into the view held as className.
            holder.className.setText(rewardAndPunishmentInfo.getTeamName());
            // The time is treated as epoch milliseconds and formatted as a calendar date in the
            // device's default time zone; for example, 0 gives 1970-01-01 where that zone is UTC.
            long timestamp = rewardAndPunishmentInfo.getTime();
            Date date = new Date(timestamp);
            // A new formatter is created on each bind, so no SimpleDateFormat instance is shared
            // between rows.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            holder.time.setText(sdf.format(date));
            holder.levelName.setText(rewardAndPunishmentInfo.getLevName());
            holder.typeName.setText(rewardAndPunishmentInfo.getTypeName());
            holder.explanation.setText(rewardAndPunishmentInfo.getDetails());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Pairs each value view with its label view, all under the rewards_and_punishments id prefix.
     * The plain ids get the prefixed titles and the _content ids get the record data.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView projectName;

        ImageView image;

        TextView className;
        LinearLayout typeLayout;
        TextView typeTitle;
        TextView typeName;

        TextView levelTitle;
        TextView levelName;

        TextView timeTitle;
        TextView time;

        TextView explanationTitle;
        TextView explanation;

        MyViewHolder(View view) {
            super(view);
            projectName = view.findViewById(R.id.project_name);
            image = view.findViewById(R.id.reward_or_punishment_image);
            className = view.findViewById(R.id.rewards_and_punishments_project_class);
            typeLayout = view.findViewById(R.id.rewards_and_punishments_type_layout);
            typeTitle = view.findViewById(R.id.rewards_and_punishments_type);
            typeName = view.findViewById(R.id.rewards_and_punishments_type_content);
            levelTitle = view.findViewById(R.id.rewards_and_punishments_level);
            levelName = view.findViewById(R.id.rewards_and_punishments_level_content);
            timeTitle = view.findViewById(R.id.rewards_and_punishments_time);
            time = view.findViewById(R.id.rewards_and_punishments_time_content);
            explanationTitle = view.findViewById(R.id.rewards_and_punishments_explanation);
            explanation = view.findViewById(R.id.rewards_and_punishments_explanation_content);
        }
    }
}
