package com.ellelor.dems.entity.progress.projphoto;

/**
 * 项目实景照片请求中的一项（只作列表元素类型出现，没有字段被读写）
 */
public class PathInfo {
}
