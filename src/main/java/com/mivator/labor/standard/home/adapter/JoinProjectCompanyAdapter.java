/*
 * Binds a list of CompanyInfo records to rows showing the company name, its entry and exit dates,
 * and a line with its contractor type label and project manager name. getTimeText and getOtherText
 * build the two composed strings, and setProjectTypeString picks the type label. The divider under
 * each row is hidden for the last row only.
 */
package com.mivator.labor.standard.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.CompanyInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JoinProjectCompanyAdapter extends RecyclerView.Adapter<JoinProjectCompanyAdapter.MyViewHolder> {
    private Context mContext;
    private List<CompanyInfo> data;

    public JoinProjectCompanyAdapter(Context mContext, List<CompanyInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.project_build_end_unit_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        CompanyInfo bean = data.get(position);
        if(bean != null){
            holder.mNameText.setText(bean.getCompanyName());
            // Entry and exit times are read as longs and formatted by getTimeText, which leaves
            // out any time not above zero.
            holder.mTimeText.setText(getTimeText(bean.getEntryTime(),bean.getExitTime()));
            setProjectTypeString(holder.mOtherText,bean.getContractorType(),bean.getPmName());

        }
        // Runs even for a null entry, so the divider rule holds for every row. With a single row,
        // position 0 is the last and has no divider.
        if(position == data.size() - 1){
            holder.mLineView.setVisibility(View.GONE);
        }else{
            holder.mLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each listed contractorType code to a fixed label. For any other code, setText is not
     * called on the row.
     */
    private void setProjectTypeString(TextView mOtherText,int contractorType, String pmName){

        if(contractorType == 8){
            mOtherText.setText(getOtherText("专业分包",pmName));
        }else if(contractorType == 9){
            mOtherText.setText(getOtherText("设备分包",pmName));
        }else if(contractorType == 10){
            mOtherText.setText(getOtherText("材料分包",pmName));
        }else if(contractorType == 11){
            mOtherText.setText(getOtherText("后勤服务",pmName));
        }else if(contractorType == 12){
            mOtherText.setText(getOtherText("特殊设备",pmName));
        }else if(contractorType == 13){
            mOtherText.setText(getOtherText("劳务分包",pmName));
        }else if(contractorType == 14){
            mOtherText.setText(getOtherText("监理单位",pmName));
        }else if(contractorType == 15){
            mOtherText.setText(getOtherText("建设单位",pmName));
        }else if(contractorType == 16){
            mOtherText.setText(getOtherText("总承包单位",pmName));
        }else if(contractorType == 17){
            mOtherText.setText(getOtherText("勘察单位",pmName));
        }else if(contractorType == 18){
            mOtherText.setText(getOtherText("设计单位",pmName));
        }else if(contractorType == 67){
            mOtherText.setText(getOtherText("其他",pmName));
        }else if(contractorType == 89){
            mOtherText.setText(getOtherText("租赁",pmName));
        }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mNameText;
        TextView mTimeText;
        TextView mOtherText;
        View  mLineView;

        MyViewHolder(View itemView) {
            super(itemView);
            mNameText = (TextView)itemView.findViewById(R.id.company_name);
            mTimeText = (TextView)itemView.findViewById(R.id.company_time);
            mOtherText = (TextView)itemView.findViewById(R.id.company_other_info);
            mLineView = itemView.findViewById(R.id.item_line);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private String getOtherText(String type,String pm){
        // Builds the type label, eight spaces, then the manager label and name. A null pm is
        // appended as the text "null" by StringBuffer.
        StringBuffer strBuf = new StringBuffer("参建类型：");
        strBuf.append(type);
        strBuf.append("        ");
        strBuf.append("项目经理：");
        strBuf.append(pm);
        return strBuf.toString();
    }

    /**
     * Both times are milliseconds since the epoch. A time of zero or less is left out, so with
     * both missing the result is the label followed by " - ".
     */
    private String getTimeText(long entryTime,long exitTime){
        // A new formatter is made on each call, and its pattern shows year, month and day only.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Date startTime = new Date(entryTime);
        Date endTime = new Date(exitTime);
        StringBuffer strBuf = new StringBuffer("进退场时间：");
        if(entryTime > 0){

            strBuf.append(format.format(startTime));
        }
        strBuf.append(" - ");
        if(exitTime > 0){
            strBuf.append(format.format(endTime));
        }
        return strBuf.toString();
    }
}
