/*
 * Request for the face recognition service, carrying two check images, a face image, an operation
 * serial number and a protobufId.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <pre>
 *     2000001
 *      人脸识别
 * <pre/>
 */
public class FaceRecognitionReq extends SuperReq {

    /**
     * image1 : aaaa.jpg
     * <p>
     * 校验图片一（张三在线下拍的照片）
     */

    public String imageUrl;

    /**
     * 校验图片二（人脸图片）
     */
    public String imageUrl1;


    public String imageUrl2;

    /**
     * operSerialNo : eeee
     * <p>
     * 操作流水号，对应表里的数据ID
     */

    public String serialOpen;

    public String protobufId;

    /**
     * Arguments map by position, with image1 going to imageUrl, image2 to imageUrl1, face to
     * imageUrl2 and operSerialNo to serialOpen, so swapping two arguments sends the wrong image.
     */
    public FaceRecognitionReq(String image1, String image2, String face, String operSerialNo, String protobufId) {
        super("faceRecognitionService", "2000001");

        this.imageUrl = image1;
        this.imageUrl1 = image2;
        this.imageUrl2 = face;
        this.serialOpen = operSerialNo;
        this.protobufId = protobufId;
    }

}
