// Stand-in for SenseID liveness's FaceOcclusion (com.sensetime.senseid.sdk.liveness.interactive.type), which no registry serves.
package com.sensetime.senseid.sdk.liveness.interactive.type;

/**
 * 眉、眼、鼻、嘴的遮挡状态，2 表示被遮挡。
 */
public class FaceOcclusion {

    private final int browOcclusionState;
    private final int eyeOcclusionState;
    private final int noseOcclusionState;
    private final int mouthOcclusionState;

    public FaceOcclusion(int brow, int eye, int nose, int mouth) {
        this.browOcclusionState = brow;
        this.eyeOcclusionState = eye;
        this.noseOcclusionState = nose;
        this.mouthOcclusionState = mouth;
    }

    public int getBrowOcclusionState() {
        return browOcclusionState;
    }

    public int getEyeOcclusionState() {
        return eyeOcclusionState;
    }

    public int getNoseOcclusionState() {
        return noseOcclusionState;
    }

    public int getMouthOcclusionState() {
        return mouthOcclusionState;
    }
}
