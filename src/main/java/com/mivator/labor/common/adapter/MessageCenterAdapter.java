/*
 * Shows message records as list rows with a fixed icon and title, and deletes a message on the
 * server when its row's delete button is pressed. The constructor reads the user id and bearer
 * token from the "loginInfo" preferences once, so an existing adapter keeps the values it read
 * then. getView binds each row and hands its position to deleteMessage. That method posts the
 * message id as JSON and, on a response code of 200, removes the message from the list the adapter
 * shows, refreshes the rows and closes the open swipe menu.
 */
package com.mivator.labor.common.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mivator.labor.R;
import com.mivator.labor.common.model.DeleteMessageParamModel;
import com.velravex.labor.okhttp.util.LogUtils;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.labor.model.AgreeMessageModel;
import com.velravex.labor.net.bean.MessageInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class MessageCenterAdapter extends BaseAdapter {
    private Context context;
    private List<MessageInfo> dataList;
    private String userId;
    private final String TAG = "MessageCenterAdapter";
    /**
     * Read once in the constructor and sent as "Bearer " plus the token in the Authorization
     * header of each delete request; it is an empty string when no token is stored.
     */
    private final String token;


    public MessageCenterAdapter(Context context, List<MessageInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "loginInfo", Context.MODE_PRIVATE);
        userId = sharedPref.getString("userId", "");
        token = sharedPref.getString("token", "");
    }

    public List<MessageInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<MessageInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The current list is read on each call, so a list passed to setDataList shows after the
        // next notifyDataSetChanged.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so the ids shift when a message is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views looked up once; recycled rows reuse the holder
        // kept in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_center_list_item, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.message_center_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.message_center_item_name);
            holder.idCard = (TextView) convertView.findViewById(R.id.message_center_item_idCard);
            holder.rl = (LinearLayout) convertView.findViewById(R.id.message_center_item_rl);
            holder.delete = (Button) convertView.findViewById(R.id.message_center_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Every row shows the same icon and title; only the second text line comes from the
        // message.
        Glide.with(context).load(R.mipmap.system_message).into(holder.headImage);
        holder.name.setText("惩罚通知");
        holder.idCard.setText(dataList.get(position).getContent());
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The listener is set again on each bind, so a recycled row deletes the message at its
        // current position, not the one it showed before.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteMessage(position);
            }
        });


        return convertView;
    }


    class ViewHolder {
        ImageView headImage;
        TextView name;
        TextView idCard;
        LinearLayout rl;
        Button delete;
    }

    /**
     * The message is taken when the request is sent, so the answer removes that message wherever
     * it is in the list by then.
     */
    private void deleteMessage(final int position) {
        // The delete URL is the base request address followed by the delete path, both taken from
        // string resources.
        String deleteURL = context.getResources().getString(R.string.requestURL) + context.getResources().getString(R.string.delMessage);

        Gson gson = new Gson();
        final MessageInfo message = dataList.get(position);
        // Only the message id goes into the JSON request body.
        DeleteMessageParamModel paramModel = new DeleteMessageParamModel(message.getId());
        String paramModelStr = gson.toJson(paramModel);

        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(deleteURL)
                .content(paramModelStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // The answer is parsed as AgreeMessageModel, and only its code and message
                        // are read.
                        AgreeMessageModel model = gson.fromJson(response,
                                AgreeMessageModel.class);
                        // Only code 200 counts as success; any other code leaves the list as it is
                        // and shows the server's message in a toast and in the log.
                        if (200 == model.getCode()) {
                            ToastUtils.showShort(context.getApplicationContext(), "删除成功");
                            dataList.remove(message);
                            // Redrawing the rows gives each remaining row a delete listener bound
                            // to its new position in the shortened list.
                            notifyDataSetChanged();
                            // The swipe library keeps the currently opened menu in a static cache;
                            // closing it folds away the row that was swiped open to reach the
                            // delete button.
                            SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                            if (viewCache != null) {
                                viewCache.smoothClose();
                            }
                        } else {
                            ToastUtils.showShort(context.getApplicationContext(), "删除失败，" + model.getMessage());
                            LogUtils.e(TAG, "code:" + model.getMessage());
                        }
                    }
                });
    }
}
