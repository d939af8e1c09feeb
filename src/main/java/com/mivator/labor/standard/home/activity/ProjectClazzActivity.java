/*
 * Lists the workers who joined a project, twelve per page, lets the user filter them by name, and
 * binds a safety helmet to a worker by scanning a QR code. getProjectJoinPerson fetches pages, the
 * first from initView and the rest when scrolling stops near the end of the list. Every loaded
 * worker is kept in peopleBaseData, while peopleData holds the subset matching the search text;
 * the adapter shows that subset and click positions index into it. Tapping bind stores the
 * worker's ID card and opens the scanner, then onActivityResult parses the scan and
 * bindSafetyHelmet sends it before reloading from page one.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zxing.activity.QrScannerActivity;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.adapter.ProjectClazzPeopleAdapter;
import com.mivator.labor.standard.project.activities.PersonnelInformationActivity;
import com.mivator.labor.standard.view.SpacesItemDecoration;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.WorkerListListener;

import java.util.ArrayList;
import java.util.List;

public class ProjectClazzActivity extends NormalBaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ImageView back;
    private LinearLayout search;
    private LinearLayout mEmptyView;
    private ProjectClazzPeopleAdapter peopleAdapter;
    /**
     * Rows on screen are the loaded workers whose name contains the current search text; this list
     * is handed to the adapter, so every change here is followed by refreshPeopleRecyclerView.
     */
    private List<WorkerInfo> peopleData;
    /**
     * Every worker loaded so far across all pages, unfiltered; the search filter always rebuilds
     * peopleData from this list.
     */
    private List<WorkerInfo> peopleBaseData;
    private EditText mSearchView;

    private String projectCode;//项目code
    private String organizationCode;//组织code

    private String titleName;//标题名称

    /**
     * Next page to request; starts at 1 and goes up after every successful response, including an
     * empty one.
     */
    private int pageNo = 1;//页码
    private final int pageSize = 12;//每页的个数
    private int lastVisibleItem;//当前展示的最后一个位置
    /**
     * Cleared once a page comes back with fewer than pageSize workers or none, which stops scroll
     * loading until a successful bind resets it.
     */
    private boolean isGetMoreData = true;

    /**
     * ID card of the worker whose bind button was tapped, kept until the scan result arrives and
     * bindSafetyHelmet sends it.
     */
    private String selectIdCardType;
    private String selectIdCardNumber;

    private String helmetName;
    private int deviceType;

    /**
     * Blocks a second scanner launch from repeated bind taps; cleared again in onResume.
     */
    private boolean isClickScanButton = false;
    /**
     * Set in onPrepare and cleared in every other callback, so scrolling cannot start an
     * overlapping page request.
     */
    private boolean isGetDataIng = false;//处于获取数据中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_clazz_group);
        peopleData = new ArrayList<>();
        peopleBaseData = new ArrayList<>();
        Intent intent = getIntent();
        organizationCode = intent.getStringExtra("organizationCode");
        projectCode = intent.getStringExtra("projectCode");
        titleName = intent.getStringExtra("titleName");
        // Falls back to 0 when the extra is absent; it is only passed on to the personnel screen.
        deviceType = intent.getIntExtra("deviceType", 0);
        // Must run after the extras are read, because it sets the title and starts the first page
        // request with these codes.
        initView();
    }


    @Override
    protected void initEvents() {
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once scrolling stops near the end: with 12 items and the
                // last visible index at 10, 10 + 2 >= 12 triggers. The flags stop requests after
                // the last page and while one is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount() && isGetMoreData && !isGetDataIng) {
                    getProjectJoinPerson();
                }
            }
        });
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String condition = editable.toString().trim();
                // Rebuilds the shown list from all loaded workers on every edit; matching is a
                // case-sensitive substring test, and blank text shows everything.
                peopleData.clear();
                if ("".equals(condition)) {
                    peopleData.addAll(peopleBaseData);
                } else {
                    for (int index = 0; index < peopleBaseData.size(); index++) {
                        WorkerInfo data = peopleBaseData.get(index);
                        String name = data.getWorkerName();
                        if (name.contains(condition)) {
                            peopleData.add(data);
                        }
                    }
                }
                refreshPeopleRecyclerView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the bind button after coming back from the scanner, whether or not a code was
        // read.
        isClickScanButton = false;
    }

    @Override
    protected void initData() {

    }

    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_clazz);
        mEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));

        back = (ImageView) findViewById(R.id.back_image);
        search = (LinearLayout) findViewById(R.id.search_view);
        mSearchView = (EditText) findViewById(R.id.et_content);

        TextView mTitle = (TextView) findViewById(R.id.project_title_name);
        mTitle.setText(titleName);

        getProjectJoinPerson();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.search_view:
                // Opens a separate search screen; the text field on this screen only filters
                // locally.
                Intent intent = new Intent(this, SearchSecondLevelActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getProjectJoinPerson() {
        mNetCompanyManager.getProjectJoinPerson(organizationCode, projectCode, String.valueOf(pageNo), String.valueOf(pageSize), new WorkerListListener() {
            @Override
            public void onPrepare(String s) {
                isGetDataIng = true;
            }

            @Override
            public void onSuccess(WorkerListBean bean) {
                isGetDataIng = false;
                List<WorkerInfo> peopleList = bean.getData();
                // Advanced before the size checks, so an empty page still moves the counter
                // forward.
                pageNo++;
                if (peopleList != null && peopleList.size() > 0) {
                    // A short page is taken as the last one: with 30 workers the pages return 12,
                    // 12 and 6, and the 6 ends paging.
                    if (peopleList.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    // Only the workers that the typed name filter lets through are shown.
                    String condition = mSearchView.getText().toString().trim();
                    for (WorkerInfo worker : peopleList) {
                        if ("".equals(condition) || worker.getWorkerName().contains(condition)) {
                            peopleData.add(worker);
                        }
                    }
                    // The whole page is kept so later edits of the search text can still find
                    // workers this filter skipped.
                    peopleBaseData.addAll(peopleList);
                    refreshPeopleRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                // Chooses between the list and the empty view by the filtered rows, so a filter
                // that matches nobody also shows the empty view.
                if (peopleData.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                isGetDataIng = false;
                ToastUtils.showShort(getApplicationContext(), errorMsg);
            }

            @Override
            public void onException(Exception e) {
                isGetDataIng = false;
            }
        });
    }


    private void refreshPeopleRecyclerView() {
        // The adapter is built on the first refresh and reused; later calls only notify it because
        // peopleData is changed in place.
        if (peopleAdapter == null) {
            peopleAdapter = new ProjectClazzPeopleAdapter(mContext, "class", 1, peopleData);
            peopleAdapter.setOnItemClickListener(new ProjectClazzPeopleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mContext, PersonnelInformationActivity.class);
                    // Positions index peopleData, the filtered list, not peopleBaseData.
                    intent.putExtra("idCardType", String.valueOf(peopleData.get(position).getIdCardType()));
                    intent.putExtra("idCardNumber", peopleData.get(position).getIdCardNumber());
                    intent.putExtra("projectCode", projectCode);
                    intent.putExtra("deviceType", deviceType);
                    mContext.startActivity(intent);
                }

                @Override
                public void onBindClick(int position) {
                    if (!isClickScanButton) {
                        isClickScanButton = true;
                        selectIdCardType = String.valueOf(peopleData.get(position).getIdCardType());
                        selectIdCardNumber = peopleData.get(position).getIdCardNumber();
                        // Request code 24 is matched again in onActivityResult.
                        QrScannerActivity.openQrScannerActivity(ProjectClazzActivity.this, 24);
                    }
                }
            });
            mRecyclerView.setAdapter(peopleAdapter);
        } else {
            peopleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scanner result with code 161 for request 24 is handled; any other result is
        // ignored here.
        if (requestCode == 24 && resultCode == 161) {
            String result = data.getStringExtra("qr_scan_result");
            Log.e("zxing result", "result   :   " + result);
            // The payload must look like "XYWGAQM<helmet>#<name>". The helmet part is the text
            // from index 7 up to the first '#', and the name is the trimmed second '#' field.
            if (result.startsWith("XYWGAQM") && result.split("#").length > 1) {
                // Example: the prefix followed by A12#B has its first '#' at index 10, giving
                // helmet code A12 and name B.
                String helmetCode = result.substring(7, result.indexOf("#"));
                String name = result.split("#")[1];
                helmetName = name.trim();
                bindSafetyHelmet(helmetCode, helmetName);
            } else {
                ToastUtils.showShort(mContext, "二维码不匹配，请确认！");
            }
        }
    }

    private void bindSafetyHelmet(final String helmetCode, String name) {
        // Uses the ID card saved by the last bind tap, so it depends on onBindClick having run
        // before the scan.
        mNetCompanyManager.bindSafetyHelmet(selectIdCardType, selectIdCardNumber, helmetCode, projectCode, name, new CommonBooleanListener() {

            @Override
            public void onPrepare(String s) {
                showDialog();
            }

            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(ProjectClazzActivity.this, "绑定成功");
                // Resets paging and both lists before fetching page 1 again, so the new binding
                // shows without duplicating rows.
                pageNo = 1;
                isGetMoreData = true;
                peopleData.clear();
                peopleBaseData.clear();
                getProjectJoinPerson();
            }

            @Override
            public void onFail(String errorMsg) {
                closeDialog();
                ToastUtils.showMyToast(ProjectClazzActivity.this, errorMsg);
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showMyToast(ProjectClazzActivity.this, "网络异常，请稍后重试！");
            }
        });
    }
}
