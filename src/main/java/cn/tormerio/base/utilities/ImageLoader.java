/*
 * Loads images off the calling thread on a fixed pool of five threads and delivers them to
 * ImageCallback objects through Handlers. The bitmap path (loadImage, loadImageFitWidth,
 * loadBitmap) runs LoadImageTask, which tries the disk cache, otherwise downloads and saves to
 * disk, and then posts through AsyncResultHandler. The drawable path (displayDrawable,
 * displayCachedImage) goes through loadAsync, which answers at once from memoryCache or runs
 * DownloadTask, which fills memoryCache and posts through LoadResultHandler. The handlers use the
 * no-argument constructor, so these methods must be called on a thread with a Looper, and results
 * arrive on that thread.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader
{

    /**
     * Each instance owns its own memory cache and thread pool. At most five downloads run at once,
     * and further tasks wait in the queue.
     */
    public ImageLoader()
    {
        densityDpi = DisplayMetrics.DENSITY_DEFAULT;
        memoryCache = new HashMap();
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Reads the file saved by saveToDisk for this URL, named after the text past the last slash.
     * It decodes as RGB_565, which uses less memory than ARGB_8888. Returns null if the file is
     * missing or reading fails, which sends LoadImageTask on to download.
     */
    public static Bitmap loadFromDisk(Context ctx, String url)
    {
        Bitmap cachedImage = null;
        String localPath = BitmapCache.getInstance().getBasePath() + ctx.getPackageName() + "/cachedImages/" + url.substring(url.lastIndexOf("/") + 1);
        File localImage = new File(localPath);
        if(localImage.exists())
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            try
            {
                InputStream in = new FileInputStream(localImage);
                cachedImage = BitmapFactory.decodeStream(in, null, opts);
                in.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return cachedImage;
    }

    /**
     * Decodes straight from the connection stream, shrunk by the shared sampleSize: 2 halves both
     * width and height. Any failure, including a bad URL or unreadable data, yields null.
     */
    public static Bitmap downloadBitmap(String url)
    {
        Bitmap bm = null;
        try
        {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sampleSize;
            bm = BitmapFactory.decodeStream(is, null, opts);
            is.close();
        }
        catch(Exception e) { }
        return bm;
    }

    /**
     * Returns the cached object when the key maps to a non-null value. Otherwise it queues a
     * DownloadTask and returns null, and the result arrives later through the callback. A key
     * cached as null counts as a miss.
     */
    private Object loadAsync(String url, String key, ImageCallback callback)
    {
        if(memoryCache.containsKey(key))
        {
            Object o = memoryCache.get(key);
            if(o != null)
                return o;
        }
        LoadResultHandler handler = new LoadResultHandler(this, callback, url);
        executor.submit(new DownloadTask(this, url, key, handler));
        return null;
    }

    public static void saveToDisk(Context ctx, Bitmap bitmap, String url)
    {
        // A null bitmap makes compress throw; that is caught, the file is closed, and no size update
        // is started.
        String basePath = BitmapCache.getInstance().getBasePath() + ctx.getPackageName() + "/";
        String cacheDir = basePath + "cachedImages";
        File bitmapDir = new File(cacheDir);
        if(!bitmapDir.exists() && !bitmapDir.mkdir())
            bitmapDir.mkdirs();
        // Uses the same file name rule as loadFromDisk, so a later load of this URL finds the
        // file.
        String imgPath = BitmapCache.getInstance().getBasePath() + ctx.getPackageName() + "/cachedImages/" + url.substring(url.lastIndexOf("/") + 1);
        File imgFile = new File(imgPath);
        if(!imgFile.exists())
            try
            {
                imgFile.createNewFile();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            (new CacheSaveThread(ctx, url)).start();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            try
            {
                if(out != null)
                    out.close();
            }
            catch(IOException e1) { }
        }
    }

    public static boolean isSameKey(String left, String right)
    {
        // && binds tighter than ||, so this is true when both are equal non-null strings or both
        // are null.
        return left != null && right != null && left.equals(right) || left == null && right == null;
    }

    /**
     * Only IOException is caught; when one occurs the result is null.
     */
    public static Drawable downloadDrawable(String url)
    {
        Drawable d = null;
        try
        {
            InputStream is = new URL(url).openStream();
            d = Drawable.createFromStream(is, "image.png");
            is.close();
        }
        catch(IOException e) { }
        return d;
    }

    public final void loadImage(Context ctx, String url, ImageView imageView, ImageCallback onImageLoadedListener)
    {
        loadBitmap(ctx, url, new BitmapViewCallback(this, onImageLoadedListener, imageView, 0), true);
    }

    // 图片总是缓存到本地，cachedToDisk参数不起作用
    public final void loadBitmap(Context ctx, String url, ImageCallback onImageLoadedListener, boolean cachedToDisk)
    {
        AsyncResultHandler handler = new AsyncResultHandler(this, onImageLoadedListener, url);
        executor.submit(new LoadImageTask(this, ctx, url, true, handler));
    }

    public final void displayDrawable(String url, int position, ImageView imageView)
    {
        String key = url + position;
        Drawable drawable = (Drawable)loadAsync(url, key, new DrawableCallback(this, imageView));
        // On a miss the background is cleared now, and DrawableCallback sets it when the download
        // arrives.
        if(drawable != null)
            imageView.setBackgroundDrawable(drawable);
        else
            imageView.setBackgroundDrawable(null);
    }

    public final void displayCachedImage(String url, ImageView imageView, ImageCallback onImageLoadedListener)
    {
        // Position is fixed at 0, so the view's tag must print as "0" for this method or the later
        // callback to change the view.
        String key = url + 0;
        Drawable drawable = (Drawable)loadAsync(url, key, new ViewTagCallback(this, onImageLoadedListener, imageView, 0));
        if(drawable != null)
        {
            String tag = imageView.getTag() + "";
            boolean tagMatch = isSameKey(tag, "0");
            if(tagMatch)
                imageView.setBackgroundDrawable(drawable);
        } else
        {
            String tag = imageView.getTag() + "";
            boolean tagMatch = isSameKey(tag, "0");
            if(tagMatch)
                imageView.setBackgroundDrawable(null);
        }
    }

    public final void loadImageFitWidth(Context ctx, String url, ImageView imageView, ImageCallback onImageLoadedListener)
    {
        loadBitmap(ctx, url, new FitWidthCallback(this, onImageLoadedListener, imageView, 0), true);
    }

    protected static ImageLoader instance = null;
    private final int densityDpi;
    /**
     * Shared by every loader and read when each download runs, so a change also affects tasks
     * already queued.
     */
    public static int sampleSize = 1;
    /**
     * Written from pool threads by DownloadTask and read by loadAsync on the caller's thread.
     */
    public HashMap memoryCache;
    private ExecutorService executor;

}
