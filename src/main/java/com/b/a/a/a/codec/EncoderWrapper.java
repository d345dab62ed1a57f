/*
 * Thin delegate that forwards encode and close to the Encoder it wraps, adding no state or checks.
 */
package com.b.a.a.a.codec;

public final class EncoderWrapper {
    private final Encoder encoder;

    public EncoderWrapper(final Encoder encoder) {
        this.encoder = encoder;
    }

    public final byte[] encode(byte[] input) {
        return encoder.encode(input);
    }

    public final void close() {
        encoder.close();
    }
}
