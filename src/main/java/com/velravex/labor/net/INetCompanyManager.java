package com.velravex.labor.net;

import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.BlackRecordInfo;
import com.velravex.labor.net.bean.CompanyInfo;
import com.velravex.labor.net.bean.RecruitmentInfo;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.callback.AgeCountListener;
import com.velravex.labor.net.callback.AttendanceDaysListener;
import com.velravex.labor.net.callback.BirthPlaceListener;
import com.velravex.labor.net.callback.ClazzListListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.CommonStringListener;
import com.velravex.labor.net.callback.CompanyLevelListener;
import com.velravex.labor.net.callback.CompanyListListener;
import com.velravex.labor.net.callback.CompanyListener;
import com.velravex.labor.net.callback.EvaluationRecordListListener;
import com.velravex.labor.net.callback.MessageListListener;
import com.velravex.labor.net.callback.MyReleasePostListListener;
import com.velravex.labor.net.callback.PayRollListListener;
import com.velravex.labor.net.callback.PeopleCountListener;
import com.velravex.labor.net.callback.PhoneRecordListListener;
import com.velravex.labor.net.callback.PostDetailListener;
import com.velravex.labor.net.callback.PostRecordListListener;
import com.velravex.labor.net.callback.ProjectCountListener;
import com.velravex.labor.net.callback.ProjectInfoListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.RecruitNumberListener;
import com.velravex.labor.net.callback.StatisticsListListener;
import com.velravex.labor.net.callback.UnitListListener;
import com.velravex.labor.net.callback.WorkerListInProjectListener;
import com.velravex.labor.net.callback.WorkerListListener;
import com.velravex.labor.net.callback.WorkerListener;
import com.velravex.labor.net.callback.WorkerTypeListener;

/**
 * Company-side queries and actions with no implementation here. Every method delivers its result
 * only through the listener passed last.
 */
public abstract class INetCompanyManager extends BaseManager {

    /**
     * 获取人数报表
     */
    public abstract void getWorkerTotalCount(String organizationCode, String projectCode, int connTimeout, int soTimeOut, CommonIntegerListener listener);

    /**
     * 获取项目数量
     *
     */
    public abstract void getProjectCount(String account, String type, String userId, String organizationCode, int connTimeout, int soTimeOut, ProjectCountListener projectCountListener);

    /**
     * 获取工种报表
     *
     * @param listener
     */
    public abstract void getWorkTypeCount(String organizationCode, String projectCode, int connTimeout, int soTimeOut, WorkerTypeListener listener);

    /**
     * 获取性别人数统计
     */
    public abstract void getGenderCount(String organizationCode, String projectCode, int connTimeout, int soTimeOut, PeopleCountListener listener);

    /**
     * 出生地报表
     */
    public abstract void getBirthPlaceCount(String organizationCode, String projectCode, int connTimeout, int soTimeOut, BirthPlaceListener listener);

    /**
     * 年龄报表
     */
    public abstract void getAgeCount(String organizationCode, String projectCode, int connTimeout, int soTimeOut, AgeCountListener listener);

    /**
     * 返回经过7天的人数和考勤数(折线图)
     */
    public abstract void getTotalNumFromSevenDays(String organizationCode, String projectCode, int connTimeout, int soTimeOut, AttendanceDaysListener listener);

    /**
     * 获取班组数量
     */
    public abstract void getTeamCount(String organizationCode, String projectCode, int connTimeout, int soTimeOut, CommonIntegerListener listener);

    /**
     * 获取推荐待审核信息
     */
    public abstract void getToAuditCount(String id, int connTimeout, int soTimeOut, CommonIntegerListener listener);

    /**
     * 根据班组编号获取工人列表
     */
    public abstract void getWorkersByTeamSysNoApp(String projectCode, String organizationCode, String teamSysNo, WorkerListInProjectListener workerListListener);

    /**
     * 获取进行中的项目
     */
    public abstract void getOndoingProjectsByUserId(String userId, ProjectListInfoListener listener);

    /**
     * 根据图片路径获取身份证号
     */
    public abstract void getIdFromImagePath(String imagePath, CommonStringListener listener);

    /**
     * 已加入项目
     */
    public abstract void getJoinedCount(String organizationCode, String projectCode, int connTimeout, int soTimeOut, CommonIntegerListener countListener);

    /**
     * 我的应聘消息未读数量
     */
    public abstract void getRecruitNumsApp(String id, int connTimeout, int soTimeOut, RecruitNumberListener recruitNumberListener);

    /**
     * 获取联系方式统计
     */
    public abstract void getRecruitTelegram(String id, PostDetailListener postDetailListener);

    /**
     * Overload of getRecruitTelegram that adds paging through pageNo and pageSize. Its results
     * arrive as phone records rather than post details.
     */
    public abstract void getRecruitTelegram(String id, String pageNo, String pageSize, int connTimeout, int soTimeOut, PhoneRecordListListener listener);

    /**
     * 添加黑名单记录
     */
    public abstract void addBlackRecords(BlackRecordInfo blackDetailInfo, CommonBooleanListener listener);

    /**
     * Worker lookup by id card type and number.
     */
    public abstract void getById(String idCardType, String idCardNumber, int connTimeout, int soTimeOut, WorkerListener workerListener);

    /**
     * Face search that takes the project code, images and source type as strings.
     */
    public abstract void findFace(String projectCode, String images, String sourceType, int connTimeout, int soTimeOut, WorkerListener workerListener);

    /**
     * Cooperation projects, delivered through CompanyListener.
     */
    public abstract void getCooperationProject(String organizationCode, String projectCode, int connTimeout, int soTimeOut, CompanyListener cooperationProjectListener);

    /**
     * Worker information within one project, looked up by id card type and number.
     */
    public abstract void getPersonInfo(String projectCode, String idCardType, String idCardNumber, int connTimeout, int soTimeOut, WorkerListener callBackListener);

    /**
     * Companies cooperating on a project, looked up by projectCode alone.
     */
    public abstract void getCooperationProjectList(String projectCode, int connTimeout, int soTimeOut, CompanyListListener companyListListener);

    /**
     * Evaluation records for one id, paged through pageNo and pageSize.
     */
    public abstract void getEvaluateListById(String id, String pageNo, String pageSize, int connTimeout, int soTimeOut, EvaluationRecordListListener evaluationRecordListListener);

    /**
     * Application records for one id, paged through pageNo and pageSize.
     */
    public abstract void getApplyListById(String id, String pageNo, String pageSize, int connTimeout, int soTimeOut, PostRecordListListener postRecordListListener);

    /**
     * 按班组获取人员
     *
     * @param teamId
     * @param pageNo
     * @param pageSize
     * @param workerListListener
     */
    public abstract void getPersonsByTeam(String teamId, String pageNo, String pageSize, WorkerListListener workerListListener);

    /**
     * Like getPersonsByTeam, but it filters by project code and work type instead of team.
     */
    public abstract void getPersonsByWorkType(String projectCode, String workType, String pageNo, String pageSize, WorkerListListener workerListListener);

    /**
     * Lists a project's workers for attendance, paged through pageNo and pageSize.
     */
    public abstract void getAttendanceWorkerToday(String organizationCode, String projectCode, String pageNo, String pageSize, WorkerListListener workerListener);

    /**
     * 获取最近浏览信息列表
     *
     * @param id
     * @param pageNo
     * @param pageSize
     * @param connTimeout
     * @param soTimeOut
     * @param postRecordListListener
     */
    public abstract void getBrowseHistoryApp(String id, String pageNo, String pageSize, int connTimeout, int soTimeOut, PostRecordListListener postRecordListListener);

    /**
     * 待审核不良记录列表
     *
     * @param id
     * @param pageNo
     * @param pageSize
     * @param workerListListener
     */
    public abstract void getToAuditBadRecordsList(String id, String pageNo, String pageSize, WorkerListListener workerListListener);

    /**
     * 审核不良记录
     *
     * @param userId
     * @param id
     * @param isAudit
     * @param connTimeout
     * @param soTimeOut
     * @param commonBooleanListener
     */
    public abstract void auditBadRecords(String userId, String id, String isAudit, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * Unlike addSafetyHelmet, this takes the wearer's id card type and number.
     */
    public abstract void bindSafetyHelmet(String idCardType, String idCardNumber, String imei, String projectCode, String name, CommonBooleanListener commonBooleanListener);

    /**
     * Adds a helmet without a wearer's id card. Success or failure arrives through the boolean
     * listener.
     */
    public abstract void addSafetyHelmet(String projectCode, String imei, String organizationCode, String name, CommonBooleanListener commonBooleanListener);

    /**
     * Teams of a project. Only the project code and organization code are passed.
     */
    public abstract void getTeamsByProjectCodeApp(String projectCode, String organizationCode, ClazzListListener clazzListListener);

    /**
     * 劳务公司获取单位
     *
     * @param name
     * @param connTimeout
     * @param soTimeOut
     * @param listener
     */
    public abstract void getUnit(String name, int connTimeout, int soTimeOut, UnitListListener listener);

    /**
     * 修改审核状态
     */
    public abstract void examineSalary(String userId, String id, String organizationCode, String status, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * 审核结算
     */
    public abstract void examineSettlementDto(String userId, String id, String organizationCode, String status, String accountName, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * 发放工资
     */
    public abstract void grantPayRoll(String userId, String id, String accountName, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * 获取我发布的招聘信息
     */
    public abstract void getMyRecruitApp(String account, String pageNo, String pageSize, int connTimeout, int soTimeOut, MyReleasePostListListener myReleasePostInfoListener);

    /**
     * Refreshes the recruitment identified by id. Only success or failure is reported.
     */
    public abstract void refreshRecruitApp(String id, String createDate, String updateUser, String updateDate, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * Removes the recruitment identified by id. Only success or failure is reported.
     */
    public abstract void deleteRecruitApp(String id, String updateUser, String updateDate, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * Saves a whole RecruitmentInfo object. Only success or failure is reported.
     */
    public abstract void saveRecruitInfoApp(RecruitmentInfo recruitmentInfo, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * 添加招聘沟通记录
     */
    public abstract void saveRecruitAppeal(String evaluateId, String type, String appealReason, String createUser, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * @param id
     * @param listener
     */
    public abstract void disposeApply(String id, CommonBooleanListener listener);

    /**
     * 获取项目信息
     */
    public abstract void getProjectInfo(String organizationCode, String projectCode, int connTimeout, int soTimeOut, ProjectInfoListener projectInfoListener);

    /**
     * 收到信息列表
     *
     * @param receiveId
     * @param kind
     * @param pageNo
     * @param pageSize
     * @param messageListListener
     */
    public abstract void getMessageList(String receiveId, String kind, String pageNo, String pageSize, MessageListListener messageListListener);

    /**
     * 获取关注项目
     *
     * @param id
     * @param organizationCode
     * @param pageNo
     * @param pageSize
     * @param projectListInfoListener
     */
    public abstract void getFollowProjectList(String id, String organizationCode, String pageNo, String pageSize, ProjectListInfoListener projectListInfoListener);

    /**
     * 获取所有队伍
     *
     * @param organizationCode
     * @param projectCode
     * @param pageNo
     * @param pageSize
     * @param listener
     */
    public abstract void getAppTeamsInfo(String organizationCode, String projectCode, String pageNo, String pageSize, ClazzListListener listener);

    /**
     * 获取用户的项目列表
     */
    public abstract void getProjectsByUserId(String userId, String pageNo, String pageSize, ProjectListInfoListener listener);

    /**
     * 获取公司的项目列表
     */
    public abstract void getProjectsByCompany(CompanyInfo companyInfo, String type, String pageNo, String pageSize, ProjectListInfoListener listener);

    /**
     * 关注
     */
    public abstract void concernProject(String projectCode, String isCollect, String userId, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * 考勤统计报表
     */
    public abstract void attenceReport(String projectCode, String type, String pageNo, String pageSize, StatisticsListListener statisticsListListener);

    /**
     * Project members, paged through pageNo and pageSize.
     */
    public abstract void getProjectJoinPerson(String organizationCode, String projectCode, String pageNo, String pageSize, WorkerListListener workerListListener);

    /**
     * 工时修改复工提交
     */
    public abstract void deviceRestRecord(String projectCode, WorkerInfo workerInfo, int connTimeout, int soTimeOut, CommonBooleanListener commonBooleanListener);

    /**
     * Payroll list for one organization code.
     */
    public abstract void getPayRollByOrganizationCode(String organizationCode, String pageNo, String pageSize, PayRollListListener payRollListListener);

    /**
     * Settlement list for one organization code.
     */
    public abstract void getSettlementDtoByOrganizationCode(String organizationCode, String pageNo, String pageSize, PayRollListListener payRollListListener);

    /**
     * Workers of a project, returned in the in-project list shape.
     */
    public abstract void getAppWorkerMasterByProjectCode(String projectCode, String pageNo, String pageSize, WorkerListInProjectListener workerListListener);

    /**
     * Blacklisted workers of one type, paged through pageNo and pageSize.
     */
    public abstract void getBlackListApp(String type, String pageNo, String pageSize, WorkerListListener workerListListener);

    /**
     * Worker lookup scoped to one project, with no paging.
     */
    public abstract void getByIdAndProject(String idCardType, String idCardNumber, String projectCode, WorkerListener workerListener);

    /**
     * Organizational structure for one user, delivered through CompanyLevelListener.
     */
    public abstract void getOrganizationalStructure(String userId, int connTimeout, int soTimeOut, CompanyLevelListener companyLevelListener);
}
