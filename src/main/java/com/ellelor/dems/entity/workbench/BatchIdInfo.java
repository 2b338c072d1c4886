package com.ellelor.dems.entity.workbench;

import com.ellelor.dems.entity.progress.IdInfo;

/**
 * The id of a created acceptance batch: the same {id} object as IdInfo.
 */
public class BatchIdInfo extends IdInfo {
}
