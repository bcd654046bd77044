/*
 * Lifecycle events an encoder reports, each passing the encoder itself.
 */
package com.calvelin.videoedit.encoder;

public interface EncoderCallback {

    void onPrepared(BaseEncoder encoder);

    void onStarted(BaseEncoder encoder);

    void onStopped(BaseEncoder encoder);

}
