/*
 * Shows one person's basic profile, fetched from the network by identity card type and number:
 * post, ethnicity, political status, identity document, marriage, education, graduation and
 * contact details. newInstance puts both values in the arguments, and onCreateView reads them back
 * and inflates the layout. It then binds the text views in findView and only after that starts the
 * request, since the success callback writes straight into those views. The response's data object
 * fills each field as given; a null data object leaves the layout untouched.
 */
package com.mivator.labor.labor.fragment.customize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.fragment.ViewPageBaseFragment;
import com.velravex.labor.net.bean.PersonDetailBean;
import com.velravex.labor.net.bean.PersonDetailInfo;
import com.velravex.labor.net.callback.PersonDetailListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 人员基本信息
 */
public class PersonInformationBaseDetailFragment extends ViewPageBaseFragment {

    /**
     * Read from the arguments in onCreateView and sent as the lookup keys of the detail request.
     */
    private String mIdCardType;
    private String mIdCardNumber;

    private TextView positionName;
    private TextView ethnicName;
    private TextView politicalStatusName;
    private TextView idCardTypeName;
    private TextView idCardNumberName;
    private TextView marriageStatusName;
    private TextView maxEducationName;
    private TextView graduatedSchoolName;
    private TextView graduatedTimeName;
    private TextView phoneNumberName;
    private TextView emailName;
    private TextView phoneAddressName;
    private TextView familyAddressName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is null for an instance not built with arguments, as through newInstance,
        // and these calls would then throw.
        mIdCardType = getArguments().getString("idCardType");
        mIdCardNumber = getArguments().getString("idCardNumber");
        View view = inflater.inflate(R.layout.fragment_person_detail_base_info, container, false);
        findView(view);
        // Runs after findView so the callback finds every view already bound.
        getWorkerMasterFromQrBase();
        return view;
    }

    private void findView(View view) {
        positionName = (TextView) view.findViewById(R.id.identity_info_position);
        ethnicName = (TextView) view.findViewById(R.id.identity_info_ethnic);
        politicalStatusName = (TextView) view.findViewById(R.id.identity_info_political_status);
        idCardTypeName = (TextView) view.findViewById(R.id.identity_info_id_card_type);
        idCardNumberName = (TextView) view.findViewById(R.id.identity_info_id_card_number);
        marriageStatusName = (TextView) view.findViewById(R.id.identity_info_marriage_status);
        maxEducationName = (TextView) view.findViewById(R.id.identity_info_max_education);
        graduatedSchoolName = (TextView) view.findViewById(R.id.identity_info_graduated_school);
        graduatedTimeName = (TextView) view.findViewById(R.id.identity_info_graduated_time);
        phoneNumberName = (TextView) view.findViewById(R.id.contact_address_phone_number);
        emailName = (TextView) view.findViewById(R.id.contact_address_email);
        phoneAddressName = (TextView) view.findViewById(R.id.contact_address_phone_address);
        familyAddressName = (TextView) view.findViewById(R.id.contact_address_family_address);
    }

    /**
     * Packs the two identity values under the keys onCreateView reads back; fragment arguments are
     * kept when the system re-creates the fragment.
     */
    public static PersonInformationBaseDetailFragment newInstance(String idCardType, String idCardNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("idCardType", idCardType);
        bundle.putString("idCardNumber", idCardNumber);
        PersonInformationBaseDetailFragment personInformationBaseDetailFragment = new PersonInformationBaseDetailFragment();
        personInformationBaseDetailFragment.setArguments(bundle);
        return personInformationBaseDetailFragment;
    }

    /**
     * Sends the request through the inherited mNetCommonManager; only onSuccess acts on the
     * result, the other callbacks leave the screen as it is.
     */
    private void getWorkerMasterFromQrBase() {
        mNetCommonManager.getWorkerMasterFromQrBase(mIdCardType, mIdCardNumber, new PersonDetailListener() {
            @Override
            public void onSuccess(PersonDetailBean result) {
                PersonDetailInfo detailInfo = result.getData();
                if (detailInfo != null) {
                    positionName.setText(detailInfo.getAdministrativePost());
                    ethnicName.setText(detailInfo.getNationName());
                    politicalStatusName.setText(detailInfo.getPoliticsTypeName());
                    idCardTypeName.setText(detailInfo.getIdCardTypeName());
                    idCardNumberName.setText(detailInfo.getIdCardNumber());
                    marriageStatusName.setText(detailInfo.getIsMarryName());
                    maxEducationName.setText(detailInfo.getCultureLevelName());
                    graduatedSchoolName.setText(detailInfo.getSchool());
                    // The graduation time is read as epoch milliseconds with 0 meaning none: 0
                    // leaves the field as laid out, any other value is shown as yyyy-MM-dd in the
                    // device's default time zone.
                    long date = detailInfo.getGraduationTime();
                    if (date != 0) {
                        Date mCurrentDate = new Date(date);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        graduatedTimeName.setText(simpleDateFormat.format(mCurrentDate));
                    }
                    phoneNumberName.setText(detailInfo.getCellPhone());
                    emailName.setText(detailInfo.getEmail());
                    phoneAddressName.setText(detailInfo.getCurrAddress());
                    familyAddressName.setText(detailInfo.getAddress());
                }
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onPrepare(String msg) {

            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

}
