/*
 * Carries one ship and its captain's details as plain strings, with no logic of its own. It
 * implements Parcelable so the ship picker can receive a list of them through an intent and return
 * the chosen one in its result. writeToParcel and the Parcel constructor handle the same eight
 * fields in the same order, and CREATOR rebuilds instances and arrays on the receiving side.
 */
package com.mw.smarttrip3.Activity.seaReport.selectShip;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectShipBean implements Parcelable {

    public String captainMobile;
    public String carNo;
    public String captainName;
    public String captainIdcarid;
    public String captainId;
    public String corpName;
    public String buslineName;
    public String carId;

    /**
     * Lets other code build a bean and fill its public fields directly.
     */
    public SelectShipBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch would shift
     * every later value into the wrong field.
     */
    protected SelectShipBean(Parcel in) {
        captainMobile = in.readString();
        carNo = in.readString();
        captainName = in.readString();
        captainIdcarid = in.readString();
        captainId = in.readString();
        corpName = in.readString();
        buslineName = in.readString();
        carId = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild beans from a Parcel.
     */
    public static final Creator<SelectShipBean> CREATOR = new Creator<SelectShipBean>() {
        @Override
        public SelectShipBean createFromParcel(Parcel in) {
            return new SelectShipBean(in);
        }

        @Override
        public SelectShipBean[] newArray(int size) {
            return new SelectShipBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(captainMobile);
        dest.writeString(carNo);
        dest.writeString(captainName);
        dest.writeString(captainIdcarid);
        dest.writeString(captainId);
        dest.writeString(corpName);
        dest.writeString(buslineName);
        dest.writeString(carId);
    }
}
