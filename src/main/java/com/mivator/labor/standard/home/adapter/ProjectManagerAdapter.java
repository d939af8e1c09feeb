/*
 * Lists ProjectInfo records with name, address, manager, a start-to-completion period and a follow
 * icon driven by each record's isCollect, where 1 means followed. Tapping an unfollowed icon
 * follows at once; tapping a followed one opens a full-screen confirmation popup whose confirm
 * button unfollows. Both paths change isCollect and then call concernProject, which sends the new
 * value with the user id from the loginInfo preferences. The shared flag getNetDataIng_project
 * lets one request run at a time, and undoCollect flips isCollect back and rebinds every row.
 */
package com.mivator.labor.standard.home.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.utils.ToastUtils;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.impl.NetCompanyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists projects with a follow toggle. The icon and the isCollect value are updated at once,
 * before the server call is made, and switched back when the call is dropped or fails.
 */
public class ProjectManagerAdapter extends RecyclerView.Adapter<ProjectManagerAdapter.MyViewHolder> {
    public interface OnItemClickListener {
        /**
         * Receives the tapped position and that project's isCollect as read at tap time.
         */
        void onItemClick(int position, int isCollect);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private Context mContext;
    private List<ProjectInfo> data;
    /**
     * True while no follow request is running: the request's onPrepare callback clears it, and
     * onSuccess, onException and onFail set it again. It starts true, so the first request is
     * sent.
     */
    private boolean getNetDataIng_project = true;

    public ProjectManagerAdapter(Context context, List<ProjectInfo> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public ProjectManagerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.project_page_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ProjectInfo bean = data.get(position);
        if (bean != null) {
            holder.mNameView.setText(bean.getProjectName());
            holder.mAddressView.setText(bean.getAddress());
            holder.mManagerNameView.setText("项目经理：" + bean.getPmName());
            // The icon is chosen from isCollect on every bind, which is what lets undoCollect
            // restore it by changing the value and rebinding.
            if (1 == bean.getIsCollect()) {
                holder.mInterested.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_have_attention));
            } else {
                holder.mInterested.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_not_attention));
            }
            //利用simpleDateFormat类和date类进行时间的转换，获取“yyyy.MM.dd”形式的开工时间和竣工时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date sD = new Date(bean.getStartDate());
            Date eD = new Date(bean.getCompleteDate());
            String sDate = sdf.format(sD);
            String eDate = sdf.format(eD);
            // A date that formats as 1970.01.01 is treated as missing and blanked.
            if ("1970.01.01".equals(sDate)) {
                sDate = "";
            }
            if ("1970.01.01".equals(eDate)) {
                eDate = "";
            }
            StringBuilder builder = new StringBuilder("项目周期：");
            // The period is shown only when both dates are present; if either is missing the label
            // stands alone with no dates after it.
            if (!"".equals(sDate) && !"".equals(eDate)) {
                builder.append(sDate);
                builder.append(" - ");
                builder.append(eDate);
            }
            holder.mTimeView.setText(builder.toString());
            //item点击事件
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // isCollect is read from data when tapped, not at bind time, so it
                        // reflects any toggle made since the row was bound.
                        mItemClickListener.onItemClick(position, data.get(position).getIsCollect());
                    }
                }
            });
            //设置关注事件，未关注，对项目进行关注，已经关注，弹出取消弹窗
            holder.mInterested.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check reads the current isCollect, so a second tap after following opens
                    // the popup instead of following again.
                    if (1 == data.get(position).getIsCollect()) {
                        showAttentionPopWindow(view, bean.getProjectName(), holder.mInterested, bean.getProjectCode(), position);
                    } else {
                        // The icon and the value change before concernProject because the request
                        // sends isCollect as it stands, 1 on this path.
                        holder.mInterested.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_have_attention));
                        data.get(position).setIsCollect(1);
                        concernProject(bean.getProjectCode(), position);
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
        TextView mAddressView;
        TextView mManagerNameView;
        TextView mTimeView;
        ImageView mInterested;
        LinearLayout mItemView;

        MyViewHolder(View itemView) {
            super(itemView);
            mItemView = (LinearLayout) itemView.findViewById(R.id.item_view);
            mInterested = (ImageView) itemView.findViewById(R.id.project_attention);
            mNameView = (TextView) itemView.findViewById(R.id.project_name);
            mAddressView = (TextView) itemView.findViewById(R.id.project_address);
            mManagerNameView = (TextView) itemView.findViewById(R.id.project_manager_name);
            mTimeView = (TextView) itemView.findViewById(R.id.project_time);
        }
    }

    /**
     * The size is taken before clearing so the removal notice covers every row; data is the list
     * passed to the constructor, so the caller's list is emptied as well.
     */
    public void clear() {
        int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
    }

    //显示取消关注弹窗
    public void showAttentionPopWindow(View view, String name, ImageView mAttentionView, String projectCode, int position) {
        // Inflated with a null parent, so the popup's size comes from the PopupWindow constructor
        // and not from the layout root.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_define_attention, null);
        // MATCH_PARENT for both width and height makes the popup cover the screen. The last
        // argument makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View ll_pop_background = contentView.findViewById(R.id.ll_pop_background);
        // Tapping the background dismisses the popup and leaves the follow state unchanged.
        ll_pop_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView textView = (TextView) contentView.findViewById(R.id.cancel_attention_info);
        textView.setText("确定要取消关注" + name + "吗？");
        TextView cancel_attention = (TextView) contentView.findViewById(R.id.cancel_attention);
        cancel_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消关注项目
                mAttentionView.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.project_not_attention));
                // Flipped before the request because concernProject sends this value.
                data.get(position).setIsCollect(0);
                concernProject(projectCode, position);
                popupWindow.dismiss();
            }
        });
        TextView mClosePopView = (TextView) contentView.findViewById(R.id.close_pop);
        mClosePopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // The interceptor returns false, so touches are not consumed here and reach the popup's
        // own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent));
        // Shown at the bottom end of the window that holds view; with both dimensions MATCH_PARENT
        // and zero offsets it covers the whole screen.
        popupWindow.showAtLocation(view, Gravity.END | Gravity.BOTTOM, 0, 0);
    }

    //关注或取消关注项目
    private void concernProject(final String projectCode, final int position) {
        // If a request is already in flight, the call is dropped, and the icon and isCollect that
        // were already changed are switched back, as they are when the request fails.
        final ProjectInfo project = data.get(position);
        if (getNetDataIng_project) {
            // The user id comes from the loginInfo preferences and is an empty string when none
            // was stored.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
            String userId = sharedPreferences.getString("userId", "");
            // The second argument is the new isCollect as text, "1" to follow or "0" to unfollow;
            // the two 5 * 1000 values, 5000 each, are passed through to NetCompanyManager.
            NetCompanyManager.getInstance().concernProject(projectCode, String.valueOf(data.get(position).getIsCollect()), userId, 5 * 1000, 5 * 1000, new CommonBooleanListener() {
                @Override
                public void onSuccess() {
                    getNetDataIng_project = true;
                }

                @Override
                public void onPrepare(String msg) {
                    // Closing the gate here means a tap that arrives before a completion callback
                    // is dropped and undone.
                    getNetDataIng_project = false;
                }

                @Override
                public void onException(Exception e) {
                    getNetDataIng_project = true;
                    // project was captured before the call, so the undo reaches the same record
                    // even if positions shift while the request runs.
                    undoCollect(project);
                }

                @Override
                public void onFail(String msg) {
                    getNetDataIng_project = true;
                    undoCollect(project);
                    ToastUtils.showShort(mContext, msg);
                }
            });
        } else {
            undoCollect(project);
        }
    }

    /**
     * 1 - value turns 1 into 0 and 0 into 1; notifyDataSetChanged then rebinds every row so each
     * icon matches its restored value.
     */
    private void undoCollect(ProjectInfo project) {
        project.setIsCollect(1 - project.getIsCollect());
        notifyDataSetChanged();
    }
}
