/*
 * Binds a list of ProjectInfo records to project rows, each showing a shortened name with a
 * contract-type suffix, a three-line introduction and a coloured status label. When the type
 * passed to the constructor is "home", at most HOME_NUMBER rows are shown; any other type shows
 * the whole list. The row count is worked out in the constructor, where it is kept in itemCount to
 * find the last row, and again in getItemCount on each call. Row taps reach the listener set
 * through setOnItemClickListener, with the position the row was bound at.
 */
package com.mivator.labor.standard.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.ProjectInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAttentionProjectAdapter extends RecyclerView.Adapter<MyAttentionProjectAdapter.MyViewHolder> {
    /**
     * Cap on the number of rows in "home" mode; a list of 5 projects shows only its first 3.
     */
    private final int HOME_NUMBER = 3;
    private Context mContext;
    private List<ProjectInfo> data;
    private String type;
    /**
     * Row count fixed at construction; onBindViewHolder uses it only to hide the divider under the
     * last row, and it is not recomputed if data later changes size.
     */
    private int itemCount;

    //点击事件监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * The click handlers read this field when tapped, so a listener set after binding still
     * receives taps, and with no listener set taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyAttentionProjectAdapter(Context context, String type, List<ProjectInfo> data) {
        this.mContext = context;
        this.data = data;
        this.type = type;
        if (type.equals("home")) {
            //判断是首页列表还是我的关注列表
            if (data != null && data.size() > HOME_NUMBER) {
                this.itemCount = HOME_NUMBER;
            } else {
                this.itemCount = data.size();
            }
        } else {
            this.itemCount = data.size();
        }
    }

    @Override
    public MyAttentionProjectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.my_attention_project_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyAttentionProjectAdapter.MyViewHolder holder, final int position) {
        ProjectInfo bean = data.get(position);
        if (bean != null) {
            //设置项目名称，超长省略显示，并拼接项目类型
            StringBuffer buffer = new StringBuffer(bean.getProjectName());
            // Names over 8 characters are cut to 8 and followed by "..."; a 12-character name
            // shows its first 8 characters, the dots and then the type suffix. Project type "16"
            // gets the contracting suffix and every other type the participating one.
            if (buffer.length() > 8) {
                buffer.setLength(8);
                buffer.append("...");
            }
            if (bean.getProjectType().equals("16")) {
                buffer.append("(承包)");
            } else {
                buffer.append("(参建)");
            }
            holder.mNameText.setText(buffer.toString());
            //获取施工单位，项目所在地，开工时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // getStartDate is taken as epoch milliseconds and formatted as year.month.day in the
            // device's default time zone.
            Date sD = new Date(bean.getStartDate());
            String startTime = sdf.format(sD);
            holder.mIntroduceText.setText(getIntroduceText(bean.getOwnerName(), bean.getArea(), startTime));
            //根据项目状态设置不同的项目状态文字
            if (bean.getProjectStatus().equals("1")) {
                holder.mStatusText.setText("筹备中");
                holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else if (bean.getProjectStatus().equals("2")) {
                holder.mStatusText.setText("立项中");
                holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else if (bean.getProjectStatus().equals("3")) {
                holder.mStatusText.setText("在建中");
                holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else if (bean.getProjectStatus().equals("4")) {
                holder.mStatusText.setText("已完工");
                holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.gray_99));
            } else if (bean.getProjectStatus().equals("5")) {
                holder.mStatusText.setText("已停工");
                holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.gray_99));
            }
            //设置item主体点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            //控制最后一行分隔线不显示
            if (position == itemCount - 1) {
                holder.mLineView.setVisibility(View.GONE);
            } else {
                holder.mLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (type.equals("home")) {
            if (data != null && data.size() > HOME_NUMBER) {
                return HOME_NUMBER;
            } else {
                return data.size();
            }
        } else {
            return data.size();
        }
    }

    /**
     * Builds the introduction as three labelled lines joined by \r\n: the owner name, the area and
     * the formatted start date, in that order.
     */
    private String getIntroduceText(String owner, String projectAdd, String openingTime) {
        StringBuffer buffer = new StringBuffer("施工单位：");
        buffer.append(owner);
        buffer.append("\r\n");
        buffer.append("项目所在地：");
        buffer.append(projectAdd);
        buffer.append("\r\n");
        buffer.append("开工时间：");
        buffer.append(openingTime);
        return buffer.toString();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id follows the slot in the list, not the project in it.
        return position;
    }

    //对应的ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mNameText;
        TextView mIntroduceText;
        TextView mStatusText;
        RelativeLayout mItemView;
        View mLineView;

        MyViewHolder(View itemView) {
            super(itemView);
            mNameText = (TextView) itemView.findViewById(R.id.project_name);
            mIntroduceText = (TextView) itemView.findViewById(R.id.project_introduce);
            mStatusText = (TextView) itemView.findViewById(R.id.project_status);
            mItemView = (RelativeLayout) itemView.findViewById(R.id.itemView);
            mLineView = itemView.findViewById(R.id.interval_line);
        }
    }

}
