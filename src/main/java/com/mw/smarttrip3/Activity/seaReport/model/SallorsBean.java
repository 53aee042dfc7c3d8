/*
 * Parcelable holder for sallorName, sallorMobile and sallorIdcarid, so a list of them can travel
 * inside SeaReportBean between screens. writeToParcel and the Parcel constructor must keep the
 * same order: name, then mobile, then sallorIdcarid. CREATOR builds instances through that
 * constructor.
 */
package com.mw.smarttrip3.Activity.seaReport.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SallorsBean implements Parcelable {

    public String sallorName;
    public String sallorMobile;
    public String sallorIdcarid;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sallorName);
        dest.writeString(this.sallorMobile);
        dest.writeString(this.sallorIdcarid);
    }

    /**
     * Explicit because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public SallorsBean() {
    }

    protected SallorsBean(Parcel in) {
        this.sallorName = in.readString();
        this.sallorMobile = in.readString();
        this.sallorIdcarid = in.readString();
    }

    public static final Parcelable.Creator<SallorsBean> CREATOR = new Parcelable.Creator<SallorsBean>() {
        @Override
        public SallorsBean createFromParcel(Parcel source) {
            return new SallorsBean(source);
        }

        @Override
        public SallorsBean[] newArray(int size) {
            return new SallorsBean[size];
        }
    };
}
