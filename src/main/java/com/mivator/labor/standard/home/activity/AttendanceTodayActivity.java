/*
 * Shows today's attendance for one project as a scrolling list that fetches 12 workers per page
 * and opens a worker's check-in details on tap. onCreate reads the organization, project and
 * device type from the launching intent and requests page 1. The scroll listener requests later
 * pages when the user stops near the end. pageNo, isGetMoreData and isGetDataIng are shared by the
 * scroll listener and the network callbacks, and together they gate each request. Each page is
 * appended to todayData, which backs a single adapter created on the first non-empty page.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.labor.activity.project.CheckInInfoActivity;
import com.mivator.labor.standard.home.adapter.AttendanceTodayAdapter;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.WorkerListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目今日考勤
 */
public class AttendanceTodayActivity extends NormalBaseActivity {

    private String organizationCode;
    private String projectCode;
    private int deviceType;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private ImageView back;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives.
     */
    private int pageNo = 1;
    private final int pageSize = 12;
    private int lastVisibleItem;
    /**
     * Cleared once a page comes back short or empty, which stops further load-more requests.
     */
    private boolean isGetMoreData = true;
    /**
     * True while a request is in flight, so a second scroll stop does not fire a duplicate
     * request.
     */
    private boolean isGetDataIng = false;

    private List<WorkerInfo> todayData;    //今日考勤

    private AttendanceTodayAdapter todayAdapter; //今日考勤adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);

        Intent intent = getIntent();
        organizationCode = intent.getStringExtra("organizationCode");
        projectCode = intent.getStringExtra("projectCode");
        // deviceType defaults to 0 when the extra is absent, and it is only passed on to the
        // check-in screen.
        deviceType = intent.getIntExtra("deviceType",0);
        todayData = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_attention);
        mEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        back = (ImageView) findViewById(R.id.back_image);

        TextView titleName = (TextView) findViewById(R.id.title_name);
        if (mRecyclerView != null) {
            mLinearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
        }

        titleName.setText("今日考勤");

        // Only the first page is requested here; later pages come from the scroll listener set up
        // in initEvents.
        getAttendanceWorkerToday();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(v -> finish());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached on each scroll so onScrollStateChanged can compare it once scrolling
                // stops.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when the last visible row is within two of the end. With 12 rows loaded,
                // last visible index 10 gives 12 >= 12 and loads, while index 9 gives 11 and does
                // not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    if (isGetMoreData) {
                        if (!isGetDataIng) {
                            getAttendanceWorkerToday();
                        }
                    }
                }
            }
        });
    }

    /**
     *更新
     */
    private void refreshTodayRecyclerView(){
        // The adapter is built once, on the first non-empty page, so the list has no adapter until
        // data exists; later pages only notify it.
        if (todayAdapter == null) {
            todayAdapter = new AttendanceTodayAdapter(mContext, todayData);
            todayAdapter.setOnItemClickListener(new AttendanceTodayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The adapter's position indexes todayData directly, so both must keep the
                    // same order.
                    WorkerInfo info = todayData.get(position);
                    Intent intent = new Intent(mContext, CheckInInfoActivity.class);
                    intent.putExtra("projectCode",projectCode);
                    intent.putExtra("idCardType",info.getIdCardType());
                    intent.putExtra("idCardNumber",info.getIdCardNumber());
                    intent.putExtra("name",info.getWorkerName());
                    intent.putExtra("date",info.getCheckTime());
                    intent.putExtra("deviceType",deviceType);
                    mContext.startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(todayAdapter);
        } else {
            todayAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取考勤人员
     */
    private void getAttendanceWorkerToday() {
        mNetCompanyManager.getAttendanceWorkerToday(organizationCode, projectCode, String.valueOf(pageNo),
                String.valueOf(pageSize), new WorkerListListener() {
                    @Override
                    public void onSuccess(WorkerListBean bean) {
                        isGetDataIng = false;
                        List<WorkerInfo> dataInfos = bean.getData();
                        if (dataInfos != null && dataInfos.size() > 0) {
                            // A page shorter than pageSize is treated as the last one: 12 rows
                            // keep paging on, while 5 rows stop it.
                            if (dataInfos.size() < pageSize) {
                                isGetMoreData = false;
                            }
                            pageNo++;
                            todayData.addAll(dataInfos);
                            refreshTodayRecyclerView();
                        } else {
                            isGetMoreData = false;
                        }
                        // Visibility follows the accumulated list, not the latest page, so an
                        // empty later page keeps the existing rows on screen.
                        if (todayData.size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPrepare(String msg) {
                        // Sets the in-flight flag, which each of the other three callbacks clears.
                        isGetDataIng = true;
                    }

                    @Override
                    public void onException(Exception e) {
                        isGetDataIng = false;
                    }

                    @Override
                    public void onFail(String msg) {
                        isGetDataIng = false;
                        // A failure leaves pageNo unchanged, so the next qualifying scroll stop
                        // asks for the same page again.
                        ToastUtils.showShort(getApplicationContext(), msg);
                    }
                });
    }
}
