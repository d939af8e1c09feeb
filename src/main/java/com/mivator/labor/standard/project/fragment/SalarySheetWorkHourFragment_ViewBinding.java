/*
 * Connects SalarySheetWorkHourFragment's ListView and empty layout to views in the inflated layout
 * and clears them on unbind. The fragment gets this object from ButterKnife.bind and keeps it as
 * its unbinder. Each required lookup throws if the id is absent from the view or its view has a
 * different type.
 */
package com.mivator.labor.standard.project.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.R;

public class SalarySheetWorkHourFragment_ViewBinding implements Unbinder {
    private SalarySheetWorkHourFragment target;

    @UiThread
    public SalarySheetWorkHourFragment_ViewBinding(SalarySheetWorkHourFragment target,
                                                   View source) {
        this.target = target;

        target.salarySheetWorkHourListView = Utils.findRequiredViewAsType(source,
                R.id.fragment_salary_sheet_work_hour_listView, "field 'salarySheetWorkHourListView'", ListView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SalarySheetWorkHourFragment target = this.target;
        // Unbinding a second time throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.salarySheetWorkHourListView = null;
        target.emptyLayout = null;
    }
}
