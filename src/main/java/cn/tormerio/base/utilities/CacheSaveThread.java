/*
 * Runs the cache size update for one saved image off the calling thread, using the prefs file
 * "cache.data" and the "cachedImages" folder that saveToDisk writes into.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

final class CacheSaveThread extends Thread
{

    CacheSaveThread(Context ctx, String imageUrl)
    {
        super();
        this.ctx = ctx;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run()
    {
        CacheManager.getInstance().updateCachedSize(ctx, "cache.data", imageUrl, "cachedImages");
    }

    final Context ctx;
    final String imageUrl;
}
