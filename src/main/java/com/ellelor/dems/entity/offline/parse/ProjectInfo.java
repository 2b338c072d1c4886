/*
 * Holds one project's ids, name, type, owner unit and update time, plus the construction and
 * general-contract records it refers to, as a mutable record whose accessors store and return
 * values without checks.
 */
package com.ellelor.dems.entity.offline.parse;

/**
 * 项目类
 *
 */
public class ProjectInfo
{
    private String id;//id
    /**
     * constructionId and generalContractId are kept apart from the construction and
     * generalContract objects; no setter syncs an id with its object, so the two can disagree.
     */
    private String constructionId;//建筑主表id
    private String generalContractId;//总包表id
    private String projectName;//项目名称
    /**
     * Both linked objects stay null until set, even when the matching id is present.
     */
    private Construction construction;
    private GeneralContract generalContract;
    /**
     * projectType and ownerUnit are free strings with no check on allowed values.
     */
    private String projectType;//项目分类
    private String ownerUnit;//建设单位
    /**
     * Reads 0.0 if never set.
     */
    private double updateTime;

    public String getProjectType()
    {
        return projectType;
    }

    public void setProjectType(String projectType)
    {
        this.projectType = projectType;
    }

    public String getOwnerUnit()
    {
        return ownerUnit;
    }

    public void setOwnerUnit(String ownerUnit)
    {
        this.ownerUnit = ownerUnit;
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

    public String getConstructionId()
    {
        return constructionId;
    }

    public void setConstructionId(String constructionId)
    {
        this.constructionId = constructionId;
    }

    public String getProjectName()
    {
        return projectName;
    }

    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }

    public String getGeneralContractId()
    {
        return generalContractId;
    }

    public void setGeneralContractId(String generalContractId)
    {
        this.generalContractId = generalContractId;
    }

    public Construction getConstruction()
    {
        return construction;
    }

    public void setConstruction(Construction construction)
    {
        this.construction = construction;
    }

    public GeneralContract getGeneralContract()
    {
        return generalContract;
    }

    public void setGeneralContract(GeneralContract generalContract)
    {
        this.generalContract = generalContract;
    }
}
