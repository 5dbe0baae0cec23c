package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class MessageForwardHandler extends Handler
{

    MessageForwardHandler(ResultListener listener)
    {
        super();
        srcObj = listener;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Only message.obj is passed on; what and the other fields are ignored.
        srcObj.onResult(message.obj);
    }

    final ResultListener srcObj;
}
