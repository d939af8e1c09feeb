/*
 * Shows one worker's profile, found by the "idCardType" and "idCardNumber" intent extras, as a
 * header plus four swipeable tabs: base info, project history, training records, and rewards and
 * punishments. onCreate binds the views, reads the extras, builds the pager, wires listeners and
 * starts the network request, in that order, because the fragments and the request both need the
 * extras. The tab headers and underlines are kept in step with the pager through showTabView,
 * whether the user swipes or taps. A successful response fills the header and stores the
 * certificate names and worker name, which the certificate screen and the reward and punishment
 * screens later use.
 */
package com.mivator.labor.labor.activity.customize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.adapter.ViewPagerAdapter;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.labor.fragment.customize.PersonInformationBaseDetailFragment;
import com.mivator.labor.labor.fragment.customize.PersonInformationProjectHistoryFragment;
import com.mivator.labor.labor.fragment.customize.PersonInformationRewardAndPunishRecordFragment;
import com.mivator.labor.labor.fragment.customize.PersonInformationTrainRecordFragment;
import com.velravex.labor.net.bean.PersonDetailBean;
import com.velravex.labor.net.bean.PersonDetailInfo;
import com.velravex.labor.net.callback.PersonDetailListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonInformationActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    //基本信息
    private RelativeLayout baseInfoLayout;
    //参建项目
    private RelativeLayout projectHistoryLayout;
    //资质证书
    private LinearLayout certificateLayout;
    //培训记录
    private RelativeLayout trainRecordLayout;
    //奖惩记录
    private RelativeLayout rewardAndPunishRecordLayout;

    private ImageView genderImage;
    private ImageView headImage;
    private TextView nameView;
    private TextView introduceView;
    private TextView rewardBtn;
    private TextView punishmentBtn;
    //退出按钮
    private ImageView backImage;

    /**
     * Header labels in pager order (0 base info, 1 projects, 2 training, 3 rewards and
     * punishments), so an index here equals a ViewPager position.
     */
    private List<TextView> textViews;
    /**
     * Underlines in the same order as textViews; showTabView walks both lists with one index, so
     * they must stay the same length.
     */
    private List<View> lineViews;

    /**
     * Certificate names filled only by a successful response; it stays empty until then, so the
     * certificate tap shows a toast.
     */
    private ArrayList<String> certifications;
    private String idCardType;
    private String idCardNumber;
    /**
     * Stays null until the response arrives, so tapping reward or punish earlier passes a null
     * "workerName" extra.
     */
    private String workerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail_info);
        findView();

        // Created here so the certificate click handler and the response callback always have a
        // list to read and add to.
        this.certifications = new ArrayList<>();
        Intent intent = getIntent();
        this.idCardType = intent.getStringExtra("idCardType");
        this.idCardNumber = intent.getStringExtra("idCardNumber");
        // Needs idCardType and idCardNumber already read, because each fragment is created with
        // them.
        setupViewPager();
        initEvent();
        // Runs last so the response can write to views that findView has already bound.
        getWorkerMasterFromQr();
    }


    private void findView() {
        backImage = (ImageView) findViewById(R.id.back_image);
        mViewPager = (ViewPager) findViewById(R.id.person_information_view_page);
        // Both lists are filled in tab order below, which makes list index, tab index and pager
        // position agree.
        textViews = new ArrayList<>();
        lineViews = new ArrayList<>();
        TextView baseInfoText = (TextView) findViewById(R.id.base_info_text);
        TextView companyInfoText = (TextView) findViewById(R.id.company_info_text);
        TextView trainRecordText = (TextView) findViewById(R.id.train_record_text);
        TextView rewardsAndPunishmentsText = (TextView) findViewById(R.id.rewards_and_punishments_text);

        textViews.add(baseInfoText);
        textViews.add(companyInfoText);
        textViews.add(trainRecordText);
        textViews.add(rewardsAndPunishmentsText);

        View baseInfoLine = findViewById(R.id.base_info_line);
        View companyInfoLine = findViewById(R.id.company_info_line);
        View trainRecordLine = findViewById(R.id.train_record_line);
        View rewardsAndPunishmentsLine = findViewById(R.id.rewards_and_punishments_line);

        lineViews.add(baseInfoLine);
        lineViews.add(companyInfoLine);
        lineViews.add(trainRecordLine);
        lineViews.add(rewardsAndPunishmentsLine);

        baseInfoLayout = (RelativeLayout) findViewById(R.id.base_info_layout);
        projectHistoryLayout = (RelativeLayout) findViewById(R.id.project_history_layout);
        trainRecordLayout = (RelativeLayout) findViewById(R.id.train_record_layout);
        rewardAndPunishRecordLayout = (RelativeLayout) findViewById(R.id.rewards_and_punishments_layout);
        rewardBtn = (TextView) findViewById(R.id.reward_button);
        punishmentBtn = (TextView) findViewById(R.id.punishment_button);
        certificateLayout = (LinearLayout) findViewById(R.id.person_certificate_layout);

        nameView = (TextView) findViewById(R.id.people_name);
        introduceView = (TextView) findViewById(R.id.people_introduce);
        headImage = (ImageView) findViewById(R.id.head_image);
        genderImage = (ImageView) findViewById(R.id.gender_image);


    }


    /**
     * Setup is done in onCreate through the private methods, so nothing happens here.
     */
    @Override
    protected void initData() {

    }

    private void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight in step when the page changes by swiping, not only by
                // tapping a header.
                showTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        baseInfoLayout.setOnClickListener(this);
        projectHistoryLayout.setOnClickListener(this);
        trainRecordLayout.setOnClickListener(this);
        rewardAndPunishRecordLayout.setOnClickListener(this);
        rewardBtn.setOnClickListener(this);
        punishmentBtn.setOnClickListener(this);


        // Closes the screen and returns to the previous one on the back stack.
        backImage.setOnClickListener(view -> finish());
        certificateLayout.setOnClickListener(view -> {

            // Opens the certificate screen only when the profile listed at least one certificate;
            // before a response or with none, a toast says no certificates were uploaded.
            if (certifications != null && certifications.size() > 0) {
                Intent intent = new Intent(activity, PersonCertificateActivity.class);
                intent.putStringArrayListExtra("certificateNames", certifications);
                startActivity(intent);
            } else {
                ToastUtils.showShort(activity, "此人暂无上传资质证书");
            }
        });
    }


    /**
     * All four fragments get the same two identifiers, so each tab loads its own data for the same
     * worker.
     */
    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        PersonInformationBaseDetailFragment partOne = PersonInformationBaseDetailFragment.newInstance(idCardType, idCardNumber);
        PersonInformationProjectHistoryFragment partTwo = PersonInformationProjectHistoryFragment.newInstance(idCardType, idCardNumber);
        PersonInformationTrainRecordFragment partThree = PersonInformationTrainRecordFragment.newInstance(idCardType, idCardNumber);
        PersonInformationRewardAndPunishRecordFragment partFour = PersonInformationRewardAndPunishRecordFragment.newInstance(idCardType, idCardNumber);
        // The order of addFragment sets the page positions, which must match the order of
        // textViews and lineViews.
        adapter.addFragment(partOne);
        adapter.addFragment(partTwo);
        adapter.addFragment(partThree);
        adapter.addFragment(partFour);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);

    }

    /**
     * @param position 当前选中的页面
     */
    private void showTabView(int position) {
        // Exactly one header is blue with a visible underline; the rest are gray with the
        // underline GONE. For position 2, index 2 is highlighted and indices 0, 1 and 3 are
        // dimmed. A position outside 0 to 3 dims every header.
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setTextColor(ContextCompat.getColor(activity, R.color.blue));
                lineViews.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setTextColor(ContextCompat.getColor(activity, R.color.gray_66));
                lineViews.get(i).setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Stays null for the four tab headers, so only the reward and punishment buttons reach
        // startActivity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.base_info_layout:
                //基本信息
                showTabView(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.project_history_layout:
                //参建项目
                showTabView(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.train_record_layout:
                //培训记录
                showTabView(2);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rewards_and_punishments_layout:
                //奖惩记录
                showTabView(3);
                mViewPager.setCurrentItem(3);
                break;
            case R.id.reward_button:
                //添加新的奖励

                intent = new Intent(activity, AddRewardOrPunishmentActivity.class);
                //1是奖励页
                intent.putExtra("status", 1);
                // The add screen gets the same identity the profile was loaded with, plus the name
                // from the response.
                intent.putExtra("idCardType", idCardType);
                intent.putExtra("idCardNumber", idCardNumber);
                intent.putExtra("workerName", workerName);


                break;
            case R.id.punishment_button:
                //添加新的处罚
                intent = new Intent(activity, AddRewardOrPunishmentActivity.class);
                //2是惩罚页
                intent.putExtra("status", 2);
                intent.putExtra("idCardType", idCardType);
                intent.putExtra("idCardNumber", idCardNumber);
                intent.putExtra("workerName", workerName);

                break;
            default:
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    private void getWorkerMasterFromQr() {
        // The listener's prepare, exception and fail hooks do nothing, so on failure the header
        // keeps its layout defaults and certifications stays empty.
        mNetCommonManager.getWorkerMasterFromQr(idCardType, idCardNumber, new PersonDetailListener() {
            @Override
            public void onPrepare(String resultDes) {

            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onFail(String resultDes) {

            }

            @Override
            public void onSuccess(PersonDetailBean personDetailBean) {
                PersonDetailInfo data = personDetailBean.getData();
                // With no data object the callback changes nothing.
                if (data != null) {
                    ArrayList<PersonDetailInfo.CertificationInfo> certificationList = data.getCertifications();
                    // Appends to the list made in onCreate, so each successful response adds its
                    // names after any already there.
                    for (int i = 0; i < certificationList.size(); i++) {
                        certifications.add(certificationList.get(i).getCertificationName());
                    }

                    //设置信息
                    workerName = data.getWorkerName();
                    nameView.setText(workerName);
                    // The photo URL is the photoHead string resource followed by the path from the
                    // response; a load error shows default_head, and the image is drawn through
                    // GlideCircleTransform.
                    Glide.with(activity).load(getResources().getString(R.string.photoHead) + data.getHeadImage()).error(R.mipmap.default_head).transform(new GlideCircleTransform(activity)).into(headImage);
                    String workTypeName = data.getWorkTypeName();//工种名称
                    // Only the four-digit year is formatted, so the sums below compare calendar
                    // years and ignore month and day.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                    long now = System.currentTimeMillis();
                    long birthday = data.getBirthday();//出生日期

                    // Age is the current year minus the birth year. For a birth year 30 below the
                    // current one this gives 30 even if the birthday is still ahead this year.
                    int age = Integer.valueOf(formatter.format(new Date(now)).substring(0, 4)) - Integer.valueOf(formatter.format(new Date(birthday)).substring(0, 4));
                    // The year work started is the current year minus getWorkYears, so a workYears
                    // of 5 gives the year five before the current one.
                    int year = Integer.valueOf(formatter.format(new Date(now)).substring(0, 4)) - data.getWorkYears();
                    // Builds the line as work type, age and start year, joined by slashes.
                    introduceView.setText(workTypeName + "/" + age + "岁/" + year + "年参加工作");

                    // Gender 0 selects the man icon; any other value selects the woman icon.
                    if (data.getGender() == 0) {
                        genderImage.setBackground(ContextCompat.getDrawable(activity,R.mipmap.icon_man));
                    } else {
                        genderImage.setBackground(ContextCompat.getDrawable(activity,R.mipmap.icon_woman));
                    }

                    
                }
            }
        });
    }


    /**
     * Another empty hook; listeners are attached in initEvent, which onCreate calls.
     */
    @Override
    protected void initEvents() {

    }
}
