/*
 * Adds nothing to SuperResp, giving the upload a distinct response type.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

public class UploadHeadResp extends SuperResp {
}
