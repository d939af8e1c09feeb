/*
 * Shows workers with their type, recorded days and daily price, the product of days and price as
 * pay due, and an editable amount actually paid. Each bind builds a DetailList with the id card,
 * days, price and pay due. As in the pay-sheet list, typed text is kept by position in
 * finalPayTexts and a focus listener on the EditText refreshes the DetailList. On focus loss the
 * listener writes the balance to the row and to the DetailList and hands both to the
 * OnLoseFocusListener. Binding fills the balance view but sets no actual amount on the DetailList;
 * only the focus listener sets that.
 */
package com.mivator.labor.standard.project.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.SubmitPayRollInfo.DetailList;
import com.velravex.labor.net.bean.WorkerInfo;

import java.util.List;

public class IncreaseSalaryWorkHourAdapter extends BaseAdapter {
    private Context context;
    private List<WorkerInfo> dataList;
    /**
     * A whole-number paid amount shared by all rows and reread from the row's text before each
     * use; subtracting it from the double total gives a double balance.
     */
    private int finalPay;
    /**
     * The amount typed in each row, by position, so a recycled view shows its own row's input.
     */
    private SparseArray<String> finalPayTexts = new SparseArray<>();
    private OnLoseFocusListener onLoseFocusListener;

    public interface OnLoseFocusListener{
        /**
         * Receives the row position and that bind's DetailList after its actual and balance
         * amounts are set.
         */
        void OnLoseFocus(int position, DetailList detailList);
    }

    public void setOnLoseFocusListener(OnLoseFocusListener onLoseFocusListener){
        this.onLoseFocusListener = onLoseFocusListener;
    }

    public IncreaseSalaryWorkHourAdapter(Context context, List<WorkerInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Recycled views keep their ViewHolder; the EditText is given the row's own typed amount
        // when the view moves to another position.
        if(view == null){
            viewHolder = new ViewHolder();
            //设置每个item的布局
            view = LayoutInflater.from(context).inflate(R.layout.increase_salary_sheet_work_hour_item, null);
            viewHolder.name = (TextView) view.findViewById(R.id.increase_salary_sheet_work_hour_item_name);
            viewHolder.workerType = (TextView) view.findViewById(R.id.increase_salary_sheet_work_hour_item_workType);
            viewHolder.recordDay = (TextView) view.findViewById(R.id.increase_salary_sheet_work_hour_item_day);
            viewHolder.price = (TextView) view.findViewById(R.id.increase_salary_sheet_work_hour_item_price);
            viewHolder.totalPayAmount = (TextView) view.findViewById(R.id.increase_salary_sheet_work_hour_item_totalPayAmount);
            viewHolder.finalPayingAmount = (EditText) view.findViewById(R.id.increase_salary_sheet_work_hour_item_finalPayingAmount);
            viewHolder.balance = (TextView) view.findViewById(R.id.increase_salary_sheet_work_hour_item_balance);
            view.setTag(viewHolder);//把viewHolder载体装置在view
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        WorkerInfo info = dataList.get(position);
        if(info != null){
            final DetailList detailList = new DetailList();
            detailList.setIdCardNumber(info.getIdCardNumber());
            detailList.setIdCardType(info.getIdCardType());
            detailList.setDays(info.getRecordDay());
            detailList.setPrice(info.getPrice());
            viewHolder.name.setText(info.getWorkerName());
            viewHolder.workerType.setText(info.getWorkerType());
            viewHolder.recordDay.setText(String.valueOf(info.getRecordDay()));
            viewHolder.price.setText(String.valueOf(info.getPrice()));
            // For example, 20 days at 150.0 gives 3000.0 as pay due, which is both shown and
            // stored on the DetailList.
            final double totalPay=info.getRecordDay()*info.getPrice();
            viewHolder.totalPayAmount.setText(String.valueOf(totalPay));
            detailList.setPayAmount(totalPay);
            // Text is reloaded only when the view moves to another row. Rebinding to the same row
            // keeps the live text, which finalPayTexts receives only on a focus change.
            if(viewHolder.position != position){
                viewHolder.finalPayingAmount.setText(finalPayTexts.get(position, ""));
                viewHolder.position = position;
            }
            // Empty text means 0. Integer.valueOf throws NumberFormatException on text such as
            // "12.5" or on a number beyond int range.
            if("".equals(viewHolder.finalPayingAmount.getText().toString())){
                finalPay=0;
            }else {
                finalPay = Integer.valueOf(viewHolder.finalPayingAmount.getText().toString());
            }
            // The balance is shown at bind time from the restored text; for example, 3000.0 minus
            // 2500 shows 500.0.
            viewHolder.balance.setText(String.valueOf(totalPay-finalPay));
            // This replaces the previous bind's listener, so the captured position, totalPay and
            // DetailList belong to the row now shown.
            viewHolder.finalPayingAmount.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    // The text is saved on every focus change, so it is restored when a recycled
                    // view comes back to this row.
                    finalPayTexts.put(position, viewHolder.finalPayingAmount.getText().toString());
                    if("".equals(viewHolder.finalPayingAmount.getText().toString())){
                        finalPay=0;
                    }else {
                        finalPay = Integer.valueOf(viewHolder.finalPayingAmount.getText().toString());
                    }
                    detailList.setActualAmount(finalPay);
                    if (!hasFocus)
                    {
                        viewHolder.balance.setText(String.valueOf(totalPay - finalPay));
                        detailList.setBalanceAmount(totalPay-finalPay);
                        // Without a registered listener the balance is still shown, but the
                        // DetailList is not passed anywhere.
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
        public TextView workerType;
        public TextView recordDay;
        public TextView price;
        public TextView totalPayAmount;
        public EditText finalPayingAmount;
        public TextView balance;
        /**
         * The row bound to this view; -1 forces the first bind to load the saved text.
         */
        public int position = -1;
    }
}
