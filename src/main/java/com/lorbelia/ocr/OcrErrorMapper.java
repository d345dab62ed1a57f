/*
 * Translates result codes from the ID-scanning SDK into the app's own integer error codes, then
 * turns integer codes into message strings from resources. The two static methods are separate
 * steps: toErrorCode produces a code, and getErrorMessage accepts any int, including codes 0, 2
 * and 3 that toErrorCode never returns.
 */
package com.lorbelia.ocr;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.AppUtils;
import com.lorbelia.framework.util.netstatus.NetUtils;

public class OcrErrorMapper {

    /**
     * Each listed ResultCode has a fixed code, with CHECK_CONFIG_FAIL and DETECT_FAIL both giving
     * 15, and any unlisted constant gives -1; switching on a null code throws
     * NullPointerException.
     */
    static int toErrorCode(ResultCode code) {
        switch (code) {
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return 4;
            case STID_E_SERVER_TIMEOUT:
                return 20;
            case STID_E_CALL_API_IN_WRONG_STATE:
                return 5;
            case STID_E_LICENSE_EXPIRE:
                return 6;
            case STID_E_LICENSE_VERSION_MISMATCH:
                return 17;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return 18;

            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return 7;
            case STID_E_LICENSE_INVALID:
                return 8;
            case STID_E_MODEL_INVALID:
                return 10;
            case STID_E_MODEL_FILE_NOT_FOUND:
                return 11;
            case STID_E_API_KEY_INVALID:
                return 12;
            case STID_E_MODEL_EXPIRE:
                return 13;
            case STID_E_TIMEOUT:
                return 9;
            case STID_E_SERVER_ACCESS:
                return 14;
            case STID_E_CHECK_CONFIG_FAIL:
            case STID_E_DETECT_FAIL:
                return 15;
            case STID_E_FACE_COVERED:
                return 19;

            case STID_E_NOFACE_DETECTED:
                return 16;
            case STID_E_INVALID_ARGUMENTS:
                return 21;
            case STID_E_CAPABILITY_NOT_SUPPORTED:
                return 22;
            default:
                return -1;
        }
    }

    /**
     * Only some codes have their own string; every other value falls to error_server, so -1, 13
     * and 15 through 22 all read the same. For example, 17 from a license version mismatch yields
     * error_server, and 2 and 3 share error_camera.
     */
    static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 7:
                return ResourceUtils.getString(R.string.error_package_name);
            case 2:
            case 3:
                return ResourceUtils.getString(R.string.error_camera);
            case 4:
                return ResourceUtils.getString(R.string.license_file_not_found);
            case 6:
                return ResourceUtils.getString(R.string.license_expire);
            case 8:
                return ResourceUtils.getString(R.string.license_invalid);
            case 5:
                return ResourceUtils.getString(R.string.error_wrong_state);
            case 12:
                return ResourceUtils.getString(R.string.error_api_key_secret);
            case 10:
                return ResourceUtils.getString(R.string.model_fail);
            case 11:
                return ResourceUtils.getString(R.string.model_not_found);
            case 14:
                // Code 14 picks its message from connectivity at the moment of the call, not at
                // the moment of the failure.
                if (NetUtils.isNetworkAvailable(AppUtils.getContext())) {
                    return ResourceUtils.getString(R.string.error_server);
                }
                return ResourceUtils.getString(R.string.net_non_available_error);
            case 9:
                return ResourceUtils.getString(R.string.timeout);
            case 0:
                return ResourceUtils.getString(R.string.canceled);
            default:
                return ResourceUtils.getString(R.string.error_server);
        }
    }
}
