/*
 * Getter-only main-control item. isGeneral and eligible are strings rather than booleans, so
 * compare them by value with equals instead of treating them as flags.
 */
package com.ellelor.dems.entity.workbench.acceptrecord;

/**
 * 验收记录中的一条主控项及其结果
 */
public class DominantItem {
    private String gradingStandard;//检验标准
    private String remark;//备注
    private String isGeneral;//是否一般主控项
    private String eligible;//是否合格

    public String getGradingStandard() {
        return gradingStandard;
    }

    public String getRemark() {
        return remark;
    }

    public String getIsGeneral() {
        return isGeneral;
    }

    public String getEligible() {
        return eligible;
    }
}
