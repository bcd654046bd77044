/*
 * A Handler that forwards each message to a listener held only by weak reference, so pending
 * messages do not keep the listener alive; once the listener is collected, messages are dropped
 * without notice.
 */
package com.android.project.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {

    private boolean enabled = true;

    public WeakMessageHandler(MessageListener listener) {
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    private WeakReference<MessageListener> listenerRef;

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null && enabled) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
