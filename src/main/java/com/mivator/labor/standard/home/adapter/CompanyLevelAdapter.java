/*
 * Shows a tree of CompanyLevel entries as nested lists. Each row can expand to hold its own
 * CompanyLevelAdapter over its sub-list, one level deeper. Depth is shown by a run of spaces
 * before the name, built once per adapter from level. Row taps at any depth pass up through each
 * parent adapter's listener and reach the listener set on the top adapter, carrying the company
 * name and social credit number.
 */
package com.mivator.labor.standard.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.velravex.labor.net.bean.CompanyLevel;

import java.util.ArrayList;
import java.util.List;

public class CompanyLevelAdapter extends RecyclerView.Adapter<CompanyLevelAdapter.MyViewHolder> {
    private Context mContext;
    private List<CompanyLevel> levelList;
    /**
     * Holds one false flag per entry. Each bind copies its entry into a one-element array that the
     * arrow toggles, and nothing here writes back to this list, so a freshly bound row starts
     * collapsed.
     */
    private List<Boolean> statusList = new ArrayList<>();
    /**
     * Depth of this adapter's rows, where 1 gives no indent. A child adapter gets level + 1.
     */
    private int level;
    private String blankString;
    private String baseString;

    public void setMyItemClickListen(onMyItemClickListen myItemClickListen) {
        this.myItemClickListen = myItemClickListen;
    }

    private onMyItemClickListen myItemClickListen;
    public interface onMyItemClickListen{
        void onClick(String companyName, String code);
    }
    public CompanyLevelAdapter(Context mContext, List<CompanyLevel> levelList ,int level) {
        this.mContext = mContext;
        this.levelList = levelList;
        // levelList must not be null, and its size fixes the number of flags.
        for(int i = 0; i < levelList.size(); i++){
            statusList.add(false);
        }
        this.level = level;
        blankString = "";
        baseString = "    ";
        initBlankString();

    }

    /**
     * Adds baseString level - 1 times, so level 1 gives no indent and level 3 gives eight spaces.
     */
    private void initBlankString(){
        for(int i = 0; i< level - 1; i++){
            blankString = blankString + baseString;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.last_level_structure, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final CompanyLevel companyLevel = levelList.get(position);
        if(companyLevel != null){
            holder.mBlankView.setText(blankString);
            holder.mNameView.setText(companyLevel.getCompanyName());
            // A recycled holder may still show the nested list of the row it was bound to before.
            holder.mRecycler.setVisibility(View.GONE);
            // A one-element array lets the click listener flip the flag, which it could not do
            // with a plain captured local.
            final Boolean[] status = {statusList.get(position)};
            final List<CompanyLevel> childLevelList = levelList.get(position).getSubList();
            // Only entries with a non-empty sub-list get the down arrow and the expand handler.
            if(childLevelList != null && childLevelList.size() > 0){
                holder.mArrowView.setBackground(mContext.getResources().getDrawable(R.mipmap.home_arrow_down));
                holder.mArrowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        status[0] = !status[0];
                        if(status[0]){
                            holder.mArrowView.setBackground(mContext.getResources().getDrawable(R.mipmap.up_arrow_open));
                            if (holder.mRecycler != null){
                                holder.mRecycler.setVisibility(View.VISIBLE);
                                // Each expansion builds a new child adapter and layout manager, so
                                // expanding again after collapsing shows the sub-tree collapsed.
                                CompanyLevelAdapter mAdapter = new CompanyLevelAdapter(mContext,childLevelList, level+1);
                                holder.mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                                // Forwards the child's taps to this adapter's listener as it
                                // stands at tap time, chaining upward through every level.
                                mAdapter.setMyItemClickListen(new onMyItemClickListen() {
                                    @Override
                                    public void onClick(String companyName, String code) {
                                        if(myItemClickListen != null){
                                            myItemClickListen.onClick(companyName,code);
                                        }
                                    }
                                });
                                holder.mRecycler.setAdapter(mAdapter);
                            }
                        }else{
                            holder.mArrowView.setBackground(mContext.getResources().getDrawable(R.mipmap.home_arrow_down));
                            if (holder.mRecycler != null){
                                // Collapsing only hides the nested list. Its adapter stays set
                                // until the next expansion replaces it.
                                holder.mRecycler.setVisibility(View.GONE);

                            }
                        }

                    }
                });
            }else{
                // Leaf rows get no arrow, and no listener left from an earlier bind.
                holder.mArrowView.setBackground(null);
                holder.mArrowView.setOnClickListener(null);
            }

            // The whole row reports its own entry whether or not it has children, while the arrow
            // handles expansion separately.
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myItemClickListen != null){
                        myItemClickListen.onClick(companyLevel.getCompanyName(),companyLevel.getSocialCreditNumber());
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return levelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecycler;
        TextView mBlankView;
        ImageView mArrowView;
        TextView mNameView;
        LinearLayout mItemView;

        MyViewHolder(View itemView) {
            super(itemView);
            mItemView = (LinearLayout) itemView.findViewById(R.id.item_view);
            mRecycler = (RecyclerView)itemView.findViewById(R.id.item_recycler);
            mBlankView = (TextView)itemView.findViewById(R.id.item_blank_structure);
            mArrowView = (ImageView)itemView.findViewById(R.id.item_arrow_structure);
            mNameView = (TextView)itemView.findViewById(R.id.item_name_structure);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
