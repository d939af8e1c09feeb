/*
 * Lists the people on one payroll sheet, read-only: name, id card number set through
 * IdCardNumberUtil, pay due, paid and remaining amounts, and a round head photo loaded with Glide.
 * The sheet status given to the constructor decides, for every row alike, whether a signed or
 * unsigned label is shown.
 */
package com.mivator.labor.standard.project.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.velravex.labor.net.bean.PayRollInfo;

import java.util.List;

/**
 * 工资表适配器
 */
public class SalarySheetDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PayRollInfo> data;
    /**
     * Status of the whole sheet, fixed at construction; only 3 and 50 make the signature label
     * visible.
     */
    private int status;

    /*
     * 初始化：解析参数
     */
    public SalarySheetDetailAdapter(Context context, int status, List<PayRollInfo> data) {
        this.context = context;
        this.status=status;
        this.data = data;
    }

    /*
     * 列表条目个数
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /*
     * 获取指定位置的数据
     */
    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    /*
     * 获取每个控件，显示数据适配
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if(view == null){
            viewHolder = new ViewHolder();
            //设置每个item的布局
            view = LayoutInflater.from(context).inflate(R.layout.salary_sheet_detail_item, null);
            viewHolder.head = (ImageView) view.findViewById(R.id.worker_image);
            viewHolder.name = (TextView) view.findViewById(R.id.browse_people_name);
            viewHolder.payAmount = (TextView) view.findViewById(R.id.worker_payAmount);
            viewHolder.actualAmount = (TextView) view.findViewById(R.id.worker_actualAmount);
            viewHolder.balanceAmount = (TextView) view.findViewById(R.id.worker_balanceAmount);
            viewHolder.idCardNumber = (TextView) view.findViewById(R.id.worker_idCardNumber);
            viewHolder.signature = (TextView) view.findViewById(R.id.worker_signature);
            view.setTag(viewHolder);//把viewHolder载体装置在view
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        PayRollInfo info = data.get(position);
        if(info != null){
            viewHolder.name.setText(info.getWorkerName());
            // Amounts go through String.valueOf with no fixed decimals, so a value of 3000 shows
            // as 3000.0, unlike the two-decimal format of the project lists.
            viewHolder.payAmount.setText("应发金额    ￥"+String.valueOf(info.getPayAmount()));
            viewHolder.actualAmount.setText("实发金额    ￥"+String.valueOf(info.getActualAmount()));
            viewHolder.balanceAmount.setText("剩余金额    ￥"+String.valueOf(info.getBalanceAmount()));
            if(3==this.status||50==this.status){
                viewHolder.signature.setVisibility(View.VISIBLE);
                // Only the exact string "1" counts as signed; null or any other value shows the
                // unsigned label in blue.
                if("1".equals(info.getIsSign())){
                    viewHolder.signature.setText("已签字");
                    viewHolder.signature.setTextColor(ContextCompat.getColor(context,R.color.orange));
                }else {
                    viewHolder.signature.setText("未签字");
                    viewHolder.signature.setTextColor(ContextCompat.getColor(context,R.color.blue));
                }
            }else {
                // GONE also frees the label's space in the row.
                viewHolder.signature.setVisibility(View.GONE);
            }
            IdCardNumberUtil.setIdCardNumber(info.getIdCardNumber(),viewHolder.idCardNumber);
            // The photo address is the photoHead string resource followed by the worker's image
            // path. The default head image is used when loading fails, and GlideCircleTransform
            // crops the photo round.
            Glide.with(context).load(context.getResources().getString(R.string.photoHead)+info.getHeadImage())
                    .error(R.mipmap.default_head)
                    .transform(new GlideCircleTransform(context)).into(viewHolder.head);
        }
        return view;
    }

    /*
     * 必须的，获取每个数据的id
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class ViewHolder {
        ImageView head;
        TextView idCardNumber;
        TextView name,payAmount,actualAmount,balanceAmount,signature;
    }
}
