/*
 * Drawable-path callback used by displayCachedImage. While the view's tag still matches the stored
 * position, it forwards the result to an optional inner callback and sets a non-null Drawable as
 * the background. Unlike BitmapViewCallback, a null result leaves the view unchanged.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ViewTagCallback
    implements ImageCallback
{

    ViewTagCallback(ImageLoader loader, ImageCallback callback, ImageView imageView, int position)
    {
        super();
        this.loader = loader;
        this.callback = callback;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void onImageLoaded(Object image, String url)
    {
        if(callback != null)
        {
            // A missing tag prints as "null" and never matches a numeric position.
            String tag = imageView.getTag() + "";
            boolean tagMatch = ImageLoader.isSameKey(tag, "" + position);
            if(tagMatch)
                callback.onImageLoaded(image, url);
        }
        if(image != null)
        {
            String tag = imageView.getTag() + "";
            boolean tagMatch = ImageLoader.isSameKey(tag, "" + position);
            if(tagMatch)
                imageView.setBackgroundDrawable((Drawable)image);
        }
    }

    final ImageLoader loader;
    final ImageCallback callback;
    final ImageView imageView;
    final int position;
}
