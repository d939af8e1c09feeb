package com.velravex.labor.net;

import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.SubmitPayRollInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PayRollListListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.WorkerListListener;

/**
 * Worker-side payroll and project operations with no implementation here. Results come only
 * through the trailing listener. initPortal is the one exception and returns its answer directly.
 */
public abstract class INetWorkerManager extends BaseManager {

    /**
     * Projects for one person, filtered by team number, type and status.
     */
    public abstract void getProjectListByPerson(String code, String userId, String teamSysNo, String type, String status, ProjectListInfoListener projectListInfoListener);

    /**
     * Shares its name with a method in INetCommonManager but takes team, type and status filters.
     */
    public abstract void getProjectListByTeamer(String code, String userId, String teamSysNo, String type, String status, ProjectListInfoListener projectListInfoListener);

    /**
     * Payroll entries for one project, narrowed by mobile, organization code and applyId.
     */
    public abstract void getPayRollListByProjectCodeAndType(String code, String userId, String projectId, String mobile, String orgCode, String applyId, PayRollListListener payRollListListener);

    /**
     * Settlements for one project and organization code.
     */
    public abstract void getSettlementListByProjectCodeAndSysTeamNo(String code, String userId, String projectId, String orgCode, PayRollListListener payRollListListener);

    /**
     * 获取协议
     *
     * @return true是标准，false是自定义
     */
    public abstract boolean initPortal(String path);

    /**
     * 获取工资报表用户的工友
     *
     * @param code
     * @param userId
     * @param remark
     * @param projectCode 项目code
     * @param teamSysNo
     * @param listener
     */
    public abstract void getWorkerMateList(String code, String userId, String remark, String projectCode, String teamSysNo, WorkerListListener listener);

    /**
     * Payroll details for the workers carried in submitPayRollInfo.
     */
    public abstract void getPayRollDetailListByWorkerListAndTeamSysNo(SubmitPayRollInfo submitPayRollInfo, String code, String userId, PayRollListListener payRollListListener);

    /**
     * Paged payroll details. Here code identifies the record being read.
     */
    public abstract void getPayRollDetailById(String code, int pageIndex, int pageSize, PayRollListListener payRollListListener);

    /**
     * Paged settlement details, the settlement counterpart of getPayRollDetailById.
     */
    public abstract void getSettlementDetailById(String code, int pageIndex, int pageSize, PayRollListListener payRollListListener);

    /**
     * 保存工资结算
     */
    public abstract void savePayRollAndDetail(SubmitPayRollInfo submitPayRollInfo, int pageIndex, int pageSize, CommonBooleanListener listener);

    /**
     * Signs the payroll details, with the result reported through signatureListener.
     */
    public abstract void payRollDetailSign(String code, String userId, String projectId, String mobile, int pageIndex, int pageSize, CommonBooleanListener signatureListener);

    /**
     * Selectable accounts for one application, identified by applyId.
     */
    public abstract void getAccountSelectList(String code, String userId, String applyId, PayRollListListener payRollListListener);

    /**
     * Account details, filtered by the joinStatus and outStatus integers.
     */
    public abstract void getAccountDetail(String code, int joinStatus, int outStatus, PayRollListListener payRollListListener);

    /**
     * The settlement counterpart of payRollDetailSign. It takes the same arguments.
     */
    public abstract void settlementDetailDtoSign(String code, String userId, String projectId, String mobile, int pageIndex, int pageSize, CommonBooleanListener signatureListener);
}
