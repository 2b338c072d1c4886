package com.ellelor.dems.entity.acceptance;

import com.ellelor.dems.entity.progress.IdInfo;

/**
 * The id of an uploaded image: the same {id} object as IdInfo.
 */
public class ImageIdInfo extends IdInfo {
}
