// Stand-in for SenseID liveness's InteractiveLivenessApi (com.sensetime.senseid.sdk.liveness.interactive), which no registry serves. Its licence check stays in force and always refuses: without the licence file init reports STID_E_LICENSE_FILE_NOT_FOUND, with one STID_E_LICENSE_INVALID (its signature can't be verified here), and no check is ever started.
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.io.File;

public class InteractiveLivenessApi {

    public static void init(Context context, String apiKey, String apiSecret, String licensePath,
                            String modelPath, OnLivenessListener listener) {
        ResultCode code = licensePath != null && new File(licensePath).isFile()
                ? ResultCode.STID_E_LICENSE_INVALID : ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        if (listener != null) {
            listener.onError(code);
        }
    }

    /**
     * 只在初始化（授权）通过后开始检测；授权从不通过，故不开始。
     */
    public static void start(int[] sequences, int difficulty) {
    }
}
