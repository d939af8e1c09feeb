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
 * Company-side queries and actions with no implementation here. Most take code and userId as the
 * first two arguments, and every method delivers its result only through the listener passed last.
 */
public abstract class INetCompanyManager extends BaseManager {

    /**
     * 获取人数报表
     */
    public abstract void getWorkerTotalCount(String code, String userId, int dataSource, int type, CommonIntegerListener listener);

    /**
     * 获取项目数量
     *
     */
    public abstract void getProjectCount(String code, String userId, String mobile, String subCpyCode, int dataSource, int type, ProjectCountListener projectCountListener);

    /**
     * 获取工种报表
     *
     * @param listener
     */
    public abstract void getWorkTypeCount(String code, String userId, int dataSource, int type, WorkerTypeListener listener);

    /**
     * 获取性别人数统计
     */
    public abstract void getGenderCount(String code, String userId, int dataSource, int type, PeopleCountListener listener);

    /**
     * 出生地报表
     */
    public abstract void getBirthPlaceCount(String code, String userId, int dataSource, int type, BirthPlaceListener listener);

    /**
     * 年龄报表
     */
    public abstract void getAgeCount(String code, String userId, int dataSource, int type, AgeCountListener listener);

    /**
     * 返回经过7天的人数和考勤数(折线图)
     */
    public abstract void getTotalNumFromSevenDays(String code, String userId, int dataSource, int type, AttendanceDaysListener listener);

    /**
     * 获取班组数量
     */
    public abstract void getTeamCount(String code, String userId, int dataSource, int type, CommonIntegerListener listener);

    /**
     * 获取推荐待审核信息
     */
    public abstract void getToAuditCount(String code, int dataSource, int type, CommonIntegerListener listener);

    /**
     * 根据班组编号获取工人列表
     */
    public abstract void getWorkersByTeamSysNoApp(String code, String userId, String id, WorkerListInProjectListener workerListListener);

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
    public abstract void getJoinedCount(String code, String userId, int dataSource, int type, CommonIntegerListener countListener);

    /**
     * 我的应聘消息未读数量
     */
    public abstract void getRecruitNumsApp(String mobile, int dataSource, int type, RecruitNumberListener recruitNumberListener);

    /**
     * 获取联系方式统计
     */
    public abstract void getRecruitTelegram(String mobile, PostDetailListener postDetailListener);

    /**
     * Overload of getRecruitTelegram that adds a status filter and paging through index and
     * pageSize. Its results arrive as phone records rather than post details.
     */
    public abstract void getRecruitTelegram(String code, String userId, String status, int index, int pageSize, PhoneRecordListListener listener);

    /**
     * 添加黑名单记录
     */
    public abstract void addBlackRecords(BlackRecordInfo blackDetailInfo, CommonBooleanListener listener);

    /**
     * Paged worker lookup. pageIndex and pageSize select which slice of results the WorkerListener
     * receives.
     */
    public abstract void getById(String code, String userId, int pageIndex, int pageSize, WorkerListener workerListener);

    /**
     * Face search that takes the face list, pwd and input as strings. Results are paged like
     * getById.
     */
    public abstract void findFace(String faceList, String pwd, String input, int pageIndex, int pageSize, WorkerListener workerListener);

    /**
     * Paged list of cooperation projects, delivered through CompanyListener.
     */
    public abstract void getCooperationProject(String code, String userId, int index, int pageSize, CompanyListener cooperationProjectListener);

    /**
     * Worker information within one project, paged through index and pageSize.
     */
    public abstract void getPersonInfo(String code, String userId, String projectId, int index, int pageSize, WorkerListener callBackListener);

    /**
     * Companies cooperating on a project, looked up by projectId alone with no code or userId.
     */
    public abstract void getCooperationProjectList(String projectId, int index, int pageSize, CompanyListListener companyListListener);

    /**
     * Evaluation records for one project, paged through pageIndex and pageSize.
     */
    public abstract void getEvaluateListById(String code, String userId, String projectCode, int pageIndex, int pageSize, EvaluationRecordListListener evaluationRecordListListener);

    /**
     * Application records for one worker. The count argument sits where other methods take a page
     * index.
     */
    public abstract void getApplyListById(String code, String userId, String workerId, int count, int pageSize, PostRecordListListener postRecordListListener);

    /**
     * 按班组获取人员
     *
     * @param code
     * @param userId
     * @param projectCode
     * @param workerListListener
     */
    public abstract void getPersonsByTeam(String code, String userId, String projectCode, WorkerListListener workerListListener);

    /**
     * Like getPersonsByTeam, but it also filters by work type name.
     */
    public abstract void getPersonsByWorkType(String code, String userId, String projectCode, String workTypeName, WorkerListListener workerListListener);

    /**
     * Lists a project's workers for attendance, taking month as a string.
     */
    public abstract void getAttendanceWorkerToday(String code, String userId, String projectCode, String month, WorkerListListener workerListener);

    /**
     * 获取最近浏览信息列表
     *
     * @param code
     * @param userId
     * @param mobile
     * @param index
     * @param pageSize
     * @param postRecordListListener
     */
    public abstract void getBrowseHistoryApp(String code, String userId, String mobile, int index, int pageSize, PostRecordListListener postRecordListListener);

    /**
     * 待审核不良记录列表
     *
     * @param code
     * @param userId
     * @param status
     * @param workerListListener
     */
    public abstract void getToAuditBadRecordsList(String code, String userId, String status, WorkerListListener workerListListener);

    /**
     * 审核不良记录
     *
     * @param code
     * @param userId
     * @param mobile
     * @param index
     * @param pageSize
     * @param commonBooleanListener
     */
    public abstract void auditBadRecords(String code, String userId, String mobile, int index, int pageSize, CommonBooleanListener commonBooleanListener);

    /**
     * Unlike addSafetyHelmet, this takes previousCode, the code already associated before binding.
     */
    public abstract void bindSafetyHelmet(String code, String userId, String projectCode, String orgCode, String previousCode, CommonBooleanListener commonBooleanListener);

    /**
     * Adds a helmet without a previous code. Success or failure arrives through the boolean
     * listener.
     */
    public abstract void addSafetyHelmet(String code, String userId, String projectCode, String orgCode, CommonBooleanListener commonBooleanListener);

    /**
     * Teams of a project. Only code and userId are passed, with no project code argument.
     */
    public abstract void getTeamsByProjectCodeApp(String code, String userId, ClazzListListener clazzListListener);

    /**
     * 劳务公司获取单位
     *
     * @param code
     * @param index
     * @param pageSize
     * @param listener
     */
    public abstract void getUnit(String code, int index, int pageSize, UnitListListener listener);

    /**
     * 修改审核状态
     */
    public abstract void examineSalary(String code, String userId, String projectCode, String teamSysNo, int index, int pageSize, CommonBooleanListener commonBooleanListener);

    /**
     * 审核结算
     */
    public abstract void examineSettlementDto(String code, String userId, String projectCode, String teamSysNo, String applyId, int index, int pageSize, CommonBooleanListener commonBooleanListener);

    /**
     * 发放工资
     */
    public abstract void grantPayRoll(String code, String userId, String teamSysNo, int index, int pageSize, CommonBooleanListener commonBooleanListener);

    /**
     * 获取我发布的招聘信息
     */
    public abstract void getMyRecruitApp(String code, String userId, String projectCode, int index, int pageSize, MyReleasePostListListener myReleasePostInfoListener);

    /**
     * status is sent as a string. index and pageSize are passed even though the result is only a
     * boolean.
     */
    public abstract void refreshRecruitApp(String code, String userId, String projectCode, String status, int index, int pageSize, CommonBooleanListener commonBooleanListener);

    /**
     * Removes the recruitment identified by recruitId. Only success or failure is reported.
     */
    public abstract void deleteRecruitApp(String code, String userId, String recruitId, int index, int pageSize, CommonBooleanListener commonBooleanListener);

    /**
     * Saves a whole RecruitmentInfo object. Only success or failure is reported.
     */
    public abstract void saveRecruitInfoApp(RecruitmentInfo recruitmentInfo, int index, int pageSize, CommonBooleanListener commonBooleanListener);

    /**
     * 添加招聘沟通记录
     */
    public abstract void saveRecruitAppeal(String code, String userId, String contacterType, String appealRecords, int dataSource, int type, CommonBooleanListener commonBooleanListener);

    /**
     * @param personId
     * @param listener
     */
    public abstract void disposeApply(String personId, CommonBooleanListener listener);

    /**
     * 获取项目信息
     */
    public abstract void getProjectInfo(String userId, String projectCode, int index, int pageSize, ProjectInfoListener projectInfoListener);

    /**
     * 收到信息列表
     *
     * @param code
     * @param userId
     * @param status
     * @param type
     * @param messageListListener
     */
    public abstract void getMessageList(String code, String userId, String status, String type, MessageListListener messageListListener);

    /**
     * 获取关注项目
     *
     * @param code
     * @param userId
     * @param mobile
     * @param status
     * @param projectListInfoListener
     */
    public abstract void getFollowProjectList(String code, String userId, String mobile, String status, ProjectListInfoListener projectListInfoListener);

    /**
     * 获取所有队伍
     *
     * @param code
     * @param userId
     * @param projectCode
     * @param orgType
     * @param listener
     */
    public abstract void getAppTeamsInfo(String code, String userId, String projectCode, String orgType, ClazzListListener listener);

    /**
     * 获取用户的项目列表
     */
    public abstract void getProjectsByUserId(String code, String userId, String projectCode, ProjectListInfoListener listener);

    /**
     * 获取公司的项目列表
     */
    public abstract void getProjectsByCompany(CompanyInfo companyInfo, String code, String userId, String projectCode, ProjectListInfoListener listener);

    /**
     * 关注
     */
    public abstract void concernProject(String code, String userId, String projectCode, int index, int pageSize, CommonBooleanListener commonBooleanListener);

    /**
     * 考勤统计报表
     */
    public abstract void attenceReport(String code, String userId, String startTime, String endTime, StatisticsListListener statisticsListListener);

    /**
     * Project members narrowed by a keyword.
     */
    public abstract void getProjectJoinPerson(String code, String userId, String projectCode, String keyword, WorkerListListener workerListListener);

    /**
     * 工时修改复工提交
     */
    public abstract void deviceRestRecord(String code, WorkerInfo workerInfo, int workType, int stopDays, CommonBooleanListener commonBooleanListener);

    /**
     * Payroll list for one organization code.
     */
    public abstract void getPayRollByOrganizationCode(String code, String userId, String organizationCode, PayRollListListener payRollListListener);

    /**
     * Settlement list, keyed by organizationMasterCode rather than organizationCode.
     */
    public abstract void getSettlementDtoByOrganizationCode(String code, String userId, String organizationMasterCode, PayRollListListener payRollListListener);

    /**
     * Workers of a project, returned in the in-project list shape.
     */
    public abstract void getAppWorkerMasterByProjectCode(String code, String userId, String projectCode, WorkerListInProjectListener workerListListener);

    /**
     * Blacklisted workers in one project.
     */
    public abstract void getBlackListApp(String code, String userId, String projectCode, WorkerListListener workerListListener);

    /**
     * Worker lookup scoped to one project, with no paging.
     */
    public abstract void getByIdAndProject(String code, String userId, String projectCode, WorkerListener workerListener);

    /**
     * Paged organizational structure, delivered through CompanyLevelListener.
     */
    public abstract void getOrganizationalStructure(String code, int index, int pageSize, CompanyLevelListener companyLevelListener);
}
