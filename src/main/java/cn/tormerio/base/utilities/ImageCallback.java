package cn.tormerio.base.utilities;

public interface ImageCallback
{

    /**
     * obj is a Drawable or a Bitmap depending on the load path, and may be null; s is the url.
     */
    public abstract void onImageLoaded(Object obj, String s);
}
