package com.b.a.a.a.codec;

/**
 * Encoder which raw audio data into data which can be recognized by server.
 */
public interface Encoder {
    /**
     * Encodes the whole input buffer in one call and returns the result.
     */
    byte[] encode(byte[] input);

    /**
     * Releases the encoder; RecognizeTask calls it once, after its single encode.
     */
    void close();
}
