/*
 * Shows one worker's clock-in records for a single day as a paged list. onCreate reads the
 * project, the ID card and the day from the launching intent. It turns the day into a title and a
 * yyyy-MM-dd request parameter, then asks for the first page. The scroll listener asks for further
 * pages when the list comes to rest near its end. Each successful page is appended to dataList,
 * which the adapter shares, and pageNo advances only on success. The adapter calls refresh back,
 * which clears the list and starts again from page one.
 */
package com.mivator.labor.labor.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.velravex.labor.okhttp.util.LogUtils;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.adapter.personMangement.CheckInInfoAdapter;
import com.velravex.labor.net.bean.ClockRecordInfo;
import com.velravex.labor.net.bean.ClockRecordListBean;
import com.velravex.labor.net.callback.ClockRecordListListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 打卡详情页面
 */
public class CheckInInfoActivity extends BaseActivity implements CheckInInfoAdapter.CheckInRecordRefreshListener {

    /**
     * Both view fields are filled by CheckInInfoActivity_ViewBinding during ButterKnife.bind, so
     * they are null before that call in onCreate.
     */
    ListView listView;
    TitleBarView checkInInfoTitleBar;//标题栏

    /**
     * One-based page number for the next request; it is incremented only after a successful
     * response, so a page that failed is asked for again next time.
     */
    private int pageNo = 1;
    /**
     * A page shorter than this marks the end of the records: 5 rows returned ends paging, while 8
     * rows leaves it open.
     */
    private final int pageSize = 8;
    private String projectCode;
    private int deviceType;
    private String idCardType;
    private String idCardNumber;
    private String paramDate;
    /**
     * The adapter is given this same list instance, so appends and clears here show up after
     * notifyDataSetChanged.
     */
    private List<ClockRecordInfo> dataList;
    /**
     * One past the last visible position, kept by onScroll for onScrollStateChanged to read.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Cleared once a page comes back empty or short; refresh sets it again.
     */
    private boolean isGetMoreData = true;
    /**
     * Set while a page request is under way, so scrolling does not ask for the same page twice.
     */
    private boolean isLoadingData;
    private CheckInInfoAdapter adapter;
    private int isClass;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        projectCode = intent.getStringExtra("projectCode");
        // The ID card type arrives as an int and is kept as text for the request; a missing extra
        // becomes "-1".
        idCardType = String.valueOf(intent.getIntExtra("idCardType", -1));
        idCardNumber = intent.getStringExtra("idCardNumber");
        deviceType = intent.getIntExtra("deviceType", 0);
        // Milliseconds of the chosen day, or 0 when the extra is absent.
        long longExtra = intent.getLongExtra("date", 0);
        isClass = intent.getIntExtra("isClass",-1);

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat paramFormater = new SimpleDateFormat("yyyy-MM-dd");

        // SimpleDateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is
        // formatted without building a Date.
        paramDate = paramFormater.format(longExtra);

        String dateText = format.format(longExtra);

        checkInInfoTitleBar.setTitleText(dateText);

        dataList = new ArrayList<>();

        LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_layout);
        // The empty layout shows whenever the adapter has no rows, including before the first page
        // has arrived.
        listView.setEmptyView(emptyView);
        getDayRecord();

        checkInInfoTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with first 3 and visible 4, mLastVisibleItem is 7; with 8 items in
                // total, 7 + 2 >= 8, so a load is tried once scrolling stops. A load starts only
                // within two rows of the end, when idle, while more data is expected and no
                // request is running.
                if (mLastVisibleItem + 2 >= mTotalItemCount) {
                    if (scrollState == SCROLL_STATE_IDLE && isGetMoreData && !isLoadingData) {
                        getDayRecord();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
    }

    //获取某天打卡详情
    private void getDayRecord() {
        // Set before sending so the scroll listener cannot start a second request; onSuccess,
        // onException and onFail each clear it.
        isLoadingData = true;
        mNetCommonManager.getDayRecord(projectCode, idCardType, idCardNumber, paramDate,
                String.valueOf(pageNo), String.valueOf(pageSize),  //注意转换格式
                new ClockRecordListListener() {
                    @Override
                    public void onSuccess(ClockRecordListBean bean) {
                        closeDialog();
                        isLoadingData = false;
                        List<ClockRecordInfo> data = bean.getData();
                        // A null or empty page ends paging and leaves the list untouched.
                        if(data!=null&&data.size()>0){
                            if(data.size()<pageSize){
                                isGetMoreData = false;
                            }
                            dataList.addAll(data);
                        } else {
                            isGetMoreData = false;
                        }

                        // The adapter is created on the first successful page and reused
                        // afterwards, since it holds dataList.
                        if (adapter == null) {
                            adapter = new CheckInInfoAdapter(CheckInInfoActivity.this, deviceType, dataList, CheckInInfoActivity.this,isClass);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        pageNo++;
                    }

                    @Override
                    public void onException(Exception e) {
                        closeDialog();
                        isLoadingData = false;
                    }

                    @Override
                    public void onFail(String code) {
                        closeDialog();
                        isLoadingData = false;
                        LogUtils.e(TAG, "code:" + code);
                        ToastUtils.showShort(getApplicationContext(), code);
                    }

                    @Override
                    public void onPrepare(String reqUrl) {

                    }
                }
        );
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refresh() {
        // Paging state is reset before refetching; the cleared list shows as empty until page one
        // returns.
        pageNo = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        isGetMoreData = true;
        getDayRecord();
    }
}
