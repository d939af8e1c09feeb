/*
 * Shows a person's training records, fetched page by page for one id card type and number and
 * listed in a RecyclerView, with an empty view when there are none. newInstance stores both values
 * in the arguments that onCreateView reads. onCreateView asks for page 1, and a scroll listener
 * asks for the next page near the end of the list. Each reply appends to mData, builds the adapter
 * or notifies it, and advances pageNo, while isGetMoreData and isGetDataIng gate further requests.
 */
package com.mivator.labor.labor.fragment.customize;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivator.labor.R;
import com.mivator.labor.common.fragment.ViewPageBaseFragment;
import com.mivator.labor.labor.adapter.customize.TrainRecordFragmentAdapter;
import com.velravex.labor.net.bean.TrainInfo;
import com.velravex.labor.net.bean.TrainListBean;
import com.velravex.labor.net.callback.TrainListInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员基本信息的培训记录
 * */
public class PersonInformationTrainRecordFragment extends ViewPageBaseFragment {
    private String mIdCardType;
    private String mIdCardNumber;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private LinearLayoutManager mLinearLayoutManager;
    private List<TrainInfo> mData;
    private TrainRecordFragmentAdapter adapter;
    /**
     * Next page to request, starting at 1; only a successful reply advances it, so after a failure
     * the same page is asked for again.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    /**
     * Last visible position, refreshed on every scroll so the idle check can compare it with the
     * item count.
     */
    private int lastVisibleItem;
    private boolean isGetMoreData = true;
    /**
     * Set just before a request and cleared in onSuccess, onFail and onException; onPrepare leaves
     * it set.
     */
    private boolean isGetDataIng = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIdCardType = getArguments().getString("idCardType");
        mIdCardNumber = getArguments().getString("idCardNumber");
        View view = inflater.inflate(R.layout.fragment_person_detail_train_record,container,false);

        // A fresh list each time the view is built; onDestroyView drops the adapter, so the next
        // view gets an adapter made with this new list.
        mData = new ArrayList<>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.train_record_recycler_view);
        mEmptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);

        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once scrolling stops with the last visible row within two of
                // the end, e.g. 8 items and last visible position 6 gives 6+2 >= 8. isGetMoreData
                // stops requests after a short or empty page, isGetDataIng while a page is on its
                // way.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem+2)>=mLinearLayoutManager.getItemCount() && isGetMoreData && !isGetDataIng){
                    getWorkerMasterFromQrTrain();
                }
            }
        });

        // Starts from page 1 with paging switched back on before the first request; mData was just
        // created, so clear has nothing to remove here.
        pageNo = 1;
        isGetMoreData = true;
        mData.clear();
        getWorkerMasterFromQrTrain();
        return view;
    }

    /**
     * 显示数据
     */
    private void refreshRecyclerView(){
        // The adapter is built on the first non-empty page and set on the list; later pages only
        // need a notify, since they were added to the same mData.
        if(adapter == null){
            adapter = new TrainRecordFragmentAdapter(mActivity,mData);
            mRecyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取培训记录的数据
     * */
    private void getWorkerMasterFromQrTrain(){
        isGetDataIng = true;
        mNetCommonManager.getWorkerMasterFromQrTrain(mIdCardType, mIdCardNumber, String.valueOf(pageNo), String.valueOf(pageSize),
                new TrainListInfoListener() {
                    @Override
                    public void onSuccess(TrainListBean trainListBean) {
                        isGetDataIng = false;
                        List<TrainInfo> mNetData = trainListBean.getData();
                        // The counter moves on even for an empty page, but isGetMoreData then
                        // stops further requests. With pageSize 8, a reply of 5 items is taken as
                        // the last page, while exactly 8 keeps loading on.
                        pageNo++;
                        if(mNetData!=null && mNetData.size()>0){
                            if(mNetData.size() < pageSize){
                                isGetMoreData = false;
                            }
                            mData.addAll(mNetData);
                            refreshRecyclerView();
                        }else {
                            isGetMoreData = false;
                        }
                        // Visibility follows the whole list rather than this page, so an empty
                        // later page still keeps earlier rows shown.
                        if(mData.size()>0){
                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }else {
                            mRecyclerView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        isGetDataIng = false;
                    }

                    @Override
                    public void onPrepare(String msg) {

                    }

                    @Override
                    public void onException(Exception e) {
                        isGetDataIng = false;
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapter dropped, refreshRecyclerView builds and sets a new one for the next
        // view instead of only notifying the old one.
        if(adapter!=null){
            adapter = null;
        }
    }

    /**
     * Builds the fragment with the two id card values that onCreateView reads from its arguments.
     */
    public static PersonInformationTrainRecordFragment newInstance(String idCardType, String idCardNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("idCardType", idCardType);
        bundle.putString("idCardNumber", idCardNumber);
        PersonInformationTrainRecordFragment fragment = new PersonInformationTrainRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
