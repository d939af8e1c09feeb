/*
 * Shows a worker's certificate names, passed in the intent as a string list, in a two-column,
 * vertically scrolling staggered grid. Tapping the title bar's left button closes the screen.
 */
package com.mivator.labor.labor.activity.customize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.adapter.customize.PersonCertificateAdapter;
import com.mivator.labor.standard.view.MyItemDecoration;

import java.util.List;

public class PersonCertificateActivity extends BaseActivity{
    private TitleBarView mTitleBarView;
    private RecyclerView mRecyclerView;
    private PersonCertificateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail_certificate);
        mRecyclerView = (RecyclerView)findViewById(R.id.person_certificate_recycler_view);
        mTitleBarView = (TitleBarView)findViewById(R.id.certificate_titleBar);
        mRecyclerView.addItemDecoration(new MyItemDecoration(20));
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        Intent intent = getIntent();
        // getStringArrayListExtra returns null when the extra is absent, and the list is passed to
        // the adapter as it is.
        List<String> certificateNames = intent.getStringArrayListExtra("certificateNames");
        refreshRecyclerView(certificateNames);
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so the grid's previous
     * content is replaced.
     */
    private void refreshRecyclerView(List<String> certificateNames){
        adapter = new PersonCertificateAdapter(activity,certificateNames);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    protected void initEvents() {
        // The left title-bar button only finishes the screen and sets no result.
        mTitleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }



}
