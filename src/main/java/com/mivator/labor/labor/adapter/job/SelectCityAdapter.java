/*
 * Lists plain strings, one city name per row, and reports the tapped position through
 * OnClickItemListener so the host can look up the name in its own list. The list is stored without
 * copying, so the host must notify the adapter after changing it.
 */
package com.mivator.labor.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.R;

import java.util.List;

public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;

    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public SelectCityAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_city_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listener captures the position at bind time, so it reports the index the row had
        // when it was last bound.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(position);
                }
            }
        });
        holder.itemName.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count equals the current size of the list given to the constructor.
        return data.size();
    }

    /**
     * Holds the tappable row layout and its text view, both found once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView itemName;

        MyViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            itemName = (TextView) view.findViewById(R.id.choose_list_content);
        }
    }

}
