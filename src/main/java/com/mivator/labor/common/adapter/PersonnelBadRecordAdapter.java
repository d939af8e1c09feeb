/*
 * Binds blacklist records to list rows, showing a worker, a team or a company depending on the
 * type given at construction. Type 1 shows the worker's head photo, cropped to a circle, with name
 * and ID number. Type 2 shows the team name and any other type the company name, both with a fixed
 * company icon and the organization code. Every row then shows the record level, the reason and
 * the occurrence date. The list is held by reference, so a caller that appends to it only needs
 * notifyDataSetChanged to show the new rows.
 */
package com.mivator.labor.common.adapter;

import android.content.Context;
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
import com.velravex.labor.net.bean.WorkerInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description:<人员班组不良记录列表适配器>
 */
public class PersonnelBadRecordAdapter extends BaseAdapter {
    private Context context;
    private List<WorkerInfo> dataList;
    /**
     * Fixed for the adapter's life: 1 selects worker rows, 2 team rows and any other value company
     * rows.
     */
    private int type;

    public PersonnelBadRecordAdapter(Context context, int type, List<WorkerInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its six views looked up once; recycled rows reuse the holder
        // kept in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.personnel_bad_record_item_layout, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.personnel_bad_record_item_headImage);
            holder.name = (TextView) convertView.findViewById(R.id.personnel_bad_record_item_name);
            holder.idCard = (TextView) convertView.findViewById(R.id.personnel_bad_record_item_idCard);
            holder.level = (TextView) convertView.findViewById(R.id.personnel_bad_record_item_level);
            holder.content = (TextView) convertView.findViewById(R.id.personnel_bad_record_item_content);
            holder.time = (TextView) convertView.findViewById(R.id.personnel_bad_record_item_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WorkerInfo workerInfo = dataList.get(position);
        if (workerInfo != null) {
            if (type == 1) {
                // The photo URL is the photoHead base string followed by the stored value; if
                // loading fails the default head drawable is shown.
                Glide.with(context).load(context.getResources().getString(R.string.photoHead) + workerInfo.getHeadImage())
                        .error(R.mipmap.default_head).transform(new GlideCircleTransform(context))
                        .into(holder.headImage);
                holder.name.setText(workerInfo.getWorkerName());
                // IdCardNumberUtil writes the number into the TextView itself, in whatever form it
                // formats it.
                IdCardNumberUtil.setIdCardNumber(workerInfo.getIdCardNumber(), holder.idCard);
            } else {
                holder.headImage.setBackground(context.getResources().getDrawable(R.mipmap.bad_record_company_head));
                if (type == 2) {
                    holder.name.setText(workerInfo.getTeamName());
                } else {
                    holder.name.setText(workerInfo.getCompanyName());
                }
                // Team and company rows put the organization code in the field a worker row uses
                // for the ID number.
                holder.idCard.setText(workerInfo.getOrganizationCode());
            }
            String badRecordType = workerInfo.getBadRecordType();
            // A record without a level clears the text, so a recycled row does not keep the
            // previous row's level.
            if (badRecordType != null && !"".equals(badRecordType)) {
                holder.level.setText(workerInfo.getBadRecordType());
            } else {
                holder.level.setText("");
            }
            // The reason text is set on every bind, so a recycled row always shows the current
            // record's reason.
            holder.content.setText(workerInfo.getBlackReason());
            // The occurrence date is read as milliseconds since the epoch and shown as four-digit
            // year, month and day separated by dots, in the device's default time zone.
            SimpleDateFormat s = new SimpleDateFormat("yyyy.MM.dd");
            Date date = new Date(workerInfo.getOccurrenceDate());
            holder.time.setText(s.format(date));
        }
        return convertView;
    }


    class ViewHolder {
        ImageView headImage;
        TextView name;
        TextView idCard;
        TextView level;
        TextView content;
        TextView time;
    }
}
