/*
 * Holds two upload-image responses, first and second, as one value.
 */
package com.lorbelia.loan.loan.limit.model.vo;

public class UploadImgPair
{
    public UploadImgResp first, second;
}
