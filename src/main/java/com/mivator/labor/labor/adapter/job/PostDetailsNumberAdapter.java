/*
 * Binds PostRecordInfo records into rows showing a round avatar, a name, a dated line and a status
 * label, and lets each row place a phone call. The type given to the constructor picks the row
 * style: 1 shows a browse date and a saved marker, and any other value shows an application date
 * with a handled or unhandled tag. Row taps and confirmed calls go back to the host through
 * OnClickRefreshListener. A call runs in a fixed order: permission request, confirm popup,
 * listener callback, then the dialer.
 */
package com.mivator.labor.labor.adapter.job;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.mivator.labor.R;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.common.model.WageBean;
import com.mivator.labor.common.utils.PopWindowUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.velravex.labor.net.bean.PostRecordInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class PostDetailsNumberAdapter extends RecyclerView.Adapter<PostDetailsNumberAdapter.MyViewHolder> {

    /**
     * Kept as an Activity because it serves Glide, RxPermissions, the popup and startActivity for
     * the call intent.
     */
    private Activity mContext;
    private List<PostRecordInfo> data;
    /**
     * A value of 1 selects the browse layout for every row, and any other value selects the
     * application layout.
     */
    private int type;
    /**
     * Written only inside the permission callback, so it stays null until the first granted call
     * tap.
     */
    private PopWindowUtil popWindowUtil;

    /**
     * Both callbacks receive the adapter position that was captured when the row was bound.
     */
    public interface OnClickRefreshListener {
        void onClickItem(int position);

        void onCallPhone(int position);
    }

    /**
     * May stay null, and every call site checks it before use.
     */
    private OnClickRefreshListener onClickRefreshListener;

    public void setOnClickRefreshListener(OnClickRefreshListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
    }

    public PostDetailsNumberAdapter(Activity mContext, int type, List<PostRecordInfo> data) {
        this.mContext = mContext;
        this.type = type;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_job_more_information_browse_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // This listener is set before the null check on the record, so a row whose record is null
        // still reports taps.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickRefreshListener != null) {
                    onClickRefreshListener.onClickItem(position);
                }
            }
        });

        final PostRecordInfo info = data.get(position);

        if (info != null) {
            holder.name.setText(info.getWorkName());
            // The avatar URL is the photoHead string resource followed by the record's head image
            // path. A failed load shows default_head, and the image is cropped round.
            Glide.with(mContext).load(mContext.getResources().getString(R.string.photoHead) + info.getHeadImage()).error(R.mipmap.default_head).transform(new GlideCircleTransform(mContext)).into(holder.headImage);

            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // The record's date is in epoch milliseconds and is shown as year.month.day in the
            // device's default time zone.
            Date date = new Date(info.getCreateDate());
            if (type == 1) {
                holder.time.setText(String.format("浏览时间 %s", format.format(date)));
                // Visibility is set in both branches because a recycled holder keeps the state of
                // the record it showed before.
                if (info.getIsEnshrine() == 1) {
                    holder.enshrine.setVisibility(View.VISIBLE);
                } else {
                    holder.enshrine.setVisibility(View.GONE);
                }
            } else {
                holder.time.setText(String.format("申请时间 %s", format.format(date)));
                // In this mode the saved-marker view is reused as a status tag and is always
                // shown. Both states use the same gray colour, and only the wording differs.
                holder.enshrine.setVisibility(View.VISIBLE);
                if (info.getIsDispose() == 1) {
                    holder.enshrine.setText("已处理");
                    holder.enshrine.setTextColor(ContextCompat.getColor(mContext, R.color.gray_66));
                } else {
                    holder.enshrine.setText("未处理");
                    holder.enshrine.setTextColor(ContextCompat.getColor(mContext, R.color.gray_66));
                }
            }

            // A new listener is bound on every bind and captures this row's record and position,
            // so a recycled holder dials the number of the record it currently shows.
            holder.callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 申请打电话权限
                    RxPermissions.getInstance(mContext).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            // If the request is denied, a toast asks the user to enable the phone
                            // permission in settings, and nothing is dialed.
                            if (granted) {
                                // getSingleton builds a new popup util on each tap, so this
                                // field holds the one of the last row tapped.
                                popWindowUtil = PopWindowUtil.getSingleton(mContext);
                                popWindowUtil.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
                                    @Override
                                    public void onClickOk(int pos, List<Integer> buttonPos, WageBean wageBean) {
                                        if (onClickRefreshListener != null) {
                                            onClickRefreshListener.onCallPhone(position);
                                        }
                                        // 直接跳转打电话
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        Uri data = Uri.parse("tel:" + info.getCellPhone());
                                        intent.setData(data);
                                        // ACTION_CALL dials without further user input and needs
                                        // CALL_PHONE at runtime, so the grant is checked again
                                        // right before starting the activity. If the grant is
                                        // missing, the confirm tap ends here.
                                        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        mContext.startActivity(intent);
                                    }
                                });
                                // The popup is centred vertically, shows the number in its
                                // message, and uses cancel and confirm as its two button labels.
                                popWindowUtil.showPopWindow("是否拨打 " + info.getCellPhone(), "取消", "确定", Gravity.CENTER_VERTICAL);
                            } else {
                                ToastUtils.showShort(mContext, "权限不足，请去设置中开启“拨打电话”权限");
                            }
                        }
                    });
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // This reads the caller's list directly, so the host must call a notify method after
        // changing it.
        return data.size();
    }

    /**
     * Finds the row's views once per inflation, so that each bind avoids repeated findViewById
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView headImage;
        TextView name;
        TextView time;
        TextView enshrine;
        TextView callPhone;

        MyViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_click_layout);
            headImage = (ImageView) view.findViewById(R.id.people_head_image);
            name = (TextView) view.findViewById(R.id.people_name);
            time = (TextView) view.findViewById(R.id.time);
            enshrine = (TextView) view.findViewById(R.id.is_enshrine);
            callPhone = (TextView) view.findViewById(R.id.call_phone);
        }
    }

}
