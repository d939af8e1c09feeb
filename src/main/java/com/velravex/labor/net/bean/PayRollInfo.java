/*
 * Carries one payroll record between screens: base, make-up and settled wage figures, signing and
 * photo references, worker identity and summary counts. writeToParcel flattens it into an Android
 * Parcel, and the protected Parcel constructor rebuilds it when CREATOR calls it. Those two must
 * handle the same fields in the same order and types, because a Parcel holds no field names. The
 * public no-arg constructor and the setters serve code that builds the object directly. The
 * remaining methods are plain getters and setters with no checks.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayRollInfo implements Parcelable{

    /**
     * id is the first value in the Parcel layout; a null id still leaves a null-string marker in
     * the Parcel, so later reads stay aligned.
     */
    private String id;
    private String projectName;
    /**
     * Kept apart from payAmount; both are doubles parcelled side by side, so mixing up their
     * getters gives a wrong figure with no error.
     */
    private double payAmuont; // 原始工资
    private int status;// 1.已发放，0未发放
    /**
     * createDate and closingTime are longs passed through writeLong and readLong unchanged;
     * nothing here converts or checks their unit.
     */
    private long createDate;
    private int saveStatus;
    private String headImage;//头像
    private String workerName;//姓名
    private int idCardType;//证件类别
    private String idCardNumber;//证件号码
    private double  payAmount;//实发工资
    /**
     * Held as a String, so the codes above are compared as text, e.g. "3".equals(isSign), not as
     * numbers.
     */
    private String isSign;//是否签字 0待签字  1围担签字  2企业签名 3已签字
    private String sign; //甲方签字图片
    private String iconSign; //经办人签字图片
    private String photo;//工资条照片
    private String remark;//备注
    /**
     * This value and totalAmount are Strings even though they hold a count and a sum, so callers
     * must parse them before any arithmetic.
     */
    private String workerCount;//消息统计，薪资统计人数
    private String totalAmount;//消息统计，薪资统计总额
    private long closingTime;//结账截止时间
    private double actualAmount; // 实际工资
    private double balanceAmount; // 差额
    private double addPayAmount; // 本月补发工资
    private double addActualAmount; //本月补发实发工资
    private double addBalanceAmount; // 本月补发差额
    private double punishAmount; // 惩罚工资
    private double rewardAmount; // 奖励工资
    private double settlePayAmount; // 结算后工资
    private double settleActualAmount; // 结算后实际工资
    private int recordDay;// 日工标准
    private int type;// 1补发工资条 2日工工资落款 3结账
    private String note; // 工资单号
    private String iconPhoto;// 打款凭证，经办人头像
    /**
     * Reads in exactly the order writeToParcel writes, which is not declaration order: payAmount,
     * actualAmount and balanceAmount come right after payAmuont, and iconPhoto sits between photo
     * and remark. Swapping two reads of the same type, such as payAmount and actualAmount, throws
     * nothing and silently exchanges their values; a type mismatch shifts every later read.
     * Strings written as null come back as null.
     */
    protected  PayRollInfo(Parcel in){
        id = in.readString();
        projectName = in.readString();
        payAmuont = in.readDouble();
        payAmount = in.readDouble();
        actualAmount =  in.readDouble();
        balanceAmount = in.readDouble();
        status = in.readInt();
        createDate = in.readLong();
        saveStatus = in.readInt();
        headImage = in.readString();
        workerName = in.readString();
        idCardType = in.readInt();
        idCardNumber = in.readString();
        addPayAmount = in.readDouble();
        addActualAmount =  in.readDouble();
        addBalanceAmount = in.readDouble();
        punishAmount = in.readDouble();
        rewardAmount = in.readDouble();
        settlePayAmount = in.readDouble();
        settleActualAmount = in.readDouble();
        isSign = in.readString();
        sign = in.readString();
        iconSign = in.readString();
        photo = in.readString();
        iconPhoto = in.readString();
        remark = in.readString();
        workerCount = in.readString();
        totalAmount = in.readString();
        closingTime = in.readLong();
        recordDay = in.readInt();
        // note and type are last on both sides, so new fields are safest appended after them on
        // both sides together.
        note = in.readString();
        type = in.readInt();
    }

    /**
     * Android looks this public static field up by name when unparcelling; createFromParcel routes
     * through the protected constructor, so that constructor is the only place the layout is read.
     */
    public static final Creator<PayRollInfo> CREATOR = new Creator<PayRollInfo>() {
        @Override
        public PayRollInfo createFromParcel(Parcel in) {
            return new PayRollInfo(in);
        }

        @Override
        public PayRollInfo[] newArray(int size) {
            return new PayRollInfo[size];
        }
    };

    /**
     * Returns the raw code; nothing here checks it against the listed values, so 0 or an unknown
     * code passes straight through.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconPhoto() {
        return iconPhoto;
    }

    public void setIconPhoto(String iconPhoto) {
        this.iconPhoto = iconPhoto;
    }

    public int getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(String workerCount) {
        this.workerCount = workerCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(long closingTime) {
        this.closingTime = closingTime;
    }

    public int getSaveStatus() {
        return saveStatus;
    }

    public void setSaveStatus(int saveStatus) {
        this.saveStatus = saveStatus;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIconSign() {
        return iconSign;
    }

    public void setIconSign(String iconSign) {
        this.iconSign = iconSign;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public double getPayAmuont() {
        return payAmuont;
    }

    public void setPayAmuont(double payAmuont) {
        this.payAmuont = payAmuont;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public double getAddPayAmount() {
        return addPayAmount;
    }

    public void setAddPayAmount(double addPayAmount) {
        this.addPayAmount = addPayAmount;
    }

    public double getAddActualAmount() {
        return addActualAmount;
    }

    public void setAddActualAmount(double addActualAmount) {
        this.addActualAmount = addActualAmount;
    }

    public double getAddBalanceAmount() {
        return addBalanceAmount;
    }

    public void setAddBalanceAmount(double addBalanceAmount) {
        this.addBalanceAmount = addBalanceAmount;
    }

    public double getPunishAmount() {
        return punishAmount;
    }

    public void setPunishAmount(double punishAmount) {
        this.punishAmount = punishAmount;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public double getSettlePayAmount() {
        return settlePayAmount;
    }

    public void setSettlePayAmount(double settlePayAmount) {
        this.settlePayAmount = settlePayAmount;
    }

    public double getSettleActualAmount() {
        return settleActualAmount;
    }

    public void setSettleActualAmount(double settleActualAmount) {
        this.settleActualAmount = settleActualAmount;
    }

    /**
     * Leaves numbers at 0 and Strings null, so an unset status reads as 0, the same value the
     * status comment gives for not paid, and an unset type reads as 0, which is none of the listed
     * type codes.
     */
    public PayRollInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order defines the Parcel layout.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(projectName);
        parcel.writeDouble(payAmuont);
        parcel.writeDouble(payAmount);
        parcel.writeDouble(actualAmount);
        parcel.writeDouble(balanceAmount);
        // status and saveStatus are ints with the long createDate between them; changing any of
        // these types needs the matching read changed too, or every later value comes from the
        // wrong bytes.
        parcel.writeInt(status);
        parcel.writeLong(createDate);
        parcel.writeInt(saveStatus);
        parcel.writeString(headImage);
        parcel.writeString(workerName);
        parcel.writeInt(idCardType);
        parcel.writeString(idCardNumber);
        parcel.writeDouble(addPayAmount);
        parcel.writeDouble(addActualAmount);
        parcel.writeDouble(addBalanceAmount);
        parcel.writeDouble(punishAmount);
        parcel.writeDouble(rewardAmount);
        parcel.writeDouble(settlePayAmount);
        parcel.writeDouble(settleActualAmount);
        parcel.writeString(isSign);
        parcel.writeString(sign);
        parcel.writeString(iconSign);
        parcel.writeString(photo);
        parcel.writeString(iconPhoto);
        parcel.writeString(remark);
        parcel.writeString(workerCount);
        parcel.writeString(totalAmount);
        parcel.writeLong(closingTime);
        parcel.writeInt(recordDay);
        parcel.writeString(note);
        parcel.writeInt(type);
    }
}
