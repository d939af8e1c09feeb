/*
 * Shows a list of strings and moves a single check mark to whichever row is tapped. selectItemList
 * holds one flag per row and is what onBindViewHolder reads. newHookPosition and oldHookPosition
 * track the current and previous choice, so only those two rows are redrawn. The flags are sized
 * to data only in the constructor. Hosts read the choice through getSelectPositionList.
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

public class SingleSelectionAdapter extends RecyclerView.Adapter<SingleSelectionAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;
    private List<Boolean> selectItemList;//勾的初始显示
    /**
     * Holds -1 until the first tap that changes the choice, and after that holds the index that
     * choice replaced.
     */
    private int oldHookPosition = -1;
    /**
     * Index of the chosen row, or -1 when nothing is chosen.
     */
    private int newHookPosition;

    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * newHookPosition may be -1 or out of range, which starts the list with no check shown and
     * nothing chosen.
     */
    public SingleSelectionAdapter(Context mContext, List<String> data,int newHookPosition) {
        this.mContext = mContext;
        this.data = data;
        // With four items, 2 stays 2 and 7 becomes -1.
        this.newHookPosition = newHookPosition < data.size() ? newHookPosition : -1;
        selectItemList = new ArrayList<>();
        // The raw argument is passed here, and any index outside 0..size-1 matches no row, so
        // every flag starts false.
        showSelectItem(newHookPosition);
    }

    // 初始值的设定
    private void showSelectItem(int index) {
        // Rebuilds the flags with exactly one true entry at index when index is in range, and all
        // false otherwise. For example, index 1 over three items gives false, true, false.
        selectItemList.clear();
        for (int i = 0; i < data.size(); i++) {
            if (i == index) {
                selectItemList.add(true);
            } else {
                selectItemList.add(false);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already checked does nothing, so a choice cannot be
                // cleared by tapping it again.
                if (newHookPosition != position) {
                    oldHookPosition = newHookPosition;
                    newHookPosition = position;
                    // Each index is range-guarded, so on the first choice the -1 previous value
                    // never touches the list.
                    if (newHookPosition > -1) {
                        selectItemList.set(newHookPosition, true);
                    }
                    if (oldHookPosition > -1) {
                        selectItemList.set(oldHookPosition, false);
                    }
                    hookChange();
                }
            }
        });
        holder.itemName.setText(data.get(position));
        if (selectItemList.get(position)) {// true 勾的显示 false 勾的隐藏
            holder.hook.setVisibility(View.VISIBLE);
        } else {
            holder.hook.setVisibility(View.GONE);
        }
    }

    private void hookChange() {
        // Only the two affected rows rebind, and each then reads its own flag from selectItemList.
        notifyItemChanged(newHookPosition);
        notifyItemChanged(oldHookPosition);
    }

    public List<Integer> getSelectPositionList() {
        List<Integer> list = new ArrayList<>();
        // Always holds exactly one element: the chosen index, or the starting value if no row has
        // been tapped.
        list.add(newHookPosition);
        return list;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView itemName;
        ImageView hook;

        MyViewHolder(View view) {
            super(view);
            hook = (ImageView) view.findViewById(R.id.choose_hook);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            itemName = (TextView) view.findViewById(R.id.choose_list_content);
        }
    }

}
