/*
 * Translates failure codes into analytics point codes through two static, stateless switches: one
 * over the liveness SDK's ResultCode enum, one over string codes returned by identity
 * verification. Every input not listed lands on a catch-all default, so for non-null input both
 * methods always return a value.
 */
package com.lorbelia.loan.loan.limit.mapper;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.lorbelia.analytics.PointCodeDicEnum;

public class LivenessErrorMapper {
    /**
     * Each listed SDK code maps one-to-one to its ERROR_ counterpart; a null code throws
     * NullPointerException as soon as the switch reads it.
     */
    public static PointCodeDicEnum toPointCode(ResultCode code){
        switch (code){

            case STID_E_LICENSE_INVALID:
               return PointCodeDicEnum.ERROR_LICENSE_INVALID;
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return  PointCodeDicEnum.ERROR_LICENSE_FILE_NOT_FOUND;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return PointCodeDicEnum.ERROR_LICENSE_BUNDLE_ID_INVALID;
            case STID_E_LICENSE_EXPIRE:
                return    PointCodeDicEnum.ERROR_LICENSE_EXPIRE;
            case STID_E_LICENSE_VERSION_MISMATCH:
                return  PointCodeDicEnum.ERROR_LICENSE_VERSION_MISMATCH;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return PointCodeDicEnum.ERROR_LICENSE_PLATFORM_NOT_SUPPORTED;
            case STID_E_MODEL_FILE_NOT_FOUND:
                return  PointCodeDicEnum.ERROR_MODEL_FILE_NOT_FOUND;
            case STID_E_MODEL_INVALID:
                return PointCodeDicEnum.ERROR_MODEL_INVALID;
            case STID_E_API_KEY_INVALID:
                return  PointCodeDicEnum.ERROR_API_KEY_INVALID;
            case STID_E_MODEL_EXPIRE:
                return   PointCodeDicEnum.ERROR_MODEL_EXPIRE;
            case STID_E_CHECK_CONFIG_FAIL:
                return  PointCodeDicEnum.ERROR_CHECK_CONFIG_FAIL;
            case STID_E_TIMEOUT:
                return PointCodeDicEnum.ERROR_TIMEOUT;
            case STID_E_SERVER_TIMEOUT:
                return PointCodeDicEnum.ERROR_SERVER_TIMEOUT;
            case STID_E_SERVER_ACCESS:
                return  PointCodeDicEnum.ERROR_SERVER_ACCESS;
            case STID_E_HACK:
                return PointCodeDicEnum.ERROR_HACK;
            case STID_E_NOFACE_DETECTED:
                return   PointCodeDicEnum.ERROR_NOFACE_DETECTED;
            case STID_E_FACE_COVERED:
                return  PointCodeDicEnum.ERROR_FACE_COVERED;
            case STID_E_DETECT_FAIL:
                return  PointCodeDicEnum.ERROR_DETECT_FAI;
            case STID_E_INVALID_ARGUMENTS:
                return  PointCodeDicEnum.ERROR_INVALID_ARGUMENTS;
            case STID_E_FARCLOSE_INVALID:
                return  PointCodeDicEnum.ERROR_FARCLOSE_INVALID;
            case STID_E_CALL_API_IN_WRONG_STATE:
                return  PointCodeDicEnum.ERROR_WRONG_STATE;
            // Any code not listed above is reported as ERROR_WRONG_STATE, which makes it
            // indistinguishable in analytics from STID_E_CALL_API_IN_WRONG_STATE.
            default:
                return PointCodeDicEnum.ERROR_WRONG_STATE;
        }
    }

    /**
     * Matches the code as an exact string, so leading zeros count: "0000010" maps to invalid ID
     * card, while "10" falls to the default. A null code throws NullPointerException.
     */
    public static PointCodeDicEnum toIdentityPointCode(String code){
        switch (code){

            case "0000021":
            case "921241":
                return  PointCodeDicEnum.RLSBSBYY_HAS_BIND;
            case "0000046":
                return  PointCodeDicEnum.RLSBSBYY_ERROR_TIMS;
            // Four codes share one result through case fall-through; to add another code to this
            // group, add one more case label.
            case "0000010":
         case "999718":
         case "3004":
         case "3003":
         return  PointCodeDicEnum.RLSBSBYY_INVALID_IDCARD;
                // Any other string, the empty string included, is reported as
                // RLSBSBYY_IDENTITY_ERROE.
                default:

                return  PointCodeDicEnum.RLSBSBYY_IDENTITY_ERROE;

        }

    }
}
