/*
 * Holds one partner company's details as a mutable record of plain strings plus an update time,
 * filled and read only through paired getters and setters that store and return values unchanged,
 * with no validation.
 */
package com.ellelor.dems.entity.offline.parse;

/**
 * 合作企业
 *
 */
public class PartnerCompany
{
    private String id;
    /**
     * The name, leader, code, type, address and legal-person fields are all free strings; nothing
     * here checks their format, length or presence, and each stays null until set.
     */
    private String corporateName;
    private String corporateLeader;
    private String corporateCode;
    /**
     * A double that reads 0.0 when never set, so within this class a zero can't be told apart from
     * a missing value.
     */
    private double updateTime;
    private String corporateType;
    private String corporateAddr;
    private String corporateLegalPerson;

    public String getCorporateName()
    {
        return corporateName;
    }

    public void setCorporateName(String corporateName)
    {
        this.corporateName = corporateName;
    }

    public String getCorporateLeader()
    {
        return corporateLeader;
    }

    public void setCorporateLeader(String corporateLeader)
    {
        this.corporateLeader = corporateLeader;
    }

    public String getCorporateCode()
    {
        return corporateCode;
    }

    public void setCorporateCode(String corporateCode)
    {
        this.corporateCode = corporateCode;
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

    public String getCorporateType()
    {
        return corporateType;
    }

    public void setCorporateType(String corporateType)
    {
        this.corporateType = corporateType;
    }

    public String getCorporateAddr()
    {
        return corporateAddr;
    }

    public void setCorporateAddr(String corporateAddr)
    {
        this.corporateAddr = corporateAddr;
    }

    public String getCorporateLegalPerson()
    {
        return corporateLegalPerson;
    }

    public void setCorporateLegalPerson(String corporateLegalPerson)
    {
        this.corporateLegalPerson = corporateLegalPerson;
    }
}
