/*
 * Passes a bitmap-path result to its callback on the thread whose Looper created the handler. Each
 * loadBitmap call builds one of these.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class AsyncResultHandler extends Handler
{

    AsyncResultHandler(ImageLoader loader, ImageCallback callback, String url)
    {
        super();
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // message.obj may be null. callback is called without a null check.
        callback.onImageLoaded(message.obj, url);
    }

    final ImageLoader loader;
    final ImageCallback callback;
    final String url;
}
