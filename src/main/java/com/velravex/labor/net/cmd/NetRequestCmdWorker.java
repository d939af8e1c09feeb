/*
 * Path constants for the worker-side screens: personal records and avatar upload, team membership
 * and join status, attendance records, payroll and settlement signing, messages and account
 * details. It extends the shared base interface, and several of its paths also appear in the
 * company interface, so the values, not the names, identify an endpoint.
 */
package com.velravex.labor.net.cmd;

public interface NetRequestCmdWorker extends BaseNetRequestCmd {
    // 获取个人基础信息接口
    String APPPERSONNEL_CREATEPERSON = "appPersonnel/createPerson";
    // 更新个人信息接口
    String APPPERSONNEL_UPDATEIMAGE = "appPersonnel/updateImage";
    /**
     * This is one of two constants here under v116/appAccountDetail, while ACCOUNT_DETAIL and
     * APP_ACCOUNT_DETAIL_SAVE use appAccountDetail with no version.
     */
    String ACCOUNT_SELECT_LIST = "v116/appAccountDetail/v116GetAccountSelectList";
    // 人员上传头像接口
    String APPPERSONNEL_INPUT = "appPersonnel/input";
    // 根据用户的id获取个人信息
    String APPPERSONNEL_FINDFACE = "appPersonnel/findface";
    // 个人绑定打开设备接口
    String APPPERSONNEL_RECORD = "appPersonnel/record";
    // 通过二维码扫描，添加到队伍接口
    String APPPERSONNEL_ADDCLASS = "appPersonnel/addClass";
    // 修改接口
    String APPPERSONNEL_UPDATEEQUIPMENT = "appPersonnel/updateequipment";
    // 修改记录接口
    String APPRECORD_UPDATERECORDBYID = "appRecord/updateRecordById";
    // 查询工资接口
    String PAYROLL_DETAIL_BY_ID = "appPayDetailRoll/getPayRollDetailById";
    // 数字签名接口
    String PAYROLL_DETAIL_SIGN = "appPayDetailRoll/payRollDetailSign";
    /**
     * Pairs with SETTLEMENT_DETAIL_DTO_SIGN below under the same appSettlement prefix, as the two
     * payroll detail constants above pair under appPayDetailRoll.
     */
    String SETTLEMENT_DETAIL_BY_ID = "appSettlement/getSettlementDetailById";

    // 工人平台--我的工作记录--查询个人项目接口
    String PROJECT_LIST_BY_PERSON = "v116/appProject/v116GetProjectListByPerson";
    // 管理平台--我的工作记录--查询个人项目接口
    String PROJECT_LIST_BY_TEAMER = "appTeam/getProjectListByTeamer";
    // 管理平台--我的工作记录--查询个人项目接口
    String PROJECT_LIST_BY_TEAMER_ON_ONE_PAGE = "v116/appTeam/v116GetProjectListByTeamer";
    // 工资制度接口
    String PayRoll_Detail_List_By_TeamSysNo = "v116/appPayDetailRoll/v116GetPayRollDetailListByWorkerListAndTeamSysNo";
    // 工资制度接口
    String PAYROLL_LIST_BY_PROJECT_CODE_AND_TYPE = "v116/appPayRoll/v116GetPayRollListByProjectCodeAndType";
    String SETTLEMENT_LIST_BY_PROJECT_CODE = "v116/appSettlement/v116GetSettlementListByProjectCodeAndSysTeamNo";
    // 数字签名接口
    String SETTLEMENT_DETAIL_DTO_SIGN = "appSettlement/settlementDetailDtoSign";
    // 保存工资单及明细
    String SAVE_PAYROLL_AND_DETAIL = "appPayRoll/savePayRollAndDetail";


    // 工人平台--个人信息--查询最新一月工资及工人基础信息及所在班组
    String LASTED_SALARY_DETAIL_INFO = "salaryDetailApp/getLastedSalaryDetailInfo";

    // 获取个人班组通讯录
    String WORKER_MATE_LIST = "v116/appAccountDetail/v116GetWorkerMateList";

    // 工人平台--收支明细--查询收支明细
    String ACCOUNT_DETAIL = "appAccountDetail/getAccountDetail";

    // 模糊查询队伍信息接口
    String APPMCLASS_GETMCLASSINFOLIKE = "appMclass/getMclassInfoLike";
    // 根据队伍id获取人员
    String APPMCLASS_GETPERSONBYCLASSID = "appMclass/getPersonByClassId";
    // 查询未读消息数量接口
    String UN_READ_MESSAGE_COUNT = "appMessage/getUnreadCount";
    // 删除消息接口
    String APPMESSAGE_DEL = "appMessage/del";
    String APP_ACCOUNT_DETAIL_SAVE = "appAccountDetail/save";
    //需要控制的队伍修改的接口
    String APPPERSONNEL_CHANGEPERSONSJOINSTATUS = "appPersonnel/changePersonsJoinStatus";
    //修改个人队伍审核状态的接口
    String APPPERSONNEL_CHANGEPERSONJOINSTATUS = "appPersonnel/changePersonJoinStatus";
    // 队伍接口
    String APPRECORD_GETBYCLASSMEMEBER = "appRecord/getByClassMemeber";

    /**
     * The same name and value are declared in the company interface, and a class implementing both
     * cannot refer to DEVICE_REST_RECORD by its simple name, so qualify it with the interface.
     */
    String DEVICE_REST_RECORD = "deviceRest/record";
    //我的队伍接口
    String APPPERSONNEL_GETBYCLASS = "appPersonnel/getByClass";
    //获取版本信息
    String VERSION_GETVERSION = "version/getVersion";
    //人脸+项目编号
    String APPPERSONNEL_AUTHPERSON = "appPersonnel/authPerson";
    //查看设备用的
    String APPRECORD_GETALLRECORDBYPROJECT = "appRecord/getAllRecordByProject";

    //查看设备用的
    String APPRECORD_GETRECORDSBYALL = "appRecord/getRecordsByAll";

    //修改个人信息獲取个人信息的接口
    String USER_PRIVATE = "user/private";

    String APPRECORD_GETBYCLASS = "appRecord/getByClass";

    /**
     * FACE_REST_FIND_FACE is likewise declared in both interfaces with the same value, and the
     * same qualification rule applies.
     */
    String FACE_REST_FIND_FACE = "faceRest/findFace";

    /**
     * Uses appRecord, while the base interface's WORKER_ON_DAY_RECORDS points to a v116/deviceRest
     * path for a day record.
     */
    String  APPRECORD_GETDAYRECORD="appRecord/getDayRecord";

    /**
     * Likewise, the base WORKER_ON_MONTH_RECORDS uses deviceRest/getMonthRecords, so pick the
     * prefix that matches the server controller you need.
     */
    String  APPRECORD_GETMONTHRECORDS="appRecord/getMonthRecords";
}
