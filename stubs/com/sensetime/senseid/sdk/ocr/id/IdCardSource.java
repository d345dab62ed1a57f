// Stand-in for SenseID OCR's IdCardSource (com.sensetime.senseid.sdk.ocr.id), which no registry serves.
package com.sensetime.senseid.sdk.ocr.id;

public enum IdCardSource {
    NORMAL, PHOTOCOPY, PS, REVERSION, OTHER
}
