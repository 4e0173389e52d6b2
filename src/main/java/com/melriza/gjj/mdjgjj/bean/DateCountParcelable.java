/*
 * Bundles five strings with a list of DateBeanParcelable entries so the whole set can be passed as
 * one Parcelable. Each entry is parceled in turn, so the nested type's read and write order
 * matters as well. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: orgid, orgname, orgdate, appobusiid, appobusiname, then the list.
 */
package com.melriza.gjj.mdjgjj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//传递公积金约办业务日期
 //传递公积金约办业务
public class DateCountParcelable implements Parcelable {
    private String orgid;
	private String orgname;
	private String orgdate;
	private String appobusiid;
	private String appobusiname;
    /**
     * Starts as an empty list because the Parcel constructor fills this list in place with
     * readList instead of assigning a new one.
     */
    private ArrayList<DateBeanParcelable> listData = new ArrayList<DateBeanParcelable>();

    public DateCountParcelable() {

    }

    public DateCountParcelable(Parcel in) {
        orgid = in.readString();
        orgname = in.readString();
        orgdate = in.readString();
        appobusiid = in.readString();
        appobusiname = in.readString();
        // Passing the element class's loader lets the parcel rebuild each entry as a
        // DateBeanParcelable.
        in.readList(listData, DateBeanParcelable.class.getClassLoader());
    }

    public DateCountParcelable(String orgid, String orgname, String orgdate, String appobusiid, String appobusiname,ArrayList<DateBeanParcelable> listData) {
        this.orgid = orgid;
        this.orgname = orgname;
        this.orgdate = orgdate;
        this.appobusiid = appobusiid;
        this.appobusiname = appobusiname;
        // Keeps a reference to the caller's list, not a copy, so later changes to that list show
        // up here.
        this.listData = listData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orgid);
		parcel.writeString(orgname);
        parcel.writeString(orgdate);
        parcel.writeString(appobusiid);
        parcel.writeString(appobusiname);
        // The list is written last, so the Parcel constructor must also read it last.
        parcel.writeList(listData);
    }
    

    public static final Parcelable.Creator<DateCountParcelable> CREATOR = new Parcelable.Creator<DateCountParcelable>() {
        @Override
        public DateCountParcelable[] newArray(int size) {
            return new DateCountParcelable[size];
        }

        @Override
        public DateCountParcelable createFromParcel(Parcel in) {
            return new DateCountParcelable(in);
        }
    };

    /**
     * ===============================================
     * 以下是内部 set和get方法
     * ===============================================
     */
    public ArrayList<DateBeanParcelable> getListData() {
        // Returns the live list, so adding to it changes what the next writeToParcel sends.
        return listData;
    }

    public void setListData(ArrayList<DateBeanParcelable> listData) {
        this.listData = listData;
    }

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getOrgdate() {
		return orgdate;
	}

	public void setOrgdate(String orgdate) {
		this.orgdate = orgdate;
	}

	public String getAppobusiid() {
		return appobusiid;
	}

	public void setAppobusiid(String appobusiid) {
		this.appobusiid = appobusiid;
	}

	public String getAppobusiname() {
		return appobusiname;
	}

	public void setAppobusiname(String appobusiname) {
		this.appobusiname = appobusiname;
	}
    
}
