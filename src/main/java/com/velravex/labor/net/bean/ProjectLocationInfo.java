/*
 * Carries a project area as an int radius and double latitude and longitude, and is Parcelable so
 * it can pass between Android components. Its only constructor takes a Parcel, so plain code gets
 * new instances through CREATOR.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Project area: centre and radius.
 */
public class ProjectLocationInfo implements Parcelable {

    private int radius;
    private double lat;
    private double lng;

    protected ProjectLocationInfo(Parcel in) {
        // Reads radius, lat and lng in the same order writeToParcel writes them; a change to one
        // method must be made in the other.
        radius = in.readInt();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<ProjectLocationInfo> CREATOR = new Creator<ProjectLocationInfo>() {
        @Override
        public ProjectLocationInfo createFromParcel(Parcel in) {
            return new ProjectLocationInfo(in);
        }

        @Override
        public ProjectLocationInfo[] newArray(int size) {
            return new ProjectLocationInfo[size];
        }
    };

    public int getRadius() {
        return radius;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(radius);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }
}
