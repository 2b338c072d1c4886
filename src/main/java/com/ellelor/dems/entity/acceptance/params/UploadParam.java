/*
 * Groups two photo lists with a household area id and a room id for one upload.
 */
package com.ellelor.dems.entity.acceptance.params;

import java.util.ArrayList;
import java.util.List;

public class UploadParam {

    private String householdAreaId;
    private String roomId;
    /**
     * The fields are typed ArrayList, so the setters accept only an ArrayList, while the getters
     * hand back the same object typed as List.
     */
    private ArrayList<AcceptanceAttachParam> ztPhotos;
    /**
     * Both photo lists are null until set, and neither getter substitutes an empty list.
     */
    private ArrayList<AcceptanceAttachParam> fbPhotos;

    public String getHouseholdAreaId() {
        return householdAreaId;
    }

    public void setHouseholdAreaId(String householdAreaId) {
        this.householdAreaId = householdAreaId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<AcceptanceAttachParam> getZtPhotos() {
        return ztPhotos;
    }

    public void setZtPhotos(ArrayList<AcceptanceAttachParam> ztPhotos) {
        this.ztPhotos = ztPhotos;
    }

    public List<AcceptanceAttachParam> getFbPhotos() {
        return fbPhotos;
    }

    public void setFbPhotos(ArrayList<AcceptanceAttachParam> fbPhotos) {
        this.fbPhotos = fbPhotos;
    }
}
