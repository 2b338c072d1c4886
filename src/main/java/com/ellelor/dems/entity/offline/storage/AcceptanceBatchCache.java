/*
 * Holds one cached batch for offline acceptance work: an id, region and procedure names, a list of
 * OperationInfo entries, and two region tree strings. Each value is read and written only through
 * plain getters and setters, with no validation or copying.
 */
package com.ellelor.dems.entity.offline.storage;

import com.ellelor.dems.entity.acceptance.OperationInfo;

import java.util.List;

/**
 * @description 操作接口缓存
 */
public class AcceptanceBatchCache {
    private String regionName;
    private String procedureName;
    private String id;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through the getter. The field stays null until it is set.
     */
    private List<OperationInfo> operationInfoList;
    private String regioinIdTree;//regionId缓存
    private String regionNameTree;//regionName缓存

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OperationInfo> getOperationInfoList() {
        return operationInfoList;
    }

    public void setOperationInfoList(List<OperationInfo> operationInfoList) {
        this.operationInfoList = operationInfoList;
    }

    public String getRegioinIdTree() {
        return regioinIdTree;
    }

    public void setRegioinIdTree(String regioinIdTree) {
        this.regioinIdTree = regioinIdTree;
    }

    public String getRegionNameTree() {
        return regionNameTree;
    }

    public void setRegionNameTree(String regionNameTree) {
        this.regionNameTree = regionNameTree;
    }
}
