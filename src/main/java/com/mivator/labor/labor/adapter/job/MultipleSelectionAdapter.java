/*
 * Shows a list of strings where the user can tick several, keeping one Boolean flag per item in
 * selectedItem. The constructor marks the preselected indexes, and each tap on a row flips its
 * flag and its tick image. getSelectPositionList turns the flags back into indexes for the caller.
 * Binding redraws the tick from the flag, so recycled rows show the right state.
 */
package com.mivator.labor.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectionAdapter extends RecyclerView.Adapter<MultipleSelectionAdapter.MyViewHolder> {

    private Context mContext;

    private List<String> data;

    /**
     * Parallel to data: index i holds whether data item i is ticked. It is sized once, from
     * data.size(), at construction.
     */
    private List<Boolean> selectedItem;
    
    public MultipleSelectionAdapter(Context mContext, List<String> data, List<Integer> selectedPositionList) {
        this.mContext = mContext;
        this.data = data;
        selectedItem = new ArrayList<>();
        for(int i = 0; i < data.size(); i++) {
            selectedItem.add(false);
        }
        // Every preselected index must lie in 0..data.size()-1, or set throws
        // IndexOutOfBoundsException; a repeated index just sets the same flag twice.
        for(int j = 0; j < selectedPositionList.size(); j ++) {
            selectedItem.set(selectedPositionList.get(j), true);
        }

    }

    public List<Integer> getSelectPositionList() {
        // Scans the flags in order, so the result is ascending. With four items and preselection
        // [2, 0], the flags are true, false, true, false and the method returns [0, 2].
        List<Integer> selectedPosition = new ArrayList<>();
        for(int i = 0; i < selectedItem.size(); i++) {
            if(selectedItem.get(i)) {
                selectedPosition.add(i);
            }
        }
        return selectedPosition;
    }

    @Override
    public MultipleSelectionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_list_item, parent, false);
        return new MultipleSelectionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MultipleSelectionAdapter.MyViewHolder holder, final int position) {

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates the flag and the tick image together, so the row changes at once without
                // a notify call.
                if (selectedItem.get(position)) {
                    holder.hook.setVisibility(View.GONE);
                    selectedItem.set(position, false);
                } else {
                    holder.hook.setVisibility(View.VISIBLE);
                    selectedItem.set(position, true);
                }
            }
        });

        holder.itemString.setText(data.get(position));

        if(selectedItem.get(position)) {
            holder.hook.setVisibility(View.VISIBLE);
        } else {
            holder.hook.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView hook;

        RelativeLayout item;

        TextView itemString;

        MyViewHolder(View view) {
            super(view);
            hook = (ImageView) view.findViewById(R.id.choose_hook);
            item = (RelativeLayout) view.findViewById(R.id.item_layout);
            itemString = (TextView) view.findViewById(R.id.choose_list_content);
        }
    }
}
