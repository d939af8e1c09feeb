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
     * @param mobile
     * @param communicationWay
     * @param initiatorWay
     * @param communicationTime
     * @param callRecordsListener
     */
    public abstract void callMobile(String mobile, String communicationWay, int initiatorWay,
                                    int communicationTime, CommonBooleanListener callRecordsListener);

    /**
     * 用户登录
     * 　　 统一返回
     *
     * @param user
     * @param dataSource
     * @param type
     * @param listener
     */
    public abstract void userLogin(User user, int dataSource, int type, UserLoginListener listener);

    /**
     * Asks for version information by sending the installed version name and code together with
     * the user id and mobile. The outcome arrives through AppVersionListener.
     */
    public abstract void getAppVersion(String userId, String mobile, String oldVersionName,
                                       int oldVersionCode, int type,
                                       AppVersionListener listener);

    /**
     * 获取轮播图/快讯
     */
    public abstract void getBanner(String autoId, int num, int type, BannerListener bannerListener);

    /**
     * The image flag, list, name and type are passed as plain strings, so the caller formats them
     * before the call. Clock records come back through ClockRecordListListener.
     */
    public abstract void getDayRecord(String imgFlag, String imgList, String user, String userCode,
                                      String imgName, String imgTypeListener, ClockRecordListListener listener);

    /**
     * 上传文件
     */
    public abstract void springUpload(String userId, File file, int personId, int type, BannerListener listener);

    /**
     * Fetches one month of records for a phone number. The result is a list of strings delivered
     * through StringListListener.
     */
    public abstract void getMonthRecords(String phone, String month, String content, String userCode, int dataSource, int type, StringListListener listener);

    /**
     * 通过二维码获取用户信息
     *
     * @param flag
     * @param userId
     * @param listener
     */
    public abstract void getWorkerMasterFromQr(String flag, String userId, PersonDetailListener listener);

    /**
     * These QR lookups share the flag and userId of getWorkerMasterFromQr. Each returns a
     * different slice of the person: basic details here, then good and bad records, training and
     * projects below.
     */
    public abstract void getWorkerMasterFromQrBase(String flag, String userId, PersonDetailListener listener);

    /**
     * The rewards and punishments slice of the QR lookup, narrowed by the type and code arguments.
     */
    public abstract void getWorkerMasterFromQrGoodBad(String flag, String userId, String type, String code, RewardAndPunishmentListInfoListener listener);

    /**
     * The training slice of the QR lookup, narrowed by the type and code arguments.
     */
    public abstract void getWorkerMasterFromQrTrain(String flag, String userId, String type, String code, TrainListInfoListener listener);

    /**
     * The project slice of the QR lookup, narrowed by the type and code arguments.
     */
    public abstract void getWorkerMasterFromQrProject(String flag, String userId, String type, String code, ProjectListInfoListener listener);

    /**
     * This overload takes a message number and keyword. INetWorkerManager declares a different
     * overload with team and status filters.
     */
    public abstract void getProjectListByTeamer(String userId, String msgNumber, String keyword, ProjectListInfoListener projectListInfoListener);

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
     * @param type
     */
    public abstract void getAllRecordByProject(String token, String code, String type, int expand, int pageSize, CommonIntegerListener googlRecordListener);

    /**
     * Loads a recruitment resume, and role and side choose whose view is returned.
     */
    public abstract void getPersonRecruitResume(String code, String type, int role, int side, PersonResumeListener personResumeListener);

}
