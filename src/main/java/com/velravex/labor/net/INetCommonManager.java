package com.velravex.labor.net;

import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.GoodOrBadRecordInfo;
import com.velravex.labor.net.bean.User;
import com.velravex.labor.net.callback.AppVersionListener;
import com.velravex.labor.net.callback.BannerListener;
import com.velravex.labor.net.callback.ClockRecordListListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.PersonDetailListener;
import com.velravex.labor.net.callback.PersonResumeListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.RewardAndPunishmentListInfoListener;
import com.velravex.labor.net.callback.StringListListener;
import com.velravex.labor.net.callback.TrainListInfoListener;
import com.velravex.labor.net.callback.UserLoginListener;

import java.io.File;

/**
 * Network operations shared by every role, with no implementation here. Each method except
 * initPortal reports its outcome through the listener passed as its last argument rather than by a
 * return value.
 */
public abstract class INetCommonManager extends BaseManager {
    /**
     * 获取协议
     *
     * @return true是标准，false是自定义
     */
    public abstract boolean initPortal(String path);

    /**
     * 拨打电话
     *
     * @param id
     * @param phoneNum
     * @param connectTimeOut
     * @param soTimeOut
     * @param callRecordsListener
     */
    public abstract void callMobile(String id, String phoneNum, int connectTimeOut,
                                    int soTimeOut, CommonBooleanListener callRecordsListener);

    /**
     * 用户登录
     * 　　 统一返回
     *
     * @param user
     * @param connectTimeOut
     * @param soTimeOut
     * @param listener
     */
    public abstract void userLogin(User user, int connectTimeOut, int soTimeOut, UserLoginListener listener);

    /**
     * Asks for version information by sending the phone type, the kind and the installed version.
     * The outcome arrives through AppVersionListener.
     */
    public abstract void getAppVersion(String phoneType, String kind, String localVersion,
                                       int connectTimeOut, int soTimeOut,
                                       AppVersionListener listener);

    /**
     * 获取轮播图/快讯
     */
    public abstract void getBanner(String type, int connectTimeOut, int soTimeOut, BannerListener bannerListener);

    /**
     * The project code, id card, remark and paging values are passed as plain strings, so the
     * caller formats them before the call. Clock records come back through ClockRecordListListener.
     */
    public abstract void getDayRecord(String projectCode, String idCardType, String idCardNumber,
                                      String remark, String pageNo, String pageSize, ClockRecordListListener listener);

    /**
     * 上传文件
     */
    public abstract void springUpload(String needCompress, File file, int connectTimeOut, int soTimeOut, BannerListener listener);

    /**
     * Fetches one month of records for an id card in a project. The result is a list of strings
     * delivered through StringListListener.
     */
    public abstract void getMonthRecords(String projectCode, String idCardType, String idCardNumber, String remark, int connectTimeOut, int soTimeOut, StringListListener listener);

    /**
     * 通过二维码获取用户信息
     *
     * @param idCardType
     * @param idCardNumber
     * @param listener
     */
    public abstract void getWorkerMasterFromQr(String idCardType, String idCardNumber, PersonDetailListener listener);

    /**
     * These QR lookups share the id card type and number of getWorkerMasterFromQr. Each returns a
     * different slice of the person: basic details here, then good and bad records, training and
     * projects below.
     */
    public abstract void getWorkerMasterFromQrBase(String idType, String idNum, PersonDetailListener listener);

    /**
     * The rewards and punishments slice of the QR lookup, paged through pageNo and pageSize.
     */
    public abstract void getWorkerMasterFromQrGoodBad(String idType, String idNum, String pageNo, String pageSize, RewardAndPunishmentListInfoListener listener);

    /**
     * The training slice of the QR lookup, paged through pageNo and pageSize.
     */
    public abstract void getWorkerMasterFromQrTrain(String idType, String idNum, String pageNo, String pageSize, TrainListInfoListener listener);

    /**
     * The project slice of the QR lookup, paged through pageNo and pageSize.
     */
    public abstract void getWorkerMasterFromQrProject(String idType, String idNum, String pageNo, String pageSize, ProjectListInfoListener listener);

    /**
     * This overload takes an id card and a project status. INetWorkerManager declares a different
     * overload that also takes paging values.
     */
    public abstract void getProjectListByTeamer(String idCardType, String idCardNumber, String projectStatus, ProjectListInfoListener projectListInfoListener);

    /**
     * 添加良好表现
     */
    public abstract void addGoodRecord(GoodOrBadRecordInfo addRewardAndPunishmentsInfo, CommonBooleanListener googlRecordListener);

    /**
     * 添加不良表现
     *
     * @param info
     * @param listener
     */
    public abstract void addBadRecords(GoodOrBadRecordInfo info, CommonBooleanListener listener);

    /**
     * 农名工 - 获取奖惩记录
     *
     * @param idCardNumber
     */
    public abstract void getAllRecordByProject(String projectCode, String idCardType, String idCardNumber, int connectTimeOut, int soTimeOut, CommonIntegerListener googlRecordListener);

    /**
     * Loads the recruitment resume of the person with the given id card.
     */
    public abstract void getPersonRecruitResume(String idCardType, String idCardNumber, int connectTimeOut, int soTimeOut, PersonResumeListener personResumeListener);

}
