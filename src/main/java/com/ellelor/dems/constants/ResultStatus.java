package com.ellelor.dems.constants;

/**
 * Preference keys of each tab's online/offline state, and the post name part that marks a manager.
 */
public class ResultStatus {

    /**
     * Key of the stored network state of a tab; the number is the tab's, as in its period keys
     * (projectPeriodId1 workbench, projectPeriodId2 acceptance, projectPeriodId4 progress). The
     * value stored is SysCode.NETWORKSTATE_OFF while the tab works offline.
     */
    public static final String NETWORKSTATE1 = "networkState1";
    public static final String NETWORKSTATE2 = "networkState2";
    public static final String NETWORKSTATE4 = "networkState4";

    /** A user whose post name (preference "postname") contains this may not switch project. */
    public static final String POST_MANAGER = "管理员";
}
