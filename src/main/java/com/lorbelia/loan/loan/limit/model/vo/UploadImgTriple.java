/*
 * Holds three upload-image responses, first, second and third, as one value.
 */
package com.lorbelia.loan.loan.limit.model.vo;

public class UploadImgTriple
{
    public UploadImgResp first, second, third;
}
