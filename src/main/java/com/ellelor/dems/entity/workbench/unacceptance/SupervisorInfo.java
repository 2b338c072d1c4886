/*
 * A supervisor entry that Android can pass between components as a Parcelable. writeToParcel
 * writes id and then realName, and the Parcel constructor reads them back in that same order. A
 * new field must therefore be added to both methods at the same position.
 */
package com.ellelor.dems.entity.workbench.unacceptance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 监理人员；Parcelable，可作为列表放进 Intent
 */
public class SupervisorInfo implements Parcelable {
    private String id;
    private String realName;//姓名

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SupervisorInfo(Parcel in) {
        id = in.readString();
        realName = in.readString();
    }

    /**
     * Static factory that the Parcelable contract requires. It rebuilds single instances and
     * arrays when a Parcel is read.
     */
    public static final Creator<SupervisorInfo> CREATOR = new Creator<SupervisorInfo>() {
        @Override
        public SupervisorInfo createFromParcel(Parcel in) {
            return new SupervisorInfo(in);
        }

        @Override
        public SupervisorInfo[] newArray(int size) {
            return new SupervisorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(realName);
    }

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }
}
