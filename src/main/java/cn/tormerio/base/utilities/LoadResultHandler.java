/*
 * Passes a drawable-path result to its callback on the thread whose Looper created the handler.
 * DownloadTask posts from a pool thread.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class LoadResultHandler extends Handler
{

    LoadResultHandler(ImageLoader loader, ImageCallback callback, String url)
    {
        super();
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // callback is called without a null check, and message.obj may be null.
        callback.onImageLoaded(message.obj, url);
    }

    final ImageLoader loader;
    final ImageCallback callback;
    final String url;
}
