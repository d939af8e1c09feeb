/*
 * Finds the three views of ChooseSalaryTypeActivity by resource id and writes them into its
 * fields. Binding fails at once if any view is missing or has the wrong type. unbind later sets
 * the same fields back to null.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.R;
import com.mivator.labor.common.view.TitleBarView;

public class ChooseSalaryTypeActivity_ViewBinding implements Unbinder {
	private ChooseSalaryTypeActivity target;
	
	public ChooseSalaryTypeActivity_ViewBinding(ChooseSalaryTypeActivity target) {
		// The one-argument form binds against the activity window's decor view, so it only finds
		// the views after setContentView has run.
		this(target, target.getWindow().getDecorView());
	}
	
	public ChooseSalaryTypeActivity_ViewBinding(ChooseSalaryTypeActivity target, View source) {
		this.target = target;
		
		target.titleBarView = Utils.findRequiredViewAsType(source, R.id.increase_project_titleBar, "field 'titleBarView'", TitleBarView.class);
		target.advance = Utils.findRequiredViewAsType(source, R.id.choose_salary_type_advance, "field 'advance'", TextView.class);
		target.sheet = Utils.findRequiredViewAsType(source, R.id.choose_salary_type_sheet, "field 'sheet'", TextView.class);
	}
	
	@Override
	public void unbind() {
		ChooseSalaryTypeActivity target = this.target;
		// target is cleared on the first call, so a second unbind throws instead of nulling the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.titleBarView = null;
		target.advance = null;
		target.sheet = null;
	}
}
