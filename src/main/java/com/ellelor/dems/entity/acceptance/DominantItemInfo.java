/*
 * Read-only main control item: there are getters but no setters or constructor. The general,
 * sealed and selected flags are Strings, so callers test them as text, not as booleans.
 */
package com.ellelor.dems.entity.acceptance;

/**
 * 验收批的主控项
 */
public class DominantItemInfo {
    private String id;
    private String gradingStandard;//检验标准
    private String remark;//备注
    private String isGeneral;//是否一般主控项
    private String isSealed;//是否封存
    private String isSelected;//是否选中

    public String getId() {
        return id;
    }

    public String getGradingStandard() {
        return gradingStandard;
    }

    public String getRemark() {
        return remark;
    }

    public String getIsGeneral() {
        return isGeneral;
    }

    public String getIsSealed() {
        return isSealed;
    }

    public String getIsSelected() {
        return isSelected;
    }
}
