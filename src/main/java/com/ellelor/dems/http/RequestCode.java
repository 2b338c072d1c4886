/*
 * Defines the int request codes plus MSG_FAILURE (0). Every value is distinct, but the codes run 1
 * to 9 and then 16 to 22, with 17 declared before 16, so neither order nor continuity can be
 * assumed.
 */
package com.ellelor.dems.http;

public class RequestCode {

    public final static int MSG_FAILURE = 0;

    // 岗位信息列表
    public final static int GET_POST_INFO_LIST = 1;

    // 获取当前工程部位签到数量列表
    public final static int GET_PROJECT_ACCEPTANCE_STATISTICS = 2;

    // 工程部位签到数量排行
    public final static int GET_PROJECT_ACCEPTANCE_STATISTICS_RANKING = 3;

    // 获取工程时间段列表
    public final static int GET_PROJECT_PERIOD_LIST = 4;

    // 获得行专人物专检的签到信息列表
    public final static int GET_PROJECT_ACCEPTANCE_COUNT = 5;

    // 获取验收明细列表
    public final static int GET_PROJECT_ACCEPTANCE_DETAIL_COUNT = 6;

    /**
     * The value 7 sits between the detail-count and team-statistics codes. These are plain ints,
     * so a duplicate value would still compile, and two requests would then carry the same tag.
     */
    public final static int GET_POST_USER_LIST = 7;

    // 获取班组验收签到统计列表
    public final static int GET_TEAM_ACCEPTANCE_STATISTICS = 8;

    //获取班组验收签到统计排行列表
    public final static int GET_TEAM_ACCEPTANCE_STATISTICS_RANKING = 9;

    //获取公司列表
    public final static int GET_COMPANY_LIST = 17;

    //获取班组列表
    public final static int GET_TEAM_LIST_BY_PROJECT = 16;

    //获取施工班组监理签到统计
    public final static int GET_COMPANY_ACCEPTANCE_STATISTICS = 18;

    //获取公司验收人统计列表
    public final static int GET_USER_ACCEPTANCE_STATISTICS_BY_POST = 19;

    //获取验收人检查点签到详情
    public final static int GET_TEAM_INSPECTOR_LIST = 20;

    //（专业承包商人员工程部位验收记录列表）
    public final static int GET_TEAM_ACCEPTANCE_COUNT_BY_PROJECT = 21;

    /**
     * 个人资料
     */
    public final static int GET_INFO = 22;

}
