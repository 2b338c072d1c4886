package com.ellelor.dems.entity.workbench.acceptrecord;

import com.ellelor.dems.entity.acceptance.params.AcceptanceAttachParam;

/**
 * An attachment of an acceptance record: the same thing as AcceptanceAttachParam (attachPath).
 */
public class AcceptanceImage extends AcceptanceAttachParam {
}
