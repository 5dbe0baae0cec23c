/*
 * Passes each message's obj to the listener's onResult on the handler's thread. The listener is
 * called without a null check, so it must not be null.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class MessageForwardHandler extends Handler
{

    MessageForwardHandler(ResultListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message)
    {
        listener.onResult(message.obj);
    }

    final ResultListener listener;
}
