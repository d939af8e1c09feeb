/*
 * Shows the workers' pay lines of one pay sheet. The sheet id, its parcelable info and a type come
 * from the starting intent; onCreate sets the title by type and sends one request, and the answer
 * fills the list and sets an adapter that also takes the sheet's status.
 */
package com.mivator.labor.standard.project.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mivator.labor.R;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.standard.project.adapter.SalarySheetDetailAdapter;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.callback.PayRollListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资单详情：一张工资单的工人工资明细
 */
public class SalarySheetDetailActivity extends NormalBaseActivity {

    private TitleBarView titleBarView;
    private ListView listView;
    private List<PayRollInfo> mData;
    private PayRollInfo info;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_sheet_detail);
        titleBarView = (TitleBarView) findViewById(R.id.salary_sheet_detail_titleBar);
        listView = (ListView) findViewById(R.id.salary_sheet_detail_listView);
        // Shown by the ListView while it has no adapter or no items, including before the answer.
        listView.setEmptyView(findViewById(R.id.ll_empty_view));
        id = getIntent().getStringExtra("id");
        // Read here for its status when the answer arrives; the intent must carry it.
        info = getIntent().getParcelableExtra("info");
        // type "1" 工时, "2" 工程量
        titleBarView.setTitleText("1".equals(getIntent().getStringExtra("type")) ? "工时工资单" : "工程量工资单");
        mData = new ArrayList<>();
        getPayRollDetailById();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button just closes the page.
                finish();
            }
        });
    }

    private void getPayRollDetailById() {
        mNetWorkerManager.getPayRollDetailById(id, 5000, 5000, new PayRollListListener() {
            @Override
            public void onPrepare(String value) {
                // The loading dialog stays until one of the other callbacks closes it.
                showDialog();
            }

            @Override
            public void onSuccess(PayRollListBean payRollListBean) {
                closeDialog();
                if (payRollListBean.getData() != null) {
                    // A null list leaves mData empty, so the empty view shows.
                    mData.addAll(payRollListBean.getData());
                }
                // the signature column follows the sheet's status
                listView.setAdapter(new SalarySheetDetailAdapter(SalarySheetDetailActivity.this, info.getStatus(), mData));
            }

            @Override
            public void onFail(String value) {
                closeDialog();
                ToastUtils.showShort(getApplicationContext(), value);
            }

            @Override
            public void onException(Exception e) {
                // An exception closes the dialog without a message.
                closeDialog();
            }
        });
    }
}
