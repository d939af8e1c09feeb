/*
 * Connects ProjectPersonalInformationActivity's ten view fields to their ids in the layout, and
 * clears all of them again on unbind. Views are looked up under the activity's decor view, so
 * binding must come after setContentView. Every lookup is required: a missing id or a view of
 * another type throws during binding instead of leaving a field null.
 */
package com.mivator.labor.labor.activity.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.R;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.view.project.NewCalendar;

public class ProjectPersonalInformationActivity_ViewBinding implements Unbinder {
  private ProjectPersonalInformationActivity target;

  public ProjectPersonalInformationActivity_ViewBinding(ProjectPersonalInformationActivity target) {
    // Uses the activity's whole window as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectPersonalInformationActivity_ViewBinding(ProjectPersonalInformationActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception message when the lookup fails.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.project_person_info_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.project_person_info_name, "field 'name'", TextView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.project_person_info_v_Image, "field 'vImage'", ImageView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.project_person_info_idCard, "field 'idCard'", TextView.class);
    target.workType = Utils.findRequiredViewAsType(source, R.id.project_person_info_workType, "field 'workType'", TextView.class);
    // The calendar and both clock-in texts are found under checkIn_ ids, so renaming those layout
    // ids breaks binding of this screen.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.checkIn_record_calendarView, "field 'calendarView'", NewCalendar.class);
    target.idCardNo = Utils.findRequiredViewAsType(source, R.id.project_person_info_idCardNo, "field 'idCardNo'", TextView.class);
    target.chooseMonth = Utils.findRequiredViewAsType(source, R.id.checkIn_choose_month, "field 'chooseMonth'", TextView.class);
    // allCheckInDay is bound to the view with id checkIn_choose_day.
    target.allCheckInDay = Utils.findRequiredViewAsType(source, R.id.checkIn_choose_day, "field 'allCheckInDay'", TextView.class);
    target.projectPersonInfoTitleBar = Utils.findRequiredViewAsType(source, R.id.project_person_info_titleBar, "field 'projectPersonInfoTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    ProjectPersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws.
    this.target = null;

    // After these assignments the activity's view fields are null and must not be used.
    target.headImage = null;
    target.name = null;
    target.vImage = null;
    target.idCard = null;
    target.workType = null;
    target.calendarView = null;
    target.idCardNo = null;
    target.chooseMonth = null;
    target.allCheckInDay = null;
    target.projectPersonInfoTitleBar = null;
  }
}
