/*
 * Lets the user file an appeal against a job post. The post's name, shown masked, and its
 * description come from the launching intent, and the appeal types are fetched from the server.
 * initData starts the type request, whose result fills dataBean. The type row's popup reads
 * dataBean and records the chosen index in selectPosition. Submit sends that entry's num along
 * with the post id, the reason and the account name read from the loginInfo preferences, and the
 * screen closes once the request succeeds.
 */
package com.mivator.labor.labor.activity.job;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.model.WageBean;
import com.mivator.labor.common.utils.PopWindowUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.UnitListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:职位申诉
 */
public class MyAppealActivity extends BaseActivity {
    private TitleBarView titleBarView;
    private TextView nameTextView,descriptionTextView,appealTypeTextView,appealReasonLength;
    private LinearLayout appealTypeLayout;
    private EditText appealReason;
    /**
     * Appeal types from getUnit; stays null until that request succeeds, and the type row does
     * nothing until then. The type popup and submit both index into it.
     */
    private List<UnitListBean.DataBean> dataBean;
    /**
     * Index into dataBean of the chosen type. It is -1 until the popup's OK is pressed, and it is
     * passed back to the popup as the current choice.
     */
    private int selectPosition=-1;
    /**
     * createUserString is the stored account name, sent as the appeal's creator; id is the post id
     * from the intent, sent unchanged.
     */
    private String createUserString,id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appeal);

        titleBarView = (TitleBarView) findViewById(R.id.my_appeal_titleBar);
        nameTextView = (TextView) findViewById(R.id.appeal_name);
        descriptionTextView = (TextView) findViewById(R.id.appeal_description);
        appealTypeTextView = (TextView) findViewById(R.id.appeal_type);
        appealTypeLayout = (LinearLayout) findViewById(R.id.ll_appeal_type);
        appealReason = (EditText) findViewById(R.id.edit_appeal_reason);
        appealReasonLength = (TextView) findViewById(R.id.edit_appeal_reason_length);
    }

    @Override
    protected void initEvents() {
        titleBarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showMyToast(MyAppealActivity.this,"提交成功");
                finish();
            }
        });
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        appealTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean == null) {
                    return;
                }
                // Names are copied in list order, so the index the popup returns is also an index
                // into dataBean.
                List<String> types=new ArrayList<>();
                for (int i=0;i<dataBean.size();i++){
                    types.add(dataBean.get(i).getName());
                }
                // getSingleton builds a new popup util on every open, each with its own OK
                // listener.
                PopWindowUtil popWindowUtil=PopWindowUtil.getSingleton(activity);
                popWindowUtil.showSingleSelectionPopWindow(view,types, 17,selectPosition);
                popWindowUtil.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
                    @Override
                    public void onClickOk(int clickType, List<Integer> position, WageBean wageBean) {
                        // Only the first entry is read, as this is a single-choice popup. The
                        // label set here is what judgeCanSubmit later checks.
                        selectPosition=position.get(0);
                        appealTypeTextView.setText(dataBean.get(selectPosition).getName());
                    }
                });
            }
        });

        // Submit runs only after the checks pass, so saveRecruitAppeal is reached only with a type
        // label shown and a reason entered.
        titleBarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeCanSubmit()){
                    saveRecruitAppeal();
                }
            }
        });

        appealReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows the count against 255; for example, 12 characters gives "12/255". The
                // counter only displays the length and does not cut the text.
                appealReasonLength.setText(length + "/255");
            }
        });
    }

    /**
     * 判断是否可以提交
     */
    private boolean judgeCanSubmit() {
        // The type counts as chosen when its label has text, and in this code only the popup's OK
        // sets that label. The reason is not trimmed, so spaces alone pass.
        if ("".equals(appealTypeTextView.getText().toString())){
            ToastUtils.showShort(activity,"请选择申诉类型");
            return false;
        }
        if ("".equals(appealReason.getText().toString())){
            ToastUtils.showShort(activity,"请填写申诉理由");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        String names=getIntent().getStringExtra("name");
        String description=getIntent().getStringExtra("description");
        id=getIntent().getStringExtra("id");
        // Keeps the first three and last four characters around four asterisks, so "abcdefghijk"
        // becomes "abc****hijk". The name extra must be present and at least four characters long,
        // or substring throws.
        String name=names.substring(0,3)+"****"+names.substring(names.length()-4,names.length());
        nameTextView.setText(name);
        SharedPreferences sharedPreferences=activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // Falls back to an empty string when no account name is stored.
        createUserString=sharedPreferences.getString("accountName","");
        descriptionTextView.setText(description);
        getUnit();
    }

    /**
     * 获取申诉类型
     */
    private void getUnit(){
        // Asks for the unit list under the appeal-type category name. The same pair of 5000 values
        // is passed to saveRecruitAppeal.
        mNetCompanyManager.getUnit("申诉类型", 5000, 5000, new UnitListListener() {
            @Override
            public void onPrepare(String requestType) {

            }

            @Override
            public void onSuccess(UnitListBean bean) {
                // Once this is set, the type row opens the popup. A failure or exception leaves it
                // null and the row inert.
                dataBean = bean.getData();
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(activity, error);
            }
        });
    }

    /**
     * 提交职位申诉
     */
    private void saveRecruitAppeal(){
        // The type is sent as the chosen entry's num turned into a string, not as its display
        // name.
        mNetCompanyManager.saveRecruitAppeal(id, String.valueOf(dataBean.get(selectPosition).getNum()),
                appealReason.getText().toString(), createUserString, 5000, 5000, new CommonBooleanListener() {
                    @Override
                    public void onPrepare(String requestType) {
                        // Every later callback closes the dialog opened here. Only success closes
                        // the screen, so after a failure the input stays for a retry.
                        showDialog();
                    }

                    @Override
                    public void onSuccess() {
                        closeDialog();
                        ToastUtils.showMyToast(activity,"申诉成功");
                        finish();

                    }

                    @Override
                    public void onException(Exception e) {
                        closeDialog();
                        ToastUtils.showShort(activity,"网络异常，请稍后重试");
                    }

                    @Override
                    public void onFail(String error) {
                        closeDialog();
                        ToastUtils.showShort(activity, error);
                    }
                });
    }
}
