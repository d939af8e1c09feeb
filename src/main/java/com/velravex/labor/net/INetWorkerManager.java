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
     * Projects for one person, filtered by project status and paged through pageNo and pageSize.
     */
    public abstract void getProjectListByPerson(String idCardType, String idCardNumber, String projectStatus, String pageNo, String pageSize, ProjectListInfoListener projectListInfoListener);

    /**
     * Shares its name with a method in INetCommonManager but also takes pageNo and pageSize.
     */
    public abstract void getProjectListByTeamer(String idCardType, String idCardNumber, String projectStatus, String pageNo, String pageSize, ProjectListInfoListener projectListInfoListener);

    /**
     * Payroll entries for one project, narrowed by id, type and team number, and paged.
     */
    public abstract void getPayRollListByProjectCodeAndType(String id, String type, String teamSysNo, String projectCode, String pageNo, String pageSize, PayRollListListener payRollListListener);

    /**
     * Settlements for one project and id, paged.
     */
    public abstract void getSettlementListByProjectCodeAndSysTeamNo(String projectCode, String id, String pageNo, String pageSize, PayRollListListener payRollListListener);

    /**
     * 获取协议
     *
     * @return true是标准，false是自定义
     */
    public abstract boolean initPortal(String path);

    /**
     * 获取工资报表用户的工友
     *
     * @param teamSysNo
     * @param closingTime
     * @param payMonth
     * @param pageNo
     * @param pageSize
     * @param listener
     */
    public abstract void getWorkerMateList(String teamSysNo, String closingTime, String payMonth, String pageNo, String pageSize, WorkerListListener listener);

    /**
     * Payroll details for the workers carried in submitPayRollInfo.
     */
    public abstract void getPayRollDetailListByWorkerListAndTeamSysNo(SubmitPayRollInfo submitPayRollInfo, String pageNo, String pageSize, PayRollListListener payRollListListener);

    /**
     * Payroll details. Here id identifies the record being read.
     */
    public abstract void getPayRollDetailById(String id, int connTimeout, int soTimeOut, PayRollListListener payRollListListener);

    /**
     * Settlement details, the settlement counterpart of getPayRollDetailById.
     */
    public abstract void getSettlementDetailById(String id, int connTimeout, int soTimeOut, PayRollListListener payRollListListener);

    /**
     * 保存工资结算
     */
    public abstract void savePayRollAndDetail(SubmitPayRollInfo submitPayRollInfo, int connTimeout, int soTimeOut, CommonBooleanListener listener);

    /**
     * Signs the payroll details, with the result reported through signatureListener.
     */
    public abstract void payRollDetailSign(String id, String sign, String photo, String remark, int connTimeout, int soTimeOut, CommonBooleanListener signatureListener);

    /**
     * Selectable accounts for one team, identified by teamSysNo.
     */
    public abstract void getAccountSelectList(String teamSysNo, String pageNo, String pageSize, PayRollListListener payRollListListener);

    /**
     * Account details for one project code.
     */
    public abstract void getAccountDetail(String projectCode, int connTimeout, int soTimeOut, PayRollListListener payRollListListener);

    /**
     * The settlement counterpart of payRollDetailSign. It takes the same arguments.
     */
    public abstract void settlementDetailDtoSign(String id, String sign, String photo, String remark, int connTimeout, int soTimeOut, CommonBooleanListener signatureListener);
}
