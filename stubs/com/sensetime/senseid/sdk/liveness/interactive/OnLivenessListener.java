// Stand-in for SenseID liveness's OnLivenessListener (com.sensetime.senseid.sdk.liveness.interactive), which no registry serves.
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceOcclusion;

import java.util.List;

public interface OnLivenessListener {

    void onInitialized();

    void onStatusUpdate(int status, FaceOcclusion occlusion, int maxFaceDis);

    void onError(ResultCode resultCode);

    void onDetectOver(ResultCode resultCode, String planId, String token, byte[] video, List bestImages);

    void onOnlineCheckBegin();

    void onAligned();

    void onMotionSet(int motion, int timeout);
}
