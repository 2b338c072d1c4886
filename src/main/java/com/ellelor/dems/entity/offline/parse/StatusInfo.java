/*
 * Describes one construction progress status: an id, a number, name, type, trait, remark and
 * update time, plus the organization type and id to notify. Values are stored and returned as
 * given, with no check that the number, name and type agree.
 */
package com.ellelor.dems.entity.offline.parse;

/**
 * 施工进度类
 *
 */
public class StatusInfo
{
    private String id;
    /**
     * An int that reads 0 when unset, so within this class a status numbered 0 can't be told apart
     * from a missing one.
     */
    private int statusNum;
    private String statusName;
    private String statusType;
    private String statusTrait;
    private String remark;
    private double updateTime;
    /**
     * notifyOrganizationType and notifyOrganizationId are separate strings; nothing here checks
     * that the id belongs to an organization of that type or that both are set together.
     */
    private String notifyOrganizationType;
    private String notifyOrganizationId;

    public String getStatusType()
    {
        return statusType;
    }

    public void setStatusType(String statusType)
    {
        this.statusType = statusType;
    }

    public String getStatusName()
    {
        return statusName;
    }

    public void setStatusName(String statusName)
    {
        this.statusName = statusName;
    }

    public String getStatusTrait()
    {
        return statusTrait;
    }

    public void setStatusTrait(String statusTrait)
    {
        this.statusTrait = statusTrait;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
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

    public String getNotifyOrganizationType()
    {
        return notifyOrganizationType;
    }

    public void setNotifyOrganizationType(String notifyOrganizationType)
    {
        this.notifyOrganizationType = notifyOrganizationType;
    }

    public String getNotifyOrganizationId()
    {
        return notifyOrganizationId;
    }

    public void setNotifyOrganizationId(String notifyOrganizationId)
    {
        this.notifyOrganizationId = notifyOrganizationId;
    }

    public int getStatusNum()
    {
        return statusNum;
    }

    public void setStatusNum(int statusNum)
    {
        this.statusNum = statusNum;
    }
}
