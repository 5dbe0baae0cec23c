/*
 * Pool-thread job of the drawable path. It downloads one URL as a Drawable, stores it in the
 * loader's memory cache under the given key, and posts it to the handler, which hands it to the
 * callback.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DownloadTask
    implements Runnable
{

    DownloadTask(ImageLoader loader, String url, String key, Handler handler)
    {
        super();
        this.loader = loader;
        this.url = url;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        try
        {
            Drawable drawable = ImageLoader.downloadDrawable(url);
            // A failed download stores null, which loadAsync treats as a miss, so the next request
            // downloads again.
            loader.memoryCache.put(key, drawable);
            Message msg = handler.obtainMessage(0, drawable);
            handler.sendMessage(msg);
        }
        catch(OutOfMemoryError e)
        {
            // Running out of memory sends no message, so the callback never runs for this request.
            e.printStackTrace();
        }
    }

    final ImageLoader loader;
    final String url;
    final String key;
    final Handler handler;
}
