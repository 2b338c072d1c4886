/*
 * Holds one household chart area: its type name, id, area information text, a photo count and the
 * list of photo records.
 */
package com.ellelor.dems.entity.housechart;

import com.ellelor.dems.entity.offline.parse.PhotosRecord;

import java.util.List;

public class HouseChart {

    /**
     * The fields are public as well as having accessors, so code can change them directly without
     * going through a setter.
     */
    public String householdChartAreaTypeName;
    /**
     * photoNum is stored apart from photosRecordList, and nothing here derives it from the list
     * size, so keeping the two in step falls to callers.
     */
    public int photoNum;
    public String id;
    public String householdAreaInformation;
    public List<PhotosRecord> photosRecordList;

    public List<PhotosRecord> getPhotosRecordList() {
        return photosRecordList;
    }

    public void setPhotosRecordList(List<PhotosRecord> photosRecordList) {
        this.photosRecordList = photosRecordList;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public String getHouseholdAreaInformation() {
        return householdAreaInformation;
    }

    public void setHouseholdAreaInformation(String householdAreaInformation) {
        this.householdAreaInformation = householdAreaInformation;
    }

    public String getHouseholdChartAreaTypeName() {
        return householdChartAreaTypeName;
    }

    public void setHouseholdChartAreaTypeName(String householdChartAreaTypeName) {
        this.householdChartAreaTypeName = householdChartAreaTypeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
