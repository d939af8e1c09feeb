/*
 * Holds one worker's record as delivered by the network layer, covering identity, project
 * membership, certification flags, location and bad-record details, and lets Android pass it
 * between components as a Parcelable. The getters and setters store and return each value as
 * given, with no validation or conversion, so timestamps, flags and the string-typed count stay
 * raw. writeToParcel flattens every field into a Parcel in one fixed sequence. The protected
 * Parcel constructor, reached through CREATOR, reads the values back in that same sequence. The
 * two sequences must stay aligned for a round trip to restore the object.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel, so Java supplies no implicit no-argument
 * constructor. Code outside this class, its package and its subclasses therefore cannot call new
 * WorkerInfo directly.
 */
public class WorkerInfo implements Parcelable {
    /**
     * These two Strings share one declaration but are parcelled far apart: id is the first value
     * written and organizationCode comes near the end.
     */
    private String id,organizationCode;//id 是工人id
    private String headImage;//头像
    private String iconImage;//头像
    private String workerName;
    private String workKind;//工种
    private String teamName;//所在班组
    /**
     * Held as a plain int with no range check; an unset value is 0 and is parcelled as 0.
     */
    private int joinStatus;
    private int idCardType;
    private String idCardTypeCode;
    private String idCardNumber;
    private String blackReason;//黑名单原因
    /**
     * birthday, checkTime, entryTime and occurrenceDate are raw long values. This class formats
     * none of them, and occurrenceDateFormat is a separate string that is never derived from
     * occurrenceDate here.
     */
    private long birthday;
    private long checkTime;//核对时间
    private String birthPlace;
    private String address;
    private long entryTime;
    private int gender;//性别
    private int isAuth;//是否已认证
    private int isFace;//是否人脸识别认证
    private String cellPhone;
    /**
     * Unlike the long time fields, lastTime is a String, so it goes through writeString and
     * readString rather than writeLong and readLong.
     */
    private String lastTime;
    /**
     * Although it is declared among the identity fields, source is parcelled second to last, just
     * before shImei.
     */
    private String source;//平台，source

    /**
     * This accessor pair sits above the field declarations, which Java allows because the order of
     * members in a class body does not affect access.
     */
    public String getBadRecordTypeCode() {//不良记录-类型code
        return badRecordTypeCode;
    }
    public void setBadRecordTypeCode(String badRecordTypeCode) {
        this.badRecordTypeCode = badRecordTypeCode;
    }
    public String getBadRecordLevelTypeCode() {//不良记录-等级code
        return badRecordLevelTypeCode;
    }
    public void setBadRecordLevelTypeCode(String badRecordLevelTypeCode) {
        this.badRecordLevelTypeCode = badRecordLevelTypeCode;
    }
    /**
     * This int is parcelled between lastTime and workerType; its int reads and writes must stay
     * paired at that position.
     */
    private int recordDay;//不良记录停留天数
    private String workerType;//当前项目-工人类型

    /**
     * Stored as a double, so fractional amounts carry binary floating-point rounding; writeDouble
     * and readDouble round-trip it unchanged.
     */
    private double price;//工价
    private String companyName;//公司名
    private String badRecordType;//不良记录 类型
    private String badRecordTypeCode;//不良记录 类型code
    private long occurrenceDate;//不良记录-发生日期
    private String occurrenceDateFormat;//不良记录-发生时间 格式化
    private String reason;//不良记录-原因
    private String badRecordLevelType;//不良记录-等级
    private String badRecordLevelTypeCode;//不良记录-等级code
    private String processResult;//不良记录-处理结果

    /**
     * Latitude and longitude are both doubles written back to back. Swapping their order in only
     * one of writeToParcel or the Parcel constructor would raise no error but would silently
     * exchange the two coordinates.
     */
    private double lat,lng;//经纬度
    private String photo;//雷达查询 不良记录-不良行为记录图片url
    private String recordUserId;//不良记录-记录人id
    /**
     * The value is kept as an unparsed string; nothing in this class reads or checks its contents.
     */
    private String map;//json格式

    private String deviceType;//设备类型
    /**
     * This class never parses the value, so any null or non-numeric text reaches whatever code
     * converts it.
     */
    private String count;//字符串形式的数字

    /**
     * shImei is the last value in both parcel sequences.
     */
    private String shImei;//有数据则为第三方录入

    public String getShImei() {
        return shImei;
    }

    public void setShImei(String shImei) {
        this.shImei = shImei;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public int getIsFace() {
        return isFace;
    }

    public void setIsFace(int isFace) {
        this.isFace = isFace;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRecordUserId() {
        return recordUserId;
    }

    public void setRecordUserId(String recordUserId) {
        this.recordUserId = recordUserId;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    public String getWorkerType() {
        return workerType;
    }

    public void setWorkerType(String workerType) {
        this.workerType = workerType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBadRecordLevelType() {
        return badRecordLevelType;
    }

    public void setBadRecordLevelType(String badRecordLevelType) {
        this.badRecordLevelType = badRecordLevelType;
    }

    public String getProcessResult() {
        return processResult;
    }

    public void setProcessResult(String processResult) {
        this.processResult = processResult;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBadRecordType() {
        return badRecordType;
    }

    public void setBadRecordType(String badRecordType) {
        this.badRecordType = badRecordType;
    }

    public long getOccurrenceDate() {
        return occurrenceDate;
    }

    public void setOccurrenceDate(long occurrenceDate) {
        this.occurrenceDate = occurrenceDate;
    }

    public String getOccurrenceDateFormat() {
        return occurrenceDateFormat;
    }

    public void setOccurrenceDateFormat(String occurrenceDateFormat) {
        this.occurrenceDateFormat = occurrenceDateFormat;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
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

    public String getWorkKind() {
        return workKind;
    }

    public void setWorkKind(String workKind) {
        this.workKind = workKind;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public int getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCardTypeCode() {
        return idCardTypeCode;
    }

    public void setIdCardTypeCode(String idCardTypeCode) {
        this.idCardTypeCode = idCardTypeCode;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getBlackReason() {
        return blackReason;
    }

    public void setBlackReason(String blackReason) {
        this.blackReason = blackReason;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    @Override
    public int describeContents() {
        // Returns 0 because every field is a String or a primitive; none holds a file descriptor.
        return 0;
    }

    /**
     * Writes each of the 43 fields exactly once. The write sequence does not follow the
     * declaration order; for example, blackReason comes after reason rather than next to
     * idCardNumber. Null Strings are allowed: Parcel.writeString records the null and readString
     * gives it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.headImage);
        dest.writeString(this.iconImage);
        dest.writeString(this.workerName);
        dest.writeString(this.workKind);
        dest.writeString(this.teamName);
        // The int and long writes below must keep the same types in the reader. Reading a long
        // slot with readInt would shift every later value out of place.
        dest.writeInt(this.joinStatus);
        dest.writeInt(this.idCardType);
        dest.writeString(this.idCardTypeCode);
        dest.writeString(this.idCardNumber);
        dest.writeLong(this.birthday);
        dest.writeLong(this.checkTime);
        dest.writeString(this.birthPlace);
        dest.writeString(this.address);
        dest.writeLong(this.entryTime);
        dest.writeInt(this.gender);
        dest.writeInt(this.isAuth);
        dest.writeInt(this.isFace);
        dest.writeString(this.cellPhone);
        dest.writeString(this.lastTime);
        dest.writeInt(this.recordDay);
        dest.writeString(this.workerType);
        dest.writeDouble(this.price);
        dest.writeString(this.companyName);
        dest.writeString(this.badRecordType);
        dest.writeString(this.badRecordTypeCode);
        dest.writeLong(this.occurrenceDate);
        dest.writeString(this.occurrenceDateFormat);
        dest.writeString(this.reason);
        // Because blackReason is written at this position, the constructor also reads it right
        // after reason.
        dest.writeString(this.blackReason);
        dest.writeString(this.badRecordLevelType);
        dest.writeString(this.badRecordLevelTypeCode);
        dest.writeString(this.processResult);
        dest.writeString(this.organizationCode);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.photo);
        dest.writeString(this.recordUserId);
        dest.writeString(this.map);
        dest.writeString(this.deviceType);
        dest.writeString(this.count);
        dest.writeString(this.source);
        // A new field appended after this write needs a matching read appended after the shImei
        // read in the constructor.
        dest.writeString(this.shImei);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Parcel data carries no field
     * names, so position alone decides where each value lands. As a trace, the first six reads are
     * strings (id through teamName), then joinStatus and idCardType are read with readInt,
     * mirroring the two writeInt calls in the writer.
     */
    protected WorkerInfo(Parcel in) {
        this.id = in.readString();
        this.headImage = in.readString();
        this.iconImage = in.readString();
        this.workerName = in.readString();
        this.workKind = in.readString();
        this.teamName = in.readString();
        this.joinStatus = in.readInt();
        this.idCardType = in.readInt();
        this.idCardTypeCode = in.readString();
        this.idCardNumber = in.readString();
        this.birthday = in.readLong();
        this.checkTime = in.readLong();
        this.birthPlace = in.readString();
        this.address = in.readString();
        this.entryTime = in.readLong();
        this.gender = in.readInt();
        this.isAuth = in.readInt();
        this.isFace = in.readInt();
        this.cellPhone = in.readString();
        this.lastTime = in.readString();
        this.recordDay = in.readInt();
        this.workerType = in.readString();
        this.price = in.readDouble();
        this.companyName = in.readString();
        this.badRecordType = in.readString();
        this.badRecordTypeCode = in.readString();
        this.occurrenceDate = in.readLong();
        this.occurrenceDateFormat = in.readString();
        this.reason = in.readString();
        // Reading blackReason here, right after reason, mirrors the writer's
        // out-of-declaration-order placement.
        this.blackReason = in.readString();
        this.badRecordLevelType = in.readString();
        this.badRecordLevelTypeCode = in.readString();
        this.processResult = in.readString();
        this.organizationCode = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.photo = in.readString();
        this.recordUserId = in.readString();
        this.map = in.readString();
        this.deviceType = in.readString();
        this.count = in.readString();
        this.source = in.readString();
        this.shImei = in.readString();
    }

    /**
     * CREATOR is the static field Android's Parcelable mechanism looks up to rebuild instances.
     * createFromParcel hands the Parcel to the protected constructor. newArray allocates an array
     * of the requested size whose slots all start as null.
     */
    public static final Creator<WorkerInfo> CREATOR = new Creator<WorkerInfo>() {
        @Override
        public WorkerInfo createFromParcel(Parcel source) {
            return new WorkerInfo(source);
        }

        @Override
        public WorkerInfo[] newArray(int size) {
            return new WorkerInfo[size];
        }
    };
}
