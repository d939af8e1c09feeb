/*
 * Endpoint path constants shared by the company-side and worker-side command interfaces, which
 * both extend this one, so every constant here can be reached through either. Each value is a path
 * relative to a server base, with no leading slash, and some carry a version segment such as v116
 * or v120.
 */
package com.velravex.labor.net.cmd;

public interface BaseNetRequestCmd {
    String LOGIN_POST = "loginPost";
    String APP_BANNER_GET_BANNER = "appBanner/getBanner";
    String APPPERSONNEL_REGISTER = "appPersonnel/register";
    /**
     * The four constants below reuse this same path with Base, Project, GoodBad and Train
     * suffixes.
     */
    String GET_WORKER_MASTER_FROM_QR = "appPersonnel/getWorkerMasterFromQr";
    String ADD_GOOD_RECORD = "appGoodRecords/addGoodRecord";
    String ADD_BAD_RECORD = "badRecords/addBadRecords";
    //获取基础信息的接口
    String GET_WORKER_MASTER_FROM_QR_BASE = "appPersonnel/getWorkerMasterFromQrBase";
    //获取默认项目信息的接口
    String GET_WORKER_MASTER_FROM_QR_PROJECT = "appPersonnel/getWorkerMasterFromQrProject";
    //获取好差评信息的接口
    String GET_WORKER_MASTER_FROM_QR_GOOD_BAD = "appPersonnel/getWorkerMasterFromQrGoodBad";
    //获取培训记录信息的接口
    String GET_WORKER_MASTER_FROM_QR_TRAIN = "appPersonnel/getWorkerMasterFromQrTrain";
    // 获取工人当天考勤记录
    String WORKER_ON_DAY_RECORDS = "v116/deviceRest/v116GetDayRecord";
    // 获取项目的全部考勤记录
    String ALL_RECORD_BY_PROJECT = "deviceRest/getAllRecordByProject";
    //获取版本更新
    String GET_APP_VERSION = "v120/version/getVersionByPhone";
    //直接打电话接口
    String CALL_MOBILE = "v120/recruitApply/callMobile";
    //根据人员信息获取人员的详细信息
    String GET_PERSON_RECRUIT_RESUME = "v120/recruitModularRest/getPersonRecruitResume";

    //上传文件信息的接口
    String FILE_SPRING_UPLOAD = "file/springUpload";
    //发送短信验证码
    String SIGN_SENDCODE = "sign/sendCode";
    //获取工人某个月的考勤记录
    String WORKER_ON_MONTH_RECORDS = "deviceRest/getMonthRecords";

}
