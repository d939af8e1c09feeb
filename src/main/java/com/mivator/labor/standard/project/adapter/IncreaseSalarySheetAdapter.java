/*
 * Fills a list of payroll rows, each showing a name, the pay due and an editable amount actually
 * paid, and builds a fresh DetailList on every bind holding the row's id card, days, pay due and
 * typed amount. getView puts a focus listener on the row's EditText. On every focus change that
 * listener saves the text in finalPayTexts by position and updates the DetailList. On focus loss
 * it also shows pay due minus the typed amount as the balance, stores that on the DetailList and
 * passes position and DetailList to the OnLoseFocusListener, if one has been set.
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
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.SubmitPayRollInfo.DetailList;

import java.util.List;

/**
 * Binds payroll rows to editable pay lines. Each bind fills a DetailList of its own row, which the
 * row's focus events report.
 */
public class IncreaseSalarySheetAdapter extends BaseAdapter {
    private Context context;
    private List<PayRollInfo> data;
    /**
     * Adapter-wide, read from the row's text just before each use.
     */
    private double finalPay;
    /**
     * The amount typed in each row, by position, so a recycled view shows its own row's input.
     */
    private SparseArray<String> finalPayTexts = new SparseArray<>();
    private OnLoseFocusListener onLoseFocusListener;

    public interface OnLoseFocusListener{
        /**
         * Receives the row position and that bind's DetailList after its actual and balance
         * amounts are set; the adapter offers no other way to read a filled DetailList.
         */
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
        finalPay=0;
    }

    /*
     * 列表条目个数
     */
    @Override
    public int getCount() {
        // The list given to the constructor is held by reference, so later changes to it show
        // after notifyDataSetChanged.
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
        // Recycled rows keep their ViewHolder; the EditText is given the row's own typed amount
        // when the view moves to another position.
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
            // A new DetailList is made on every bind, so a listener receives the one from the
            // latest bind of that row; older ones are dropped along with their focus listener.
            final DetailList detailList = new DetailList();
            detailList.setIdCardNumber(info.getIdCardNumber());
            detailList.setIdCardType(info.getIdCardType());
            detailList.setDays(info.getRecordDay());
            viewHolder.name.setText(info.getWorkerName());
            viewHolder.totalPayAmount.setText(String.valueOf(info.getPayAmuont()));
            // Either branch stores the same value as the pay amount itself, so the check changes
            // nothing.
            final double totalPay;
            if(info.getPayAmuont()!=0){
                totalPay=info.getPayAmuont();
            }else {
                totalPay=0;
            }
            detailList.setPayAmount(totalPay);
            viewHolder.totalPayAmount.setText(String.valueOf(totalPay));
            // ViewHolder.position starts at -1, so a new view always loads the saved text. When
            // the same view is rebound to the same row, the EditText keeps its live text. That
            // text reaches finalPayTexts only on a focus change, so reloading it here would
            // replace it with an older value.
            if(viewHolder.position != position){
                viewHolder.finalPayingAmount.setText(finalPayTexts.get(position, ""));
                viewHolder.position = position;
            }
            // Empty text counts as 0, and other text must be a whole number for Integer.valueOf.
            // For example, "2500" gives 2500.0, while "12.5" throws NumberFormatException.
            if("".equals(viewHolder.finalPayingAmount.getText().toString())){
                finalPay=0;
            }else {
                finalPay = Integer.valueOf(viewHolder.finalPayingAmount.getText().toString());
            }
            detailList.setActualAmount(finalPay);
            // An EditText holds one focus listener, so this replaces the previous bind's listener
            // and the captured position and DetailList always match the row now shown.
            viewHolder.finalPayingAmount.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    // The text is saved on gaining as well as losing focus, so it survives the row
                    // scrolling out of view.
                    finalPayTexts.put(position, viewHolder.finalPayingAmount.getText().toString());
                    if("".equals(viewHolder.finalPayingAmount.getText().toString())){
                        finalPay=0;
                    }else {
                        finalPay = Integer.valueOf(viewHolder.finalPayingAmount.getText().toString());
                    }
                    detailList.setActualAmount(finalPay);
                    if (!hasFocus)
                    {
                        // For example, pay due 3000.0 with 2500 typed gives a balance of 500.0.
                        // getView does not write the balance view, so it changes only when focus
                        // leaves.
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
        // The id is the position itself, so it changes whenever rows are inserted or removed
        // before it.
        return i;
    }

    public static class ViewHolder {
        public TextView name;
        public TextView totalPayAmount;
        public EditText finalPayingAmount;
        public TextView balance;
        /**
         * The row currently bound to this view; -1 means no row yet, which forces the first bind
         * to load the saved text.
         */
        public int position = -1;
    }
}
