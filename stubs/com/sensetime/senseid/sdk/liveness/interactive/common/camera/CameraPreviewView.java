// Stand-in for SenseID liveness's CameraPreviewView (com.sensetime.senseid.sdk.liveness.interactive.common.camera), which no registry serves: an empty frame where the camera preview would show.
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreviewView extends FrameLayout {

    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
