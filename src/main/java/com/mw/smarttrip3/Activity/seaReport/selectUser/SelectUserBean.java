/*
 * Holds one person for the picker: identity and contact strings plus an isSelect flag that tracks
 * the checkbox. It implements Parcelable so a list of users can be saved in instance state and
 * returned in a result intent. The flag is written first as a byte, followed by six strings. The
 * Parcel constructor reads the fields back in that same order.
 */
package com.mw.smarttrip3.Activity.seaReport.selectUser;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectUserBean implements Parcelable{

    public String id;
    public String carId;
    public String idcard;
    public String status;
    public String name;
    public String mobilePhone;

    /**
     * Checkbox state; it travels through Parcel, so returned and restored users keep their checks.
     */
    public boolean isSelect = false;

    protected SelectUserBean(Parcel in) {
        // The flag is stored as one byte: 1 for true, 0 for false, and any nonzero byte reads back
        // as true.
        isSelect = in.readByte() != 0;
        // The string fields must be read in the order writeToParcel writes them, or values would
        // land in the wrong fields.
        mobilePhone = in.readString();
        idcard = in.readString();
        name = in.readString();
        id = in.readString();
        carId = in.readString();
        status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(mobilePhone);
        dest.writeString(idcard);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(carId);
        dest.writeString(status);
    }


    /**
     * Android looks up this static field by name to rebuild beans and arrays from a Parcel.
     */
    public static final Creator<SelectUserBean> CREATOR = new Creator<SelectUserBean>() {
        @Override
        public SelectUserBean createFromParcel(Parcel in) {
            return new SelectUserBean(in);
        }

        @Override
        public SelectUserBean[] newArray(int size) {
            return new SelectUserBean[size];
        }
    };


    /**
     * Fills only the phone, idcard and name; id, carId and status stay null and isSelect starts
     * false.
     */
    public SelectUserBean(String mobilePhone, String idcard, String name) {
        this.mobilePhone = mobilePhone;
        this.idcard = idcard;
        this.name = name;

    }
}
