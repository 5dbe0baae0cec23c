/*
 * Bitmap-path callback that first forwards the result to an optional inner callback, then sets or
 * clears the view's background. Each step runs only while the view's tag still matches the stored
 * position, so a view reused for another item is not overwritten.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class BitmapViewCallback
    implements ImageCallback
{

    BitmapViewCallback(ImageLoader loader, ImageCallback callback, ImageView imageView, int position)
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
            // The tag is turned into text, so a missing tag becomes "null" and never matches a
            // numeric position. With position 0, a tag of 0 or "0" gives "0" and matches.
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
                imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap)image));
        } else
        {
            // A null result clears the background of a matching view rather than leaving an older
            // image in place.
            String tag = imageView.getTag() + "";
            boolean tagMatch = ImageLoader.isSameKey(tag, "" + position);
            if(tagMatch)
                imageView.setBackgroundDrawable(null);
        }
    }

    final ImageLoader loader;
    final ImageCallback callback;
    final ImageView imageView;
    final int position;
}
