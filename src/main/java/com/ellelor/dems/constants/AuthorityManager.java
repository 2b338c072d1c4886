/*
 * String constants naming three user roles, plus a CURRENT_USER key.
 */
package com.ellelor.dems.constants;

public class AuthorityManager {

    public static final String MANAGER = "manager";     //mc栏目经理
    public static final String APPLICANT = "applicant";//申请人
    public static final String QUALITY_INSPECTOR = "quality_inspector"; //质检

    /**
     * Not final, so an assignment anywhere changes the value that every later reader sees.
     */
    public static String CURRENT_USER = "current_user";

}
