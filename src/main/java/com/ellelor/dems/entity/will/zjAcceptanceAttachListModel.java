package com.ellelor.dems.entity.will;

import com.ellelor.dems.entity.acceptance.params.AcceptanceAttachParam;

/**
 * An attachment of a record detail: the same thing as AcceptanceAttachParam (attachPath).
 */
public class zjAcceptanceAttachListModel extends AcceptanceAttachParam {
}
