/*
 * Holds one sea report row as Gson fills it from the list reply, and is Parcelable so
 * SeaReportFragment can pass a tapped row to SeaReportAddActivity. writeToParcel writes all 28
 * string fields one after another and then the sallors list. The Parcel constructor reads them
 * back in the same order, and that order alone ties each value to its field. The parcel order
 * differs from the declaration order, so both methods must be edited together.
 */
package com.mw.smarttrip3.Activity.seaReport.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SeaReportBean implements Parcelable {

    public String recordId;
    public String carId;
    public String carNo;
    public String captainId;
    public String captainName;
    public String captainMobile;
    public String captainIdcarid;
    public String sallorsId;
    public String reportPosition;
    public String reportPositionName;
    public String workArea;
    public String reason;
    public String reasonName;
    public String status;
    public String statusName;
    public String applyLeaveTime;
    public String applyReturnTime;
    public String confirmLeaveTime;
    public String confirmReturnTime;
    public String identifyLeaveTime;
    public String identifyReturnTime;
    public String cancelTime;
    public String cancelReason;
    public String imageLeave;
    public String imageReturn;
    public String remark;
    public String buslineName;
    public String corpName;
    /**
     * Nested crew entries. They go through the parcel as a typed list, so each element uses
     * SallorsBean's own parcel format.
     */
    public List<SallorsBean> sallors;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, not the declaration order, defines the parcel layout: recordId, carNo
        // and carId first, with the captain fields near the end. Every value is a plain string, so
        // moving one write without the matching read would put a string into the wrong field
        // without any error.
        dest.writeString(this.recordId);
        dest.writeString(this.carNo);
        dest.writeString(this.carId);
        dest.writeString(this.captainId);
        dest.writeString(this.reportPosition);
        dest.writeString(this.reportPositionName);
        dest.writeString(this.workArea);
        dest.writeString(this.reason);
        dest.writeString(this.reasonName);
        dest.writeString(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.applyLeaveTime);
        dest.writeString(this.applyReturnTime);
        dest.writeString(this.confirmLeaveTime);
        dest.writeString(this.confirmReturnTime);
        dest.writeString(this.identifyLeaveTime);
        dest.writeString(this.identifyReturnTime);
        dest.writeString(this.cancelTime);
        dest.writeString(this.cancelReason);
        dest.writeString(this.imageLeave);
        dest.writeString(this.imageReturn);
        dest.writeString(this.remark);
        dest.writeString(this.buslineName);
        dest.writeString(this.corpName);
        dest.writeString(this.captainName);
        dest.writeString(this.captainMobile);
        dest.writeString(this.captainIdcarid);
        dest.writeString(this.sallorsId);
        // Written last so the reader can rebuild it with SallorsBean.CREATOR after all the
        // strings. A null list is written as a marker and read back as null.
        dest.writeTypedList(this.sallors);
    }

    /**
     * Explicit because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public SeaReportBean() {
    }

    /**
     * Mirrors writeToParcel: each readString takes the next string written. Adding, removing or
     * moving a read here shifts every later field.
     */
    protected SeaReportBean(Parcel in) {
        this.recordId = in.readString();
        this.carNo = in.readString();
        this.carId = in.readString();
        this.captainId = in.readString();
        this.reportPosition = in.readString();
        this.reportPositionName = in.readString();
        this.workArea = in.readString();
        this.reason = in.readString();
        this.reasonName = in.readString();
        this.status = in.readString();
        this.statusName = in.readString();
        this.applyLeaveTime = in.readString();
        this.applyReturnTime = in.readString();
        this.confirmLeaveTime = in.readString();
        this.confirmReturnTime = in.readString();
        this.identifyLeaveTime = in.readString();
        this.identifyReturnTime = in.readString();
        this.cancelTime = in.readString();
        this.cancelReason = in.readString();
        this.imageLeave = in.readString();
        this.imageReturn = in.readString();
        this.remark = in.readString();
        this.buslineName = in.readString();
        this.corpName = in.readString();
        this.captainName = in.readString();
        this.captainMobile = in.readString();
        this.captainIdcarid = in.readString();
        this.sallorsId = in.readString();
        this.sallors = in.createTypedArrayList(SallorsBean.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR field, which the Android runtime uses to rebuild
     * single beans and arrays of beans from a parcel.
     */
    public static final Creator<SeaReportBean> CREATOR = new Creator<SeaReportBean>() {
        @Override
        public SeaReportBean createFromParcel(Parcel source) {
            return new SeaReportBean(source);
        }

        @Override
        public SeaReportBean[] newArray(int size) {
            return new SeaReportBean[size];
        }
    };
}
