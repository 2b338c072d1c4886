/*
 * Records the outcome for one dominant item, identified by dominantItemId, with its eligibility
 * and selection flags.
 */
package com.ellelor.dems.entity.acceptance.params;

public class DominantItemParam {
    private String dominantItemId;
    /**
     * eligible and isSelected are strings, not booleans, and stay null until set.
     */
    private String eligible;
    private String isSelected;

    public String getDominantItemId() {
        return dominantItemId;
    }

    public void setDominantItemId(String dominantItemId) {
        this.dominantItemId = dominantItemId;
    }

    public String getEligible() {
        return eligible;
    }

    public void setEligible(String eligible) {
        this.eligible = eligible;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
