/*
 * Shows the user's top company and its sub-companies, and lets the user pick one to return to the
 * caller as an activity result. onCreate reads the userId extra and applies the expanded state.
 * initData requests the company tree from mNetCompanyManager. Its success callback fills the
 * header name, mLevel and levelList and attaches the list adapter. Tapping the header returns the
 * top company directly, while tapping a list row first asks for confirmation in a popup; both
 * paths end in finishActivity.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.fragment.HomeFragment;
import com.mivator.labor.common.model.WageBean;
import com.mivator.labor.common.utils.PopWindowUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.standard.home.adapter.CompanyLevelAdapter;
import com.velravex.labor.net.bean.CompanyLevel;
import com.velravex.labor.net.bean.CompanyLevelBean;
import com.velravex.labor.net.callback.CompanyLevelListener;

import java.util.List;

public class CompanyLevelActivity extends NormalBaseActivity implements View.OnClickListener {

    private ImageView arrow;
    private ImageView back;
    private RecyclerView mRecyclerView;
    private RelativeLayout firstLevelCompany;
    /**
     * Whether the sub-company list is expanded. It starts true, only the arrow flips it, and
     * initLevel applies it to the views.
     */
    private Boolean status;
    private TextView mNameView;
    /**
     * Top company from the last successful response. The header click can read it safely because
     * levelList only becomes non-null in the same branch that sets mLevel.
     */
    private CompanyLevel mLevel;
    private List<CompanyLevel> levelList;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_level);
        // Starting expanded means the first initLevel call shows the list area and the up arrow
        // even before any data has arrived.
        status = true;
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        findView();
        initLevel();
    }

    private void findView() {
        firstLevelCompany = findViewById(R.id.open_company);
        back = findViewById(R.id.back_image);
        arrow = findViewById(R.id.arrow_structure);
        mRecyclerView = findViewById(R.id.structure_list);
        mNameView = findViewById(R.id.company_name_first_level);
    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(this);
        firstLevelCompany.setOnClickListener(this);
        arrow.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getOrganizationalStructure();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.open_company:
                // The top company can only be chosen after a response delivered at least one
                // sub-company. With a missing or empty sub-list, tapping the header does nothing.
                if (levelList != null && levelList.size() > 0) {
                    finishActivity(mLevel.getCompanyName(), mLevel.getSocialCreditNumber());
                }
                break;
            case R.id.arrow_structure:
                // Toggling is ignored while there are no sub-companies, so status stays true until
                // a non-empty sub-list arrives.
                if (levelList != null && levelList.size() > 0) {
                    status = !status;
                    initLevel();
                }
                break;
            default:
                break;
        }

    }

    private void initLevel() {
        if (status) {
            mRecyclerView.setVisibility(View.VISIBLE);
            arrow.setBackground(getResources().getDrawable(R.mipmap.up_arrow_open));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            arrow.setBackground(getResources().getDrawable(R.mipmap.home_arrow_down));
        }
    }

    private void getOrganizationalStructure() {
        mNetCompanyManager.getOrganizationalStructure(userId, 5000, 5000, new CompanyLevelListener() {
            @Override
            public void onPrepare(String msg) {
            }

            @Override
            public void onSuccess(CompanyLevelBean response) {
                // A null data object leaves every field and view untouched, so the header keeps
                // its layout text and stays inert.
                CompanyLevel level = response.getData();
                if (level != null) {
                    mLevel = level;
                    mNameView.setText(level.getCompanyName());
                    levelList = level.getSubList();
                    // The arrow is shown only when sub-companies exist. The adapter gets the
                    // constant 1 as its third argument, and row clicks go through showAlert rather
                    // than returning at once.
                    if (levelList != null && levelList.size() > 0) {
                        arrow.setVisibility(View.VISIBLE);
                        CompanyLevelAdapter adapter = new CompanyLevelAdapter(mContext, levelList, 1);
                        if (mRecyclerView != null) {
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            adapter.setMyItemClickListen(new CompanyLevelAdapter.onMyItemClickListen() {
                                @Override
                                public void onClick(String name, String code) {
                                    showAlert(name, code);
                                }
                            });
                            mRecyclerView.setAdapter(adapter);
                        }

                    } else {
                        arrow.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String warnMsg) {
                // A failure is only toasted; the views stay as they were and nothing is retried.
                ToastUtils.showShort(getApplicationContext(), warnMsg);
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    private void showAlert(String name, String code) {
        // getSingleton builds a new instance on each call, so this listener serves only this
        // alert.
        PopWindowUtil popWindowUtil = PopWindowUtil.getSingleton(this);
        popWindowUtil.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
            @Override
            public void onClickOk(int flagCode, List<Integer> selectedItemIds, WageBean wageBean) {
                // Confirming returns the row's name and code in the same way a header tap returns
                // the top company.
                finishActivity(name, code);
            }
        });
        // The prompt text embeds the chosen company name; the last argument is passed to the popup
        // unchanged.
        popWindowUtil.showPopWindow("确定切换到" + name + "?", "取消", "确定", 6);
    }

    /**
     * Returns the choice with result code 112 under the companyName and organizationCode extras
     * and closes the screen. Any caller reading the result must use these same keys.
     */
    private void finishActivity(String name, String code) {
        Intent intent = new Intent(CompanyLevelActivity.this, HomeFragment.class);
        intent.putExtra("companyName", name);
        intent.putExtra("organizationCode", code);
        setResult(112, intent);
        finish();
    }
}
