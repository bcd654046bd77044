/*
 * Holds the callback, possibly null, that encoders report lifecycle events to.
 */
package com.calvelin.videoedit.encoder;

public abstract class BaseEncoder{
    protected EncoderCallback listener;

    public BaseEncoder(EncoderCallback listener) {
        this.listener = listener;
    }

}
