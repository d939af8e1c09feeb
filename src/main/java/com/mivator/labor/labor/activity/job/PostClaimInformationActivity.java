/*
 * Second step of publishing a job post. It takes the partly filled RecruitmentInfo parcel from the
 * launching intent, collects the age range, contact details, requirements and description, and
 * submits the whole record. Pressing complete runs judgeCan2NextPage, which stops at the first
 * failing check and shows a toast. Only when every check passes are the trimmed values copied into
 * info, the creator taken from the loginInfo preferences and the creation time stamped, before
 * saveRecruitInfoApp posts it. A progress dialog covers the request, and the screen closes only on
 * success.
 */
package com.mivator.labor.labor.activity.job;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.velravex.labor.net.bean.RecruitmentInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * describe:发布招聘信息-岗位要求
 */
public class PostClaimInformationActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private TextView complete,descriptionOfJobLength;
    private EditText startAge,endAge,contactPeople,contactPhone,email,mandate,descriptionOfJob;
    /**
     * Record received in initData and filled in by the complete button. It is null if the intent
     * carries no recruitmentInfo extra, and the button would then fail on the first setter.
     */
    private RecruitmentInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_claim_information);

        titleBarView = (TitleBarView) findViewById(R.id.post_claim_info_titleBar);
        complete = (TextView) findViewById(R.id.post_claim_info_complete);
        startAge = (EditText)findViewById(R.id.edit_post_claim_info_start_age);
        endAge = (EditText)findViewById(R.id.edit_post_claim_info_end_age);
        contactPeople = (EditText)findViewById(R.id.edit_post_claim_info_contact_people);
        contactPhone = (EditText)findViewById(R.id.edit_post_claim_info_contact_phone);
        email = (EditText)findViewById(R.id.edit_post_claim_info_email);
        mandate = (EditText)findViewById(R.id.edit_post_claim_info_mandate);
        descriptionOfJob = (EditText)findViewById(R.id.edit_post_claim_info_description_of_job);
        descriptionOfJobLength = (TextView)findViewById(R.id.edit_post_claim_info_description_of_job_length);
    }

    /**
     * 校验输入是否可以提交
     */
    private boolean judgeCan2NextPage(){
        // Checks run in screen order and the first failure returns, so the user sees one message
        // at a time.
        if ("".equals(startAge.getText().toString().trim())){
            ToastUtils.showShort(activity,"请输入开始年龄");
            return false;
        }
        if ("".equals(endAge.getText().toString().trim())){
            ToastUtils.showShort(activity,"请输入结束年龄");
            return false;
        }
        // The empty checks above must come first, because Integer.valueOf throws on empty text.
        // Non-numeric or out-of-range text is refused here.
        int st,et;
        try {
            st=Integer.valueOf(startAge.getText().toString().trim());
            et=Integer.valueOf(endAge.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.showShort(activity,"请输入正确的年龄");
            return false;
        }
        // Equal ages are allowed: 30 to 30 passes while 40 to 30 is refused. Negative numbers
        // parse and are not refused here.
        if (et<st){
            ToastUtils.showShort(activity,"结束年龄不能小于开始年龄");
            return false;
        }
        if ("".equals(contactPeople.getText().toString().trim())){
            ToastUtils.showShort(activity,"请输入联系人姓名");
            return false;
        }
        if ("".equals(contactPhone.getText().toString().trim())){
            ToastUtils.showShort(activity,"请输入联系电话");
            return false;
        }
        // The email is optional: empty text skips the format check, and anything else must pass
        // isEmail.
        if (!"".equals(email.getText().toString().trim())&&!isEmail(email.getText().toString().trim())){
            ToastUtils.showShort(activity,"请输入正确的招聘邮箱");
            return false;
        }
        if ("".equals(mandate.getText().toString().trim())){
            ToastUtils.showShort(activity,"请输入岗位要求");
            return false;
        }
        if ("".equals(descriptionOfJob.getText().toString().trim())){
            ToastUtils.showShort(activity,"请输入职位描述");
            return false;
        }
        return true;
    }

    public static boolean isEmail(String mail) {
        String regex = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(regex)) {
            return false;
        } else {
            return mail.matches(regex);
        }
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (judgeCan2NextPage()){
                    // Values are trimmed when stored, as the validation above checked them.
                    info.setAgeStart(startAge.getText().toString().trim());
                    info.setAgeEnd(endAge.getText().toString().trim());
                    info.setName(contactPeople.getText().toString().trim());
                    info.setPhone(contactPhone.getText().toString().trim());
                    info.setEmail(email.getText().toString().trim());
                    info.setDescription(descriptionOfJob.getText().toString().trim());
                    info.setClaim(mandate.getText().toString().trim());
                    // The creator is the stored account name, or an empty string if none is
                    // stored.
                    SharedPreferences sharedPreferences=getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                    String accountName=sharedPreferences.getString("accountName","");
                    info.setCreateUser(accountName);
                    // The creation time is the device's current local time, sent as text down to
                    // the second rather than as a number.
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date=new Date(System.currentTimeMillis());
                    info.setCreateDate(sdf.format(date));
                    saveRecruitInfoApp();
                }
            }
        });

        descriptionOfJob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The counter only displays the length against 255 and does not limit the text.
                descriptionOfJobLength.setText(length + "/255");
            }
        });
    }

    /**
     * 发布招聘信息
     */
    private void saveRecruitInfoApp(){
        mNetCompanyManager.saveRecruitInfoApp(info, 5000, 5000, new CommonBooleanListener() {
            @Override
            public void onPrepare(String requestType) {
                // Success and exception both close the dialog opened here and show a message.
                showDialog();
            }

            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(PostClaimInformationActivity.this,"发布成功");
                finish();
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity,"网络异常，请稍后重试");
            }

            @Override
            public void onFail(String error) {
                // No message is shown on fail, and the form stays filled for another try.
                closeDialog();
            }
        });
    }

    @Override
    protected void initData() {
        info= getIntent().getParcelableExtra("recruitmentInfo");
    }
}
