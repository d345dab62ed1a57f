// Stand-in for the licence check of SenseID OCR (com.sensetime.senseid.sdk.ocr), which no registry serves. The check stays in force: no licence can be validated here, so it always refuses.
package com.sensetime.senseid.sdk.ocr.common.type;

import java.io.File;

/**
 * 授权校验：授权文件不存在时为 STID_E_LICENSE_FILE_NOT_FOUND；存在时也无法验证其签名，
 * 按没有有效授权处理，为 STID_E_LICENSE_INVALID。从不返回 OK。
 */
public class LicenseCheck {

    public static ResultCode check(String licensePath) {
        if (licensePath == null || !new File(licensePath).isFile()) {
            return ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        }
        return ResultCode.STID_E_LICENSE_INVALID;
    }
}
