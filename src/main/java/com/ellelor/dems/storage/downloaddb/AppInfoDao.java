/*
 * Declares the storage operations for downloaded app records, each keyed by package name: insert,
 * update version and download URL, update install state, delete, check existence and query.
 */
package com.ellelor.dems.storage.downloaddb;

import com.ellelor.dems.common.downloadapp.bean.AppInfoBean;

import java.util.List;

public interface AppInfoDao {
    //插入APP信息
    public void insertApp(AppInfoBean appInfoBean);

    //根据包名更新版本号
    public void updateVersionApp(String packageName,String version,String downloadUrl);

    //更新安装状态
    public void updateApp(String packageName,String version,int isInstall);

    //根据包名删除App
    public void deleteApp(String packageName);

    //判断是否存在
    public boolean isExists(String packageName);

    //根据包名查询该App
    public List<AppInfoBean> getApps(String packageName);
}
