/*
 * Path constants for the company-side screens, covering project search and statistics, blacklist
 * handling, bad-record auditing, payroll and settlement, recruitment and helmet binding. It
 * inherits every constant of the shared base interface, so callers can reach both sets through
 * this one type. Values are relative paths: those starting with v116, v120 or v1111 sit under a
 * version segment, and the rest do not.
 */
package com.velravex.labor.net.cmd;

/**
 * Interface fields are implicitly public, static and final, so each constant is a compile-time
 * string that can also be used as a switch case label over a command name.
 */
public interface NetRequestCmdCompany extends BaseNetRequestCmd {
    // 根据项目名称、项目编号检索项目
    String PROJECT_INFO = "appProject/getProjectInfo";
    /**
     * Sits beside PROJECT_INFO under the same appProject prefix and differs from it only in the
     * last segment.
     */
    String PERSON_INFO = "appProject/getPersonInfo";
    // 根据用户id查询用户关注的进行中的项目
    String ON_DOING_PROJECTS_BY_USER_ID = "appProject/getOndoingProjectsByUserId";
    // 根据项目编号检索项目基本信息、劳务人员
    String WORKER_TOTAL_COUNT = "deviceRest/getWorkerTotalCount";
    // 根据项目编号检索项目参与队伍数量
    String TEAM_COUNT = "appProject/getTeamCount";

    // 根据项目编号统计个工日历数据
    String TOTAL_NUM_FROM_SEVEN_DAYS = "deviceRest/getTotalNumFromSevenDays";

    // 根据项目编号获取项目合作单位数量
    String COOPERATION_PROJECT = "appProject/getCooperationProject";

    // 根据项目编号获取项目合作项目列表
    String COOPERATION_PROJECT_LIST = "appProject/getCooperationProjectList";

    /**
     * The six constants from here down to BIRTH_PLACE_COUNT all live under appProject, and each
     * path ends in a Count suffix.
     */
    String AGE_COUNT = "appProject/getAgeCount";

    String JOINED_COUNT = "appProject/getJoinedCount";

    String PROJECT_COUNT = "appProject/getProjectCount";

    String GENDER_COUNT = "appProject/getGenderCount";

    String WORK_TYPE_COUNT = "appProject/getWorkTypeCount";

    String BIRTH_PLACE_COUNT = "appProject/getBirthPlaceCount";

    /**
     * The path segment is attenceReportEver, which differs from the constant name, so copy the
     * value rather than rebuilding it from the name.
     */
    String ATTENCE_REPORT = "appProject/attenceReportEver";

    String CONCERN_PROJECT = "appProject/concernProject";

    // 根据项目ID查询工人的黑名单列表
    String GET_BLACK_LIST = "blackListApp/getBlackListApp";

    // 根据项目编号查询班组列表
    String GET_TEAMS_BY_PROJECT_CODE_APP = "blackListApp/getTeamsByProjectCodeApp";

    // 根据班组ID查询班组下工人列表状态
    String GET_WORKERS_BY_TEAMSYSNO_APP = "blackListApp/getWorkersByTeamSysNoApp";

    // 加入到黑名单中
    String ADD_BLACK_RECORDS = "blackListApp/addBlackApp";

    /**
     * Uses the deviceRest prefix rather than appProject, like WORKER_TOTAL_COUNT and
     * TOTAL_NUM_FROM_SEVEN_DAYS above.
     */
    String GET_ID_FROM_IMAGE_PATH = "deviceRest/getIdFromImagePath";

    // v116 获取工人一天的考勤记录信息
    String ATTENDANCE_WORKER_TODAY = "v116/appProject/v116GetAttendanceWorkerToday";

    // v116 app根据班组获得工人信息
    String PERSONS_BY_TEAM = "v116/appProject/v116GetPersonsByTeam";

    // 审核不良记录
    String AUDIT_BAD_RECORDS = "badRecords/auditBadRecords";

    /**
     * The constant name has no version marker, but the path sits under v116 and repeats v116 in
     * its last segment.
     */
    String GET_WORKER_LIST_BY_PROJECT_CODE = "v116/appPersonnel/v116GetAppWorkerMasterByProjectCode";

    // v116 返回我的项目信息
    String PROJECTS_BY_USER_ID = "v116/appProject/v116GetProjectsByUserId";

    // v116 返回应用消息
    String APP_MESSAGE_GET_MESSAGE_LIST = "v116/appMessage/getMessageList";

    // v116 获取项目中某天某个队伍的某个工作类型的人员信息
    String GET_PERSONS_BY_WORK_TYPE = "v116/appProject/v116GetPersonsByWorkType";

    // v116 app获取未审核不良信息
    String BAD_RECORDS_LIST = "v116/badRecords/v116GetBadRecordsList";

    // v116 获取待审核不良信息
    String GET_TO_AUDIT_BAD_RECORDS_LIST = "v116/badRecords/v116GetToAuditBadRecordsList";

    // 获取待审核不良信息数量
    String GET_TO_AUDIT_COUNT = "badRecords/getToAuditCount";

    /**
     * Shares its last two segments with GET_WORKER_ALL_INFORMATION_BY_PROJECT, but only that one
     * carries the v1111 prefix, so the two resolve to different paths.
     */
    String GET_WORKER_ALL_INFORMATION = "appPersonnel/getById";

    String GET_WORKER_ALL_INFORMATION_BY_PROJECT = "v1111/appPersonnel/getById";

    /**
     * Uses the v116/appProject prefix, which most of the v116 project lookups in this interface
     * share.
     */
    String PROJECT_JOIN_PERSON = "v116/appProject/v116GetProjectJoinPerson";

    String FOLLOW_PROJECT_LIST = "v116/appProject/v116GetFollowProjectList";

    // v116 app获取数据人物关联信息
    String PROJECTS_BY_COMPANY = "v116/appProject/v116GetProjectsByCompany";

    // 获取组织机构树
    String ORGANIZATIONAL_STRUCTURE = "enterprise/getOrganizationalStructure";

    // app获取机构工资列表
    String PAYROLL_BY_ORGANIZATION_CODE = "v116/appPayRoll/v116GetPayRollByOrganizationCode";

    // app根据企业编码查询结算单列表
    String SETTLEMENT_DTO_BY_ORGANIZATION_CODE = "v116/appSettlement/v116GetSettlementDtoByOrganizationCode";

    // 审核发工资
    String GRANT_PAY_ROLL = "appPayRoll/grantPayRoll";

    // 查询是否有未发放的发放工资
    String APP_PAYROLL_EXAMINE_SALARY = "appPayRoll/examineSalary";
    // 查询是否有未发放结算单
    String APP_SETTLEMENT_EXAMINE_SETTLEMENT_DTO = "appSettlement/examineSettlementDto";

    /**
     * Has no version prefix; across these interfaces the appAccountDetail controller appears both
     * with and without v116.
     */
    String APP_ACCOUNT_DETAIL_GET_UNIT = "appAccountDetail/getUnit";

    // 获取项目下的班组信息
    String APP_TEAMS_INFO = "v116/appProject/v116GetAppTeamsInfo";

    //获取招工申请数量的接口
    String GET_RECRUIT_NUMS_APP = "v120/recruit/getRecruitNumsApp";

    //获取我的招工申请的接口
    String GET_MY_RECRUIT_APP = "v120/recruit/getMyRecruitApp";

    //保存招工的信息
    String SAVE_RECRUIT_INFO_APP = "v120/recruit/saveRecruitInfoApp";

    //刷新招工信息的接口
    String REFRESH_RECRUIT_APP = "v120/recruit/refreshRecruitApp";

    //获取浏览记录的接口
    String GET_BROWSE_HISTORY_APP = "v120/recruit/getBrowseHistoryApp";

    //删除招工信息的接口
    String DELETE_RECRUIT_APP = "v120/recruit/deleteRecruitApp";

    //绑定安全帽的接口
    String BIND_SAFETY_HELMET = "v120/safetyHelmetRest/uniformBindSafetyHelmet";

    // app 获取 根据投递信息获取应聘意向

    String GET_EVALUATE_LIST_BY_ID="v120/recruitApply/getEvaluateListById";
    // app 获取 根据招工信息获取查询应聘列表
    String GET_APPLY_LIST_BY_ID="v120/recruitApply/getApplyListById";


    //添加安全帽硬件
    String ADD_SAFETY_HELMET = "v120/safetyHelmetRest/addSafetyHelmet";

    //投诉举报审批
    String DISPOSE_APPLY="v120/recruitApply/disposeApply";

    //根据ID获取招工信息
    String GET_RECRUIT_INFO_BYID = "v120/recruitApply/getRecruitInfoById";

    //获取人脸考勤数据
    String FACE_REST_FIND_FACE = "faceRest/findFace";

    //获取打卡接口
    String DEVICE_REST_RECORD = "deviceRest/record";

    //获取招聘的电报
    String GET_RECRUIT_TELEGRAM = "v120/recruitModularRest/getRecruitTelegram";

    //保存招聘申诉投诉信息
    String SAVE_RECRUIT_APPEAL = "v120/recruitModularRest/saveRecruitAppeal";

}
