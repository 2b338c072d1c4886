package com.ellelor.dems.constants;

/**
 * Names of offline data and the offline value of a network state.
 */
public class SysCode {

    /** Value stored under a ResultStatus.NETWORKSTATE* key while that tab works offline. */
    public static final String NETWORKSTATE_OFF = "off";

    /** File in the download folder listing the downloaded periods ([ProjectPeroidInfo] JSON). */
    public static final String PERIOD_LIST = "项目分期列表";

    /** Ending of the file <period><OFF_HOUSECHART> in a period folder ([HouseChartInfo] JSON). */
    public static final String OFF_HOUSECHART = "户型图列表";
}
