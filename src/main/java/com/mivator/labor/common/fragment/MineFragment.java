/*
 * Shows the signed-in account's avatar, name, phone and company from the "loginInfo" preferences,
 * and lets a pull-to-refresh log in again with the stored credentials to update them. onCreateView
 * inflates the layout once, binds the views, fills them from preferences and wires the listeners.
 * A refresh runs loginAction, whose success writes the returned account details and token back to
 * the same preferences and into the text views. Every login outcome ends the refresh animation,
 * and the settings row opens the settings screen.
 */
package com.mivator.labor.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.SettingActivity;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.velravex.labor.net.bean.LoginBean;
import com.velravex.labor.net.bean.User;
import com.velravex.labor.net.callback.UserLoginListener;
import com.velravex.labor.net.impl.NetCommonManager;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment {
    /**
     * These view fields are set by ButterKnife.bind in onCreateView and set back to null by the
     * binding's unbind, so they hold views only between those two calls.
     */
    ImageView headImage;
    TextView name;
    TextView tel;
    TextView company;
    RelativeLayout setting;
    SmartRefreshLayout refreshLayout;
    RelativeLayout companyStateRl;
    /**
     * Loaded from preferences by initData and sent again by loginAction; each is an empty string
     * when nothing was stored under its key.
     */
    private String commonLoginName;
    private String commonLoginPassword;
    /**
     * Kept across view re-creation so the layout is inflated only on the first onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mine, container,
                    false);
        }
        // A view can have only one parent, so a cached view still attached to its old container is
        // detached before it is returned to be added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every call, so the bound fields always point at the views of the cached layout.
        ButterKnife.bind(this, view);
        // Must run before any refresh can happen, because it loads the name and password that
        // loginAction sends.
        initData();
        initEvent();
        return view;
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The listener does not end the animation itself; each callback of loginAction
                // does.
                loginAction();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        SharedPreferences sp = mActivity.getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
        String image = sp.getString("image", "");
        commonLoginName = sp.getString("commonLoginName", "");
        commonLoginPassword = sp.getString("commonLoginPassword", "");
        String companyName = sp.getString("finalCompanyName", "");
        String accountPhone = sp.getString("accountPhone", "");
        String accountName = sp.getString("accountName", "");

        // The avatar URL is the photoHead string resource followed by the stored image name; a
        // failed load shows the default head, and the image is cropped to a circle.
        Glide.with(mActivity).load(getResources().getString(R.string.photoHead) + image).error(R.mipmap.default_head).transform(new GlideCircleTransform(mActivity)).into(headImage);
        name.setText(accountName);
        tel.setText(accountPhone);
        company.setText(companyName);
    }

    /**
     * Rebuilds the login request from the stored name and password with user type "1"; the two
     * 5000 values go to userLogin unchanged.
     */
    private void loginAction() {
        User user = new User();
        user.setAccount(commonLoginName);
        user.setPassWord(commonLoginPassword);
        user.setUserType("1");
        mNetCommonManager.userLogin(user, 5000, 5000, new UserLoginListener() {
            @Override
            public void onPrepare(String msg) {


            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                closeDialog();
                // With no data in the answer nothing is saved or shown, but the refresh is still
                // finished below.
                if (loginBean.getData() != null) {
                    SharedPreferences sp = mActivity.getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("userId", loginBean.getData().getId());
                    edit.putString("organizationCode", loginBean.getData().getOrganizationCode());
                    edit.putString("companyName", loginBean.getData().getCompanyName());
                    edit.putString("accountPhone", loginBean.getData().getAccountPhone());
                    edit.putString("accountName", loginBean.getData().getAccountName());
                    edit.putString("sourceType", loginBean.getData().getSourceType());
                    // The token is read from the top level of the answer, not from its data part.
                    edit.putString("token", loginBean.getToken());
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // these values are already visible to the setToken call that follows.
                    edit.apply();
                    NetCommonManager.getInstance(mActivity).setToken(getContext());
                    name.setText(loginBean.getData().getAccountName());
                    tel.setText(loginBean.getData().getAccountPhone());
                    company.setText(loginBean.getData().getCompanyName());
                }
                // Finished here and in both failure callbacks, so the spinner stops whatever the
                // outcome.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String msg) {

                refreshLayout.finishRefresh();
            }

            @Override
            public void onException(Exception e) {

                refreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check lets this run whether or not the fragment was ever registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
