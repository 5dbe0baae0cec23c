package cn.tormerio.base.utilities;

public interface ImageCallback
{

    /**
     * image is a Drawable or a Bitmap depending on the load path, and may be null.
     */
    public abstract void onImageLoaded(Object image, String url);
}
