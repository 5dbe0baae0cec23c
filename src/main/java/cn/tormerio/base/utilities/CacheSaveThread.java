package cn.tormerio.base.utilities;

import android.content.Context;

final class CacheSaveThread extends Thread
{

    CacheSaveThread(Context context, String s)
    {
        super();
        ctx = context;
        imageUrl = s;
    }

    @Override
    public final void run()
    {
        // Runs off the caller's thread, using the same preference file and directory that
        // saveToDisk writes to.
        CacheManager.getInstance().updateCachedSize(ctx, "cache.data", imageUrl, "cachedImages");
        (new StringBuilder()).append(imageUrl).toString();
    }

    final Context ctx;
    final String imageUrl;
}
