/*
 * Pool-thread job of the bitmap path. It tries the disk cache for the URL; otherwise it downloads
 * the bitmap and, when cachedToDisk is set, saves it. It then posts the bitmap, possibly null, to
 * the handler for the callback.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LoadImageTask
    implements Runnable
{

    LoadImageTask(ImageLoader loader, Context ctx, String url, boolean cachedToDisk, Handler handler)
    {
        super();
        this.loader = loader;
        this.ctx = ctx;
        this.url = url;
        this.cachedToDisk = cachedToDisk;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        Bitmap bitmap;
        try
        {
            bitmap = ImageLoader.loadFromDisk(ctx, url);
            if(bitmap == null)
            {
                // A failed download is null and is still posted, so callbacks must handle a null
                // image.
                bitmap = ImageLoader.downloadBitmap(url);
                if(cachedToDisk)
                    ImageLoader.saveToDisk(ctx, bitmap, url);
            }
            Message msg = handler.obtainMessage(0, bitmap);
            handler.sendMessage(msg);
        }
        catch(OutOfMemoryError e)
        {
            // Running out of memory means no message is posted and the callback never runs.
            e.printStackTrace();
        }
    }

    final ImageLoader loader;
    final Context ctx;
    final String url;
    final boolean cachedToDisk;
    final Handler handler;
}
