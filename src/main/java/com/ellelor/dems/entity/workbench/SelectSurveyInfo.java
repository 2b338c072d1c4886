/*
 * Pairs a name with a selection flag that starts false for each new instance.
 */
package com.ellelor.dems.entity.workbench;

public class SelectSurveyInfo {

    public String name;
    public boolean isSelect = false;

}
