/*
 * Evaluation record that can be passed between Android components as a Parcelable. writeToParcel
 * writes its eight fields, and the Parcel constructor reads them back in the same order. The
 * fields have getters only, and the only constructor takes a Parcel.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Evaluation of a post; put in an Intent, so Parcelable.
 */
public class EvaluationRecordInfo implements Parcelable {

    private int isAppeal;
    private String mobile;
    private String id;
    private String evaluate;
    private String headImage;
    private int score;
    private int isAudit;
    private String rejectReason;

    /**
     * The read order must match writeToParcel field for field; ints and strings alternate, and
     * swapping any two would shift every later value.
     */
    protected EvaluationRecordInfo(Parcel in) {
        isAppeal = in.readInt();
        mobile = in.readString();
        id = in.readString();
        evaluate = in.readString();
        headImage = in.readString();
        score = in.readInt();
        isAudit = in.readInt();
        rejectReason = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<EvaluationRecordInfo> CREATOR = new Creator<EvaluationRecordInfo>() {
        @Override
        public EvaluationRecordInfo createFromParcel(Parcel in) {
            return new EvaluationRecordInfo(in);
        }

        @Override
        public EvaluationRecordInfo[] newArray(int size) {
            return new EvaluationRecordInfo[size];
        }
    };

    public int getIsAppeal() {
        return isAppeal;
    }

    public String getMobile() {
        return mobile;
    }

    public String getId() {
        return id;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getScore() {
        return score;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeInt(isAppeal);
        dest.writeString(mobile);
        dest.writeString(id);
        dest.writeString(evaluate);
        dest.writeString(headImage);
        dest.writeInt(score);
        dest.writeInt(isAudit);
        dest.writeString(rejectReason);
    }
}
