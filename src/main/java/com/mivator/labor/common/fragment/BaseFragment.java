/*
 * Gives fragments the same network managers and single loading dialog as the base activity, filled
 * in from the host context when the fragment is attached.
 */
package com.mivator.labor.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.mivator.labor.labor.view.home.ClearProgressDialog;
import com.velravex.labor.net.impl.NetCommonManager;
import com.velravex.labor.net.impl.NetCompanyManager;

/**
 * Fragment 基类：所在 Activity、网络管理器和加载框
 */
public class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected NetCommonManager mNetCommonManager;
    protected NetCompanyManager mNetCompanyManager;
    private ClearProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; the loading dialog is shown
        // against it.
        mActivity = (Activity) context;
        mNetCommonManager = NetCommonManager.getInstance(context);
        mNetCompanyManager = NetCompanyManager.getInstance();
    }

    public void showDialog() {
        // Only one dialog at a time: a call while one is showing does nothing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ClearProgressDialog.show(mActivity, "", "");
        }
    }

    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Reset even when not showing, so the next showDialog builds a new dialog.
        progressDialog = null;
    }
}
