/*
 * Fills the fragment's ListView and empty layout from the inflated view, and clears both fields
 * again on unbind. ButterKnife.bind in the fragment creates this binder. Each required lookup
 * throws if its id is missing from the view or is of another type.
 */
package com.mivator.labor.standard.project.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.R;

public class SalarySheetWorkFragment_ViewBinding implements Unbinder {
    private SalarySheetWorkFragment target;

    @UiThread
    public SalarySheetWorkFragment_ViewBinding(SalarySheetWorkFragment target, View source) {
        this.target = target;

        target.salarySheetWorkListView = Utils.findRequiredViewAsType(source, R.id.fragment_salary_sheet_work_listView, "field 'salarySheetWorkListView'", ListView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SalarySheetWorkFragment target = this.target;
        // A second call throws because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.salarySheetWorkListView = null;
        target.emptyLayout = null;
    }
}
