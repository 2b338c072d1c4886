package com.ellelor.dems.common.downloadapp.bean;

/**
 * Download record of an app package; AppInfoDao only names it.
 */
public class AppInfoBean {
}
