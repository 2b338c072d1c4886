/*
 * One rectangle on a floor-plan chart, given by its top-left corner, its size, a fill colour and
 * the photos taken for it. The area spans originX to originX + width across and originY to originY
 * + height down. For example, originX 10 with width 40 covers x from 10 to 50. Every setter writes
 * only its own field, so no field is derived from another.
 */
package com.ellelor.dems.entity.housechart;

import com.ellelor.dems.entity.offline.parse.PhotosRecord;

import java.util.List;

/**
 * 户型图上的一个矩形区域（由 HouseChart.householdAreaInformation 的 JSON 解析而来）
 */
public class HouseInformation {
    private String id;
    private String roomId;
    private float originX;//左上角 x
    private float originY;//左上角 y
    private float width;
    private float height;
    private String color;//填充颜色，如 #0094ff
    /**
     * photoNum is stored apart from photosRecordList and is not computed from it. Setting one
     * leaves the other unchanged, so keep them in step by hand.
     */
    private int photoNum;//照片数
    private List<PhotosRecord> photosRecordList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public float getOriginX() {
        return originX;
    }

    public void setOriginX(float originX) {
        this.originX = originX;
    }

    public float getOriginY() {
        return originY;
    }

    public void setOriginY(float originY) {
        this.originY = originY;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getColor() {
        return color;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public List<PhotosRecord> getPhotosRecordList() {
        return photosRecordList;
    }

    public void setPhotosRecordList(List<PhotosRecord> photosRecordList) {
        this.photosRecordList = photosRecordList;
    }
}
