/*
 * Carries a team's id, name and procedure ids between screens as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same four fields in the same order, and CREATOR rebuilds
 * instances through that constructor. Adding a field means changing both methods together.
 */
package com.ellelor.dems.entity.acceptance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 施工班组及其负责的工序 id；Parcelable，可作为列表放进 Intent
 */
public class ProjectTeamInfo implements Parcelable {
    private String id;
    private String teamName;//班组名称
    private String procedureId;//第一个工序的 id
    private List<String> procedureIds;//班组负责的全部工序 id

    public ProjectTeamInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ProjectTeamInfo(Parcel in) {
        id = in.readString();
        teamName = in.readString();
        procedureId = in.readString();
        // createStringArrayList gives null when a null list was written, so procedureIds can be
        // null after unparcelling.
        procedureIds = in.createStringArrayList();
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild instances, or arrays of them,
     * from a Parcel.
     */
    public static final Creator<ProjectTeamInfo> CREATOR = new Creator<ProjectTeamInfo>() {
        @Override
        public ProjectTeamInfo createFromParcel(Parcel in) {
            return new ProjectTeamInfo(in);
        }

        @Override
        public ProjectTeamInfo[] newArray(int size) {
            return new ProjectTeamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: no file descriptors in the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(teamName);
        dest.writeString(procedureId);
        // The order of these writes is the order the Parcel constructor reads them back.
        dest.writeStringList(procedureIds);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    public List<String> getProcedureIds() {
        return procedureIds;
    }

    /**
     * The list is stored as given; changes the caller makes later show up here.
     */
    public void setProcedureIds(List<String> procedureIds) {
        this.procedureIds = procedureIds;
    }
}
