/*
 * Decodes bitmaps from raw resources and from class-loader resources, holding the class-loader
 * results in a static map keyed by resource name. It also builds cache folder paths on external
 * storage, or in app data when storage is not mounted. The static methods share basePath, which
 * the private constructor sets to the external storage root with a trailing slash. getInstance
 * must run once before getBasePath or ensureDir return that root.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class BitmapCache
{

    private BitmapCache()
    {
        basePath = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * A failure to close the stream is ignored, and the decoded bitmap, possibly null, is returned
     * either way.
     */
    public static Bitmap decodeRawResource(Context context, int res)
    {
        InputStream in = context.getResources().openRawResource(res);
        Bitmap b = BitmapFactory.decodeStream(in);
        try
        {
            in.close();
        }
        catch(IOException e) { }
        return b;
    }

    public static Bitmap loadAsset(Context context, String name)
    {
        Bitmap b = null;
        // A name whose decode failed stays mapped to null, so later calls return null from here
        // without trying again.
        if(cache.containsKey(name))
        {
            b = (Bitmap)cache.get(name);
        } else
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            InputStream in = context.getClassLoader().getResourceAsStream(name);
            b = BitmapFactory.decodeStream(in, null, opts);
            try
            {
                if(in != null)
                    in.close();
            }
            catch(IOException e) { }
            cache.put(name, b);
        }
        return b;
    }

    /**
     * Builds the single instance on the first call, and building it is what fills basePath.
     */
    public static BitmapCache getInstance()
    {
        if(instance == null)
            instance = new BitmapCache();
        return instance;
    }

    public static String getBasePath()
    {
        return basePath;
    }

    /**
     * With storage mounted the result is basePath plus dirName; otherwise it is
     * data/data/<package>/<dirName>. mkdir is tried first, and mkdirs only when that fails, for
     * example because parent folders are missing. The path is returned whether or not creation
     * succeeded.
     */
    public static String ensureDir(Context ctx, String dirName)
    {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String res = null;
        if(sdCardExist)
            res = basePath + dirName;
        else
            res = "data/data/" + ctx.getPackageName() + "/" + dirName;
        File dir = new File(res);
        if(!dir.exists() && !dir.mkdir())
            dir.mkdirs();
        return res;
    }

    private static BitmapCache instance = null;
    private static String basePath = "";
    /**
     * Raw map from resource name to decoded Bitmap, shared by all callers; nothing in this class
     * removes entries.
     */
    private static HashMap cache = new HashMap();

}
