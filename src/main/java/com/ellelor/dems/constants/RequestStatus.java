/*
 * Holds one string constant, the HEADER_ADDED key.
 */
package com.ellelor.dems.constants;

public class RequestStatus {

    /**
     * 表示是否添加了header request
     */
    public static final String HEADER_ADDED = "header_added";

}
