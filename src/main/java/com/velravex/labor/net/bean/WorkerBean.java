package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a worker response as a code, a success flag, a message and a WorkerInfo payload, and can
 * cross an Android Parcel. writeToParcel and the protected constructor, reached through CREATOR,
 * handle the four fields in the same order.
 */
public class WorkerBean implements Parcelable {

    private String code;
    private WorkerInfo data;
    private boolean success;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public WorkerInfo getData() {
        return data;
    }

    public void setData(WorkerInfo data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WorkerBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeParcelable(data,i);
        parcel.writeByte((byte) (success ? 1 : 0));
        parcel.writeString(message);
    }
    protected WorkerBean(Parcel in){
        code = in.readString();
        // Uses WorkerInfo's class loader to resolve the class name that writeParcelable stored; a
        // null payload comes back as null.
        data = in.readParcelable(WorkerInfo.class.getClassLoader());
        success = in.readByte() !=0;
        message = in.readString();
    }

    public static final Creator<WorkerBean> CREATOR = new Creator<WorkerBean>() {
        @Override
        public WorkerBean createFromParcel(Parcel parcel) {
            return new WorkerBean(parcel);
        }

        @Override
        public WorkerBean[] newArray(int i) {
            return new WorkerBean[i];
        }
    };
}
