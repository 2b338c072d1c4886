/*
 * Pairs a grading code with its content text in two public String fields, which can be reached
 * directly or through the getters and setters.
 */
package com.ellelor.dems.entity.reportform;

/**
 * @description 分级整改
 */
public class GradingEntity {
    public String gradingContent;
    public String gradingCode;

    public String getGradingContent() {
        return gradingContent;
    }

    public void setGradingContent(String gradingContent) {
        this.gradingContent = gradingContent;
    }

    public String getGradingCode() {
        return gradingCode;
    }

    public void setGradingCode(String gradingCode) {
        this.gradingCode = gradingCode;
    }
}
