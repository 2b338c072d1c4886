/*
 * Holds a photo count tied to a room id and a household-area id, as a small mutable record with
 * its own id and an update time.
 */
package com.ellelor.dems.entity.offline.parse;

/**
 * 照片记录表
 *
 */
public class PhotosRecord
{
    private String id;
    private String roomId;
    private String houseHoldAreaId;
    /**
     * No range check: a negative count is stored as given, and an unset count reads 0.
     */
    private int photoNum;
    private double updateTime;

    public String getRoomId()
    {
        return roomId;
    }

    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }

    public String getHouseHoldAreaId()
    {
        return houseHoldAreaId;
    }

    public void setHouseHoldAreaId(String houseHoldAreaId)
    {
        this.houseHoldAreaId = houseHoldAreaId;
    }

    public int getPhotoNum()
    {
        return photoNum;
    }

    public void setPhotoNum(int photoNum)
    {
        this.photoNum = photoNum;
    }

    public double getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(double updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}
