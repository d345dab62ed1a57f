/*
 * Encodes 16-bit PCM into a stream of length-prefixed Speex frames. The constructor picks the mode
 * from the sample rate and fixes quality at 7, encode cuts the input into frames of the encoder's
 * size, and close calls destroy on the encoder.
 */
package com.b.a.a.a.codec.speex;

import com.b.a.a.a.codec.Encoder;
import com.incesoft.robotspeech.codec.speex.SpeexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class SpeexAudioEncoder implements Encoder {
    private final SpeexEncoder speexEncoder;

    public SpeexAudioEncoder(final int sampleRate) {
        speexEncoder = new SpeexEncoder();
        // Mode 1 is chosen only for exactly 16000 Hz; any other rate gets mode 0.
        speexEncoder.setMode(sampleRate == 16000 ? 1 : 0);
        speexEncoder.setQuality(7);
    }

    @Override
    public final byte[] encode(byte[] input) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // frame size in samples, two bytes per 16-bit sample
            int frameBytes = speexEncoder.getFrameSize() << 1;

            int offset = 0;
            // With a 320-sample frame (640 bytes), 1500 bytes of input give two full frames and a
            // 220-byte tail that is padded to 640, so three prefixed frames are written.
            while (offset < input.length) {
                int len = input.length - offset;
                byte[] encoded;
                if (frameBytes > len) {
                    // the last partial frame is zero-padded to a full frame
                    byte[] padded = new byte[frameBytes];
                    System.arraycopy(input, offset, padded, 0, len);
                    encoded = speexEncoder.encode(padded, 0);
                } else {
                    encoded = speexEncoder.encode(input, offset);
                }

                // each encoded frame is prefixed with its length
                out.write((byte) encoded.length);
                out.write(encoded);
                offset += frameBytes;
            }

            out.flush();

            return out.toByteArray();
        } catch (IOException e) {
            // Rethrows the IOException unchecked so that encode needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void close() {
        speexEncoder.destroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
