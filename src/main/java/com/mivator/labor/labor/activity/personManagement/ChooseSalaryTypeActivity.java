/*
 * Screen for picking one of two salary types. Tapping the advance view returns RESULT_OK with the
 * int extra "type" set to 1, and tapping the sheet view returns it set to 2; either tap then
 * closes the screen. The title bar's left view closes the screen without setting any result.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.view.TitleBarView;

public class ChooseSalaryTypeActivity extends BaseActivity {
	/**
	 * These three views are filled in by ButterKnife.bind in onCreate and stay null until then, so
	 * the listeners in initEvents can only be attached after binding.
	 */
	TitleBarView titleBarView;
	TextView advance;
	TextView sheet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_salary_type);
		ButterKnife.bind(this);
		
		titleBarView.setTitleText("工资类型选择");
	}
	
	@Override
	protected void initEvents() {
		titleBarView.getLeftTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		advance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("type",1);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		
		sheet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("type",2);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}
	
	@Override
	protected void initData() {
	
	}
	
}
