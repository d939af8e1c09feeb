package com.mivator.labor.standard.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.SubmitPayRollInfo.DetailList;

import java.util.List;

/**
 * Binds payroll rows to editable pay lines. One DetailList is shared by every row, so each getView
 * or focus event overwrites the fields set for the previous row.
 */
public class IncreaseSalarySheetAdapter extends BaseAdapter {
    private Context context;
    private List<PayRollInfo> data;
    /**
     * Both totals are adapter-wide, not per row: they hold whatever the last bound or focused row
     * wrote.
     */
    private double totalPay,finalPay;
    private DetailList detailList;
    private OnLoseFocusListener onLoseFocusListener;

    public interface OnLoseFocusListener{
        void OnLoseFocus(int position, DetailList detailList);
    }

    public void setOnLoseFocusListener(OnLoseFocusListener onLoseFocusListener){
        this.onLoseFocusListener = onLoseFocusListener;
    }

    /*
     * 初始化：解析参数
     */
    public IncreaseSalarySheetAdapter(Context context, List<PayRollInfo> data) {
        this.context = context;
        this.data = data;
        totalPay=0;
        finalPay=0;
        // Created once and reused for every row, so a listener that keeps the reference sees later
        // rows' values.
        detailList = new DetailList();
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
        // Recycled rows keep their ViewHolder and their EditText content, so a reused view shows
        // the previous row's typed amount.
        if(view == null){
            viewHolder = new ViewHolder();
            //设置每个item的布局
            view = LayoutInflater.from(context).inflate(R.layout.increase_salary_sheet_item, null);
            viewHolder.name = (TextView) view.findViewById(R.id.increase_salary_sheet_item_name);
            viewHolder.totalPayAmount = (TextView) view.findViewById(R.id.increase_salary_sheet_item_totalPayAmount);
            viewHolder.finalPayingAmount = (EditText) view.findViewById(R.id.increase_salary_sheet_item_finalPayingAmount);
            viewHolder.balance = (TextView) view.findViewById(R.id.increase_salary_sheet_item_balance);
            view.setTag(viewHolder);//把viewHolder载体装置在view
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        PayRollInfo info = data.get(position);
        if(info != null){
            detailList.setIdCardNumber(info.getIdCardNumber());
            detailList.setIdCardType(info.getIdCardType());
            detailList.setDays(info.getRecordDay());
            viewHolder.name.setText(info.getWorkerName());
            viewHolder.totalPayAmount.setText(String.valueOf(info.getPayAmuont()));
            // Either branch stores the same value as the pay amount itself, so the check only
            // changes nothing but the stored type.
            if(info.getPayAmuont()!=0){
                totalPay=info.getPayAmuont();
            }else {
                totalPay=0;
            }
            detailList.setPayAmount(totalPay);
            viewHolder.totalPayAmount.setText(String.valueOf(totalPay));
            // Empty input counts as zero; non-empty text is parsed as a whole number, so "12.5" or
            // any non-numeric text throws NumberFormatException.
            if("".equals(viewHolder.finalPayingAmount.getText().toString())){
                finalPay=0;
            }else {
                finalPay = Integer.valueOf(viewHolder.finalPayingAmount.getText().toString());
            }
            detailList.setActualAmount(finalPay);
            // The listener is replaced on every bind, so only the row currently shown by this view
            // reports changes.
            viewHolder.finalPayingAmount.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if("".equals(viewHolder.finalPayingAmount.getText().toString())){
                        finalPay=0;
                    }else {
                        finalPay = Integer.valueOf(viewHolder.finalPayingAmount.getText().toString());
                    }
                    detailList.setActualAmount(finalPay);
                    // Actual amount is stored on both gaining and losing focus; balance and the
                    // callback only fire on losing focus. Example: total 300, typed 120 gives
                    // balance 180.
                    if (!hasFocus)
                    {
                        // Uses the shared totalPay, which belongs to the row bound last, not
                        // necessarily this row.
                        viewHolder.balance.setText(String.valueOf(totalPay - finalPay));
                        detailList.setBalanceAmount(totalPay-finalPay);
                        if(onLoseFocusListener!=null)
                            onLoseFocusListener.OnLoseFocus(position,detailList);
                    }
                }
            });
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
        public TextView name;
        public TextView totalPayAmount;
        public EditText finalPayingAmount;
        public TextView balance;
    }
}
