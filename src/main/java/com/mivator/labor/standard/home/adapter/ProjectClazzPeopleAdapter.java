/*
 * Shows workers from a WorkerInfo list, each with a name, a second text line, a round head photo,
 * a presence icon and a helmet-binding button. The constructor's flag picks the second line:
 * "class" shows the work kind and anything else the team name. The status passed in sets the mode:
 * 1 marks every row as present and shows the helmet button, while any other value shows each
 * worker's own presence and hides the button. Row taps and helmet-button taps go to the two
 * methods of one listener, each with the bound position.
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
import com.velravex.labor.net.bean.WorkerInfo;

import java.util.List;

public class ProjectClazzPeopleAdapter extends RecyclerView.Adapter<ProjectClazzPeopleAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);

        /**
         * Called from the helmet button, which is visible only when the adapter was built with
         * status 1.
         */
        void onBindClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    private Context mContext;
    private List<WorkerInfo> data;
    private String source;// 来源：班组统计:class
    private int joinStatus; // 在场状态 1：在场

    public ProjectClazzPeopleAdapter(Context context, String flag, int status, List<WorkerInfo> data) {
        this.mContext = context;
        this.data = data;
        this.source = flag;
        this.joinStatus = status;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.project_clazz_people_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        WorkerInfo bean = data.get(position);
        if (bean != null) {
            holder.mPeopleNameView.setText(bean.getWorkerName());
            // 工种/ 劳务公司
            if ("class".equals(source)) {
                holder.mPeopleKindView.setText(bean.getWorkKind());
            } else {
                holder.mPeopleKindView.setText(bean.getTeamName());
            }
            //在场列表显示绑定安全帽按钮，否则按工人状态显示图标
            if (joinStatus == 1) {
                // In this mode every row uses the present icon whatever the worker's own
                // joinStatus is.
                holder.mStatusView.setBackground(mContext.getResources().getDrawable(R.mipmap.worker_in_to_area));
                holder.mBindHelmetView.setVisibility(View.VISIBLE);
            } else {
                // Outside that mode a worker joinStatus of 2 counts as present; any other value, 1
                // included, shows the away icon.
                if (2 == bean.getJoinStatus()) {
                    holder.mStatusView.setBackground(mContext.getResources().getDrawable(R.mipmap.worker_in_to_area));
                } else {
                    holder.mStatusView.setBackground(mContext.getResources().getDrawable(R.mipmap.worker_out_to_area));
                }
                holder.mBindHelmetView.setVisibility(View.GONE);
            }

            // The photo URL is the photoHead string resource followed by the worker's headImage;
            // if loading fails Glide shows default_head, and GlideCircleTransform crops the image
            // to a circle.
            Glide.with(mContext)
                    .load(mContext.getResources().getString(R.string.photoHead) + bean.getHeadImage())
                    .error(R.mipmap.default_head)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.mHeadView);

            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            //根据workerInfo.getShImei()，是否为空，判断显示内容
            String shImei = bean.getShImei();
            // A null or empty shImei shows the bind prompt; otherwise the stored value is shown
            // trimmed. The text is set even when the button is hidden.
            if (shImei == null || "".equals(shImei)) {
                holder.mBindHelmetView.setText("绑定安全帽");
            }else{
                holder.mBindHelmetView.setText(shImei.trim());
            }
            // The lambda reads onItemClickListener when tapped, so a listener set after binding
            // still gets the bind click.
            holder.mBindHelmetView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onBindClick(position);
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
        TextView mPeopleNameView;
        TextView mPeopleKindView;
        TextView mBindHelmetView;
        ImageView mHeadView;
        ImageView mStatusView;
        RelativeLayout mItemView;

        MyViewHolder(View itemView) {
            super(itemView);
            mItemView = (RelativeLayout) itemView.findViewById(R.id.item_view);
            mPeopleNameView = (TextView) itemView.findViewById(R.id.people_name);
            mPeopleKindView = (TextView) itemView.findViewById(R.id.clazz_people_kind);
            mBindHelmetView = (TextView) itemView.findViewById(R.id.bind_helmet);
            mHeadView = (ImageView) itemView.findViewById(R.id.clazz_head_image);
            mStatusView = (ImageView) itemView.findViewById(R.id.worker_status);
        }
    }
}
