// Stand-in for the Speex codec's JNI class SpeexEncoder (its native glue can't be had): hands each frame on to libspeex (Debian's libspeex-dev) through JNA.
package com.incesoft.robotspeech.codec.speex;

import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * Encodes one frame of 16-bit little-endian PCM a call with libspeex. Mode 0 is narrowband (160 samples a
 * frame), mode 1 wideband (320 samples); the quality is applied when the first frame is asked for.
 */
public class SpeexEncoder {
    private static final int SPEEX_GET_FRAME_SIZE = 3;
    private static final int SPEEX_SET_QUALITY = 4;

    interface Speex extends Library {
        Speex LIB = Native.load("speex", Speex.class);

        Pointer speex_lib_get_mode(int mode);

        Pointer speex_encoder_init(Pointer mode);

        int speex_encoder_ctl(Pointer state, int request, Pointer value);

        int speex_encode_int(Pointer state, short[] in, Pointer bits);

        void speex_encoder_destroy(Pointer state);

        void speex_bits_init(Pointer bits);

        void speex_bits_reset(Pointer bits);

        int speex_bits_write(Pointer bits, byte[] out, int max);

        void speex_bits_destroy(Pointer bits);
    }

    private int mode = 0;
    private int quality = 8;
    private Pointer state;
    // room for a SpeexBits (48 bytes on 64-bit systems)
    private Memory bits;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getFrameSize() {
        IntByReference frameSize = new IntByReference();
        Speex.LIB.speex_encoder_ctl(state(), SPEEX_GET_FRAME_SIZE, frameSize.getPointer());
        return frameSize.getValue();
    }

    public byte[] encode(byte[] pcm, int offset) {
        short[] frame = new short[getFrameSize()];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (short) ((pcm[offset + 2 * i] & 0xFF) | (pcm[offset + 2 * i + 1] << 8));
        }
        Speex.LIB.speex_bits_reset(bits);
        Speex.LIB.speex_encode_int(state, frame, bits);
        byte[] out = new byte[frame.length * 2];
        int length = Speex.LIB.speex_bits_write(bits, out, out.length);
        byte[] encoded = new byte[length];
        System.arraycopy(out, 0, encoded, 0, length);
        return encoded;
    }

    public void destroy() {
        if (state != null) {
            Speex.LIB.speex_encoder_destroy(state);
            Speex.LIB.speex_bits_destroy(bits);
            state = null;
        }
    }

    private Pointer state() {
        if (state == null) {
            state = Speex.LIB.speex_encoder_init(Speex.LIB.speex_lib_get_mode(mode));
            IntByReference value = new IntByReference(quality);
            Speex.LIB.speex_encoder_ctl(state, SPEEX_SET_QUALITY, value.getPointer());
            bits = new Memory(64);
            bits.clear();
            Speex.LIB.speex_bits_init(bits);
        }
        return state;
    }
}
