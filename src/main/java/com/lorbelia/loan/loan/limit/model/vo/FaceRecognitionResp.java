package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * <pre>
 *     2000001
 *      人脸识别
 * <pre/>
 */
public class FaceRecognitionResp extends SuperResp {

    /**
     * data : {"status":false,"operSerialNo":"711dc7010d42c23a9572c5b40308abc8"}
     */

    public Content data;

    /**
     * Uses its own serialVersionUID rather than the value shared by the other responses; keep it
     * fixed so stored instances still deserialize.
     */
    public static class Content implements Serializable {

        private static final long serialVersionUID = -6221544339516799738L;
        /**
         * status : false
         * 业务处理结果	status	json	Y	boolean	否	64	 status:true表示成功     status:false表示失败
         *
         * operSerialNo : 711dc7010d42c23a9572c5b40308abc8
         *
         */

        public boolean status;
        public String operateSerialNumber;
    }
}
