// Stand-in for the Speex codec's native SpeexEncoder (libspeex through JNI; no pure-Java Speex encoder is served on Maven Central): each frame is coded with IMA ADPCM.
package com.incesoft.robotspeech.codec.speex;

/**
 * Encodes one frame of 16-bit little-endian PCM at a time. Mode 0 takes 160 samples a frame (8 kHz),
 * mode 1 takes 320 (16 kHz). An encoded frame is self-contained: the first sample (2 bytes, big-endian),
 * the step index (1 byte), then one 4-bit code for each further sample, two a byte; 83 bytes in mode 0,
 * 163 in mode 1.
 */
public class SpeexEncoder {
    private static final int[] INDEX_TABLE = {-1, -1, -1, -1, 2, 4, 6, 8};
    private static final int[] STEP_TABLE = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55, 60, 66, 73,
            80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371, 408, 449, 494,
            544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066, 2272, 2499,
            2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487,
            12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};

    private int mode = 0;
    /** Kept as set; ADPCM has one bit rate. */
    // kept as set: ADPCM has one bit rate
    private int quality = 8;
    private int stepIndex = 0;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getFrameSize() {
        return mode == 0 ? 160 : 320;
    }

    /**
     * Encodes the frame that starts at offset; the step index carries over from the frame before.
     */
    public byte[] encode(byte[] pcm, int offset) {
        int samples = getFrameSize();
        byte[] out = new byte[3 + samples / 2];
        int predicted = sample(pcm, offset, 0);
        out[0] = (byte) (predicted >> 8);
        out[1] = (byte) predicted;
        out[2] = (byte) stepIndex;
        for (int i = 1; i < samples; i++) {
            int step = STEP_TABLE[stepIndex];
            int diff = sample(pcm, offset, i) - predicted;
            int code = 0;
            if (diff < 0) {
                code = 8;
                diff = -diff;
            }
            int delta = step >> 3;
            if (diff >= step) {
                code |= 4;
                diff -= step;
                delta += step;
            }
            if (diff >= step >> 1) {
                code |= 2;
                diff -= step >> 1;
                delta += step >> 1;
            }
            if (diff >= step >> 2) {
                code |= 1;
                delta += step >> 2;
            }
            predicted += (code & 8) != 0 ? -delta : delta;
            predicted = Math.max(-32768, Math.min(32767, predicted));
            stepIndex = Math.max(0, Math.min(STEP_TABLE.length - 1, stepIndex + INDEX_TABLE[code & 7]));
            int pos = 3 + (i - 1) / 2;
            out[pos] |= (byte) ((i - 1) % 2 == 0 ? code << 4 : code);
        }
        return out;
    }

    public void destroy() {
        stepIndex = 0;
    }

    private static int sample(byte[] pcm, int offset, int index) {
        int p = offset + index * 2;
        return (short) ((pcm[p] & 0xFF) | (pcm[p + 1] << 8));
    }
}
