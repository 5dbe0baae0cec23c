/*
 * Keeps the total size of the on-disk image cache in SharedPreferences, as a float number of
 * megabytes, and empties the cache folder when that total is unknown or over 20. updateCachedSize
 * adds the size of one saved file to the stored total and then calls clearIfOversized. Clearing
 * resets the total to -1, which the next update treats as 0. The folder is <storage
 * root>/<package>/<dirName>, built by getCacheDir, which falls back to app data when external
 * storage is not mounted.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheManager
{

    private CacheManager() {
    }

    /**
     * Locks on a string literal. Literals are interned, so any code that locks on the same text
     * shares this lock.
     */
    public static CacheManager getInstance()
    {
        synchronized("AppsDeviceUtil")
        {
            if(instance == null)
                instance = new CacheManager();
            return instance;
        }
    }

    /**
     * Same path rule as BitmapCache.ensureDir, but it takes the storage root from Environment
     * directly rather than from basePath.
     */
    private static String getCacheDir(Context ctx, String dirName)
    {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String res = null;
        if(sdCardExist)
            res = Environment.getExternalStorageDirectory().getPath() + "/" + dirName;
        else
            res = "data/data/" + ctx.getPackageName() + "/" + dirName;
        File dir = new File(res);
        if(!dir.exists() && !dir.mkdir())
            dir.mkdirs();
        return res;
    }

    /**
     * Works depth first: every file below dir is deleted, and a folder is deleted only once it is
     * empty and includeDir is true. With includeDir false all folders, dir included, are kept.
     * Blank paths, including the text "null", are skipped.
     */
    private void clearDir(String dir, boolean includeDir)
    {
    	if(!StringUtils.isBlank(dir)) {
        	File path = new File(dir);
        	if(path.isDirectory())
        	{
        		File files[] = path.listFiles();
        		for(int f = 0; f < files.length; f++)
        			clearDir(files[f].getAbsolutePath(), includeDir);
        	}
        	if(!path.isDirectory())
        	{
        		path.delete();
        	} else
        	if(path.listFiles().length == 0 && includeDir)
        		path.delete();
    	}
    }

    public final void clearIfOversized(Context ctx, String appName, String dirName)
    {
        // Type code 3 reads a float; -1 is both the default for a missing key and the reset value.
        float size = ((Float)SharedPrefs.getPreference(ctx, appName, "LocalCachedImageSize", Float.valueOf(-1F), 3)).floatValue();
        // An unknown total clears the folder, because its real size cannot be known.
        if(size <= -1F)
        {
            String dir = getCacheDir(ctx, ctx.getPackageName() + "/" + dirName);
            File cacheDir = new File(dir);
            if(cacheDir.exists())
                clearDir(dir, false);
            cacheDir.mkdirs();
            SharedPrefs.putPreference(ctx, appName, "LocalCachedImageSize", Float.valueOf(-1F), 3);
        } else
        if(size > 20F)
        {
            // Reached when the total passes 20 MB, for example 20.3. The folder is emptied and the
            // total is reset to -1.
            String dir = getCacheDir(ctx, ctx.getPackageName() + "/" + dirName);
            File cacheDir = new File(dir);
            if(cacheDir.exists())
                clearDir(dir, false);
            cacheDir.mkdirs();
            SharedPrefs.putPreference(ctx, appName, "LocalCachedImageSize", Float.valueOf(-1F), 3);
        }
    }

    public final void updateCachedSize(Context ctx, String appName, String url, String dirName)
    {
        // Serialises updates, so two saves cannot read the same old total and lose one file's
        // size.
        synchronized("appendCachedSize")
        {
            if(url != null && !url.equals(""))
            {
                // Only the text after the last slash names the file, so URLs with the same last
                // segment share one cache file.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                String dir = getCacheDir(ctx, ctx.getPackageName() + "/" + dirName);
                float MB = 1048576F;
                // Converts bytes to megabytes: a 524288-byte file adds 0.5. A missing file has
                // length 0 and adds nothing.
                float fileSize = new File(dir + "/" + fileName).length() / MB;
                float cachedSize = ((Float)SharedPrefs.getPreference(ctx, appName, "LocalCachedImageSize", Float.valueOf(-1F), 3)).floatValue();
                // Worked case: a stored -1 and a 0.5 MB file give a new total of 0.5, not -0.5.
                if(cachedSize <= -1F)
                    cachedSize = 0.0F;
                float newCachedSize = cachedSize + fileSize;
                SharedPrefs.putPreference(ctx, appName, "LocalCachedImageSize", Float.valueOf(newCachedSize), 3);
                // Checked once the new file is counted, so the file just saved is not cleared with an
                // unknown (-1) size.
                clearIfOversized(ctx, appName, dirName);
            }
        }
    }

    private static CacheManager instance = null;

}
