/*
 * Carries two strings, appodate and appocnt, across Android component boundaries as a Parcelable,
 * and writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.melriza.gjj.mdjgjj.bean;

import android.os.Parcel;
import android.os.Parcelable;

//传递公积金约办业务时间点，自定义序列化
 //传递公积金约办业务日期-时间段
public class DateBeanParcelable implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel delegates
     * to the Parcel constructor and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<DateBeanParcelable> CREATOR = new Parcelable.Creator<DateBeanParcelable>() {
        @Override
        public DateBeanParcelable[] newArray(int size) {
            return new DateBeanParcelable[size];
        }

        @Override
        public DateBeanParcelable createFromParcel(Parcel in) {
            return new DateBeanParcelable(in);
        }
    };

    private String appodate;
    private String appocnt;

    public DateBeanParcelable(){
    }

    public DateBeanParcelable(String appodate, String appocnt) {
        this.appodate = appodate;
        this.appocnt = appocnt;
    }
    
    /**
     * Reads appodate first, then appocnt, mirroring writeToParcel; swapping either side would
     * exchange the two values on arrival.
     */
    public DateBeanParcelable(Parcel in){
        appodate = in.readString();
        appocnt = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appodate);
        parcel.writeString(appocnt);
    }

    public String getAppodate() {
        return appodate;
    }

    public void setAppodate(String appodate) {
        this.appodate = appodate;
    }

    public String getAppocnt() {
        return appocnt;
    }

    public void setAppocnt(String appocnt) {
        this.appocnt = appocnt;
    }
}
