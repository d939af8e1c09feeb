/*
 * Lists payroll sheets by project, each with pay due, paid and balance amounts to two decimals, a
 * status label, the creation date and a divider line. The label is chosen first from the save
 * status and then from the review status. The divider is hidden under the last row only.
 */
package com.mivator.labor.standard.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.PayRollInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SalarySheetProjectAdapter extends BaseAdapter {
    private Context context;
    private List<PayRollInfo> data;

    /*
     * 初始化：解析参数
     */
    public SalarySheetProjectAdapter(Context context, List<PayRollInfo> data) {
        this.context = context;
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
            view = LayoutInflater.from(context).inflate(R.layout.salary_sheet_project_item, null);
            viewHolder.name = (TextView) view.findViewById(R.id.salary_sheet_project_item_projectName);
            viewHolder.totalPayAmount = (TextView) view.findViewById(R.id.salary_sheet_project_item_totalPayAmount);
            viewHolder.finalPayingAmount = (TextView) view.findViewById(R.id.salary_sheet_project_item_finalPayingAmount);
            viewHolder.time = (TextView) view.findViewById(R.id.salary_sheet_project_item_time);
            viewHolder.status = (TextView) view.findViewById(R.id.salary_sheet_project_item_status);
            viewHolder.balance = (TextView) view.findViewById(R.id.salary_sheet_project_item_balance);
            viewHolder.line = view.findViewById(R.id.salary_sheet_project_item_line);
            view.setTag(viewHolder);//把viewHolder载体装置在view
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        PayRollInfo info = data.get(position);
        if(info != null){
            viewHolder.name.setText(info.getProjectName());
            // The pattern "#0.00" always prints two decimals and at least one integer digit:
            // 1234.5 becomes "1234.50" and 0 becomes "0.00".
            DecimalFormat df = new DecimalFormat("#0.00");
            viewHolder.totalPayAmount.setText("应发金额    ￥"+df.format(info.getPayAmount()));
            viewHolder.finalPayingAmount.setText("实发金额    ￥"+df.format(info.getActualAmount()));
            viewHolder.balance.setText("剩余金额    ￥"+df.format(info.getBalanceAmount()));
            // A save status of 1 overrides any review status; statuses other than 2, 3 and 50 fall
            // through to the waiting label.
            if(1==info.getSaveStatus()){//保存
                viewHolder.status.setText("暂存");
            }else if(2==info.getStatus()){//审核
                viewHolder.status.setText("分包已审核");
            }
            else if(3==info.getStatus()){//复审
                viewHolder.status.setText("总包已复核");
            }
            else if(50==info.getStatus()){//发放
                viewHolder.status.setText("已发放");
            }else{
                viewHolder.status.setText("等待分包审核");
            }
            // The date is printed as year, month and day joined by dots, in the device's default
            // time zone; a new formatter is made on each bind.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            Date date = new Date(info.getCreateDate());
            viewHolder.time.setText(format.format(date));
        }
        // This runs even for a null item. Both branches are needed because a recycled view that
        // last showed the final row can be reused for another row.
        if(position==data.size()-1)
            viewHolder.line.setVisibility(View.GONE);
        else
            viewHolder.line.setVisibility(View.VISIBLE);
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
        TextView name,totalPayAmount,finalPayingAmount,time,status,balance;
        /**
         * The divider drawn below the row, hidden for the last one.
         */
        View line;
    }
}
