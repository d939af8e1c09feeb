/*
 * Binds a list of clock-in records to rows drawn as a vertical timeline. Each row shows the worker
 * name, the time of day and a status taken from the record's validity flag. It also shows either
 * the record address with a map link or a fixed QR-code label, chosen by the device type given at
 * construction. getView inflates a row once and keeps its views in a ViewHolder stored as the view
 * tag, then rebinds the fields and both click listeners on every call. Tapping the map text or the
 * head image opens ZoomImageViewActivity with the chosen path under "uri_one", or shows a toast
 * when that path is null or empty.
 */
package com.mivator.labor.labor.adapter.personMangement;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mivator.labor.R;
import com.mivator.labor.common.logic.GlideRoundTransform;
import com.mivator.labor.labor.activity.personManagement.ZoomImageViewActivity;
import com.mivator.labor.labor.view.home.ClearProgressDialog;
import com.velravex.labor.net.bean.ClockRecordInfo;

import java.util.List;

public class CheckInInfoAdapter extends BaseAdapter {

    private Context context;
    private List<ClockRecordInfo> dataList;
    private ClearProgressDialog progressDialog;
    /**
     * Compared with 2 in getView: 2 hides the map link and location icon and shows a QR-code label
     * in place of the address, any other value shows both.
     */
    private int deviceType;

    public CheckInInfoAdapter(Context context, int deviceType, List<ClockRecordInfo> dataList, CheckInRecordRefreshListener checkInRecordRefreshListener,int type) {
        this.context = context;
        this.dataList = dataList;
        this.deviceType = deviceType;
    }

    /**
     * Leaves deviceType at its default 0, so rows built through this constructor take the address
     * and map-link branch.
     */
    public CheckInInfoAdapter(Context context, List<ClockRecordInfo> dataList, CheckInRecordRefreshListener checkInRecordRefreshListener) {
        this.context = context;
        this.dataList = dataList;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        final View viewItem;
        // Inflates only when there is no view to recycle; the holder set as tag spares the
        // findViewById lookups when the row is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewItem = LayoutInflater.from(context).inflate(R.layout.check_in_info_item, null);
            viewHolder.headImage = (ImageView) viewItem.findViewById(R.id.checkIn_info_item_headImage);
            viewHolder.arrow = (ImageView) viewItem.findViewById(R.id.checkIn_info_item_arrow);
            viewHolder.iconLocation = (ImageView) viewItem.findViewById(R.id.icon_location);
            viewHolder.address = (TextView) viewItem.findViewById(R.id.checkIn_info_item_address);
            viewHolder.name = (TextView) viewItem.findViewById(R.id.checkIn_info_item_type);
            viewHolder.time = (TextView) viewItem.findViewById(R.id.checkIn_info_item_time);
            viewHolder.status = (TextView) viewItem.findViewById(R.id.checkIn_info_item_status);
            viewHolder.map = (TextView) viewItem.findViewById(R.id.checkIn_info_item_map);
            viewHolder.point = (ImageView) viewItem.findViewById(R.id.iv_point);
            viewHolder.line = viewItem.findViewById(R.id.v_line);
            viewHolder.topLine = viewItem.findViewById(R.id.v_top_line);
            viewItem.setTag(viewHolder);
        } else {
            viewItem = convertView;
            viewHolder = (ViewHolder) viewItem.getTag();
        }
        // The validity flag is compared as a string: "0" shows an orange out-of-attendance-range
        // notice, "1" a gray "normal", and anything else, null included, an empty status. The
        // arrow is hidden in every branch.
        if ("0".equals(dataList.get(position).getIsValid())) {
            viewHolder.status.setText("不在考勤范围内");
            viewHolder.arrow.setVisibility(View.GONE);
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.orange));
        } else if ("1".equals(dataList.get(position).getIsValid())) {
            viewHolder.status.setText("正常");
            viewHolder.arrow.setVisibility(View.GONE);
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.gray_99));
        } else {
            viewHolder.status.setText("");
            viewHolder.arrow.setVisibility(View.GONE);
        }
        // Timeline markers: the last row gets the blue point and no connecting line below it,
        // every other row a gray point with the line; with 3 records, positions 0 and 1 are gray
        // and 2 is blue.
        if (position == dataList.size() - 1) {
            viewHolder.point.setImageResource(R.mipmap.blue_point);
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.point.setImageResource(R.mipmap.gray_point);
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // The first row hides the line above its point, so the timeline starts at the first
        // record.
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.GONE);
        } else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        // The listener looks the record up at click time through the captured position and is
        // replaced on each bind, so a reused row opens the image of the record it now shows.
        viewHolder.map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = dataList.get(position).getMap();
                if (path != null && !"".equals(path)) {
                    Intent intent = new Intent(context, ZoomImageViewActivity.class);
                    intent.putExtra("uri_one", path);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "别点了，没有图片！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = dataList.get(position).getPhoto();
                if (path != null && !"".equals(path)) {
                    Intent intent = new Intent(context, ZoomImageViewActivity.class);
                    intent.putExtra("uri_one", path);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "别点了，没有图片！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        if (deviceType == 2) {
            viewHolder.map.setVisibility(View.GONE);
            viewHolder.iconLocation.setVisibility(View.GONE);
            viewHolder.address.setText("二维码考勤");
        } else {
            viewHolder.map.setVisibility(View.VISIBLE);
            viewHolder.iconLocation.setVisibility(View.VISIBLE);
            viewHolder.address.setText(dataList.get(position).getAddress());
        }
        // Takes characters 11 to 18 of the time string, the HH:mm:ss part of a value shaped like
        // yyyy-MM-dd HH:mm:ss; a null time, or one shorter than 19 characters, throws here.
        viewHolder.time.setText(dataList.get(position).getTime().substring(11, 19));
        viewHolder.name.setText(dataList.get(position).getDeviceWorkerName());
        // The head image URL is the photoHead string resource followed by the record's icon path;
        // a failed load shows default_head, and the image is center-cropped before
        // GlideRoundTransform is applied.
        Glide.with(context).load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getIconPhoto()).error(R.mipmap.default_head).transform(new CenterCrop(context), new GlideRoundTransform(context)).into(viewHolder.headImage);
        return viewItem;
    }

    public interface CheckInRecordRefreshListener {
        void refresh();
    }

    /**
     * Creates and shows a dialog only while the field is null, so repeated calls do not stack
     * dialogs.
     */
    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = ClearProgressDialog.show(context, "", "");
        }
    }

    /**
     * Dismisses only a dialog that is showing, and clears the field so the next showDialog builds
     * a new one.
     */
    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Row views looked up once per inflated row; line and topLine are the timeline segments below
     * and above the point.
     */
    class ViewHolder {
        ImageView headImage;
        ImageView arrow;
        ImageView iconLocation;
        TextView address;
        TextView name;
        TextView time;
        TextView status;
        TextView map;
        ImageView point;
        View line, topLine;
    }
}
