package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class BitmapViewCallback
    implements ImageCallback
{

    BitmapViewCallback(ImageLoader imageloader, ImageCallback imagecallback, ImageView imageview, int i)
    {
        super();
        loader = imageloader;
        callback = imagecallback;
        imageView = imageview;
        position = i;
    }

    @Override
    public final void onImageLoaded(Object object, String s)
    {
        // The listener runs before the background is set, and also when the result is null.
        if(callback != null)
        {
            String tag = (new StringBuilder()).append(imageView.getTag()).append("").toString();
            boolean tagMatch = ImageLoader.isSameKey(tag, (new StringBuilder()).append(position).toString());
            if(tagMatch)
                callback.onImageLoaded(object, s);
        }
        if(object != null)
        {
            String tag = (new StringBuilder()).append(imageView.getTag()).append("").toString();
            boolean tagMatch = ImageLoader.isSameKey(tag, (new StringBuilder()).append(position).toString());
            if(tagMatch)
                imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap)object));
        } else
        {
            // A null result clears the background, but only while the tag still matches.
            String tag = (new StringBuilder()).append(imageView.getTag()).append("").toString();
            boolean tagMatch = ImageLoader.isSameKey(tag, (new StringBuilder()).append(position).toString());
            if(tagMatch)
                imageView.setBackgroundDrawable(null);
        }
    }

    final ImageLoader loader;
    final ImageCallback callback;
    final ImageView imageView;
    final int position;
}
