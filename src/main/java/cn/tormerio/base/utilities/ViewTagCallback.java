package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ViewTagCallback
    implements ImageCallback
{

    ViewTagCallback(ImageLoader imageloader, ImageCallback imagecallback, ImageView imageview, int i)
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
        // The listener runs only when the tag matches, even for a null result.
        if(callback != null)
        {
            String tag = (new StringBuilder()).append(imageView.getTag()).append("").toString();
            boolean tagMatch = ImageLoader.isSameKey(tag, (new StringBuilder()).append(position).toString());
            if(tagMatch)
                callback.onImageLoaded(object, s);
        }
        // A null result leaves the background as it was.
        if(object != null)
        {
            String tag = (new StringBuilder()).append(imageView.getTag()).append("").toString();
            boolean tagMatch = ImageLoader.isSameKey(tag, (new StringBuilder()).append(position).toString());
            if(tagMatch)
                imageView.setBackgroundDrawable((Drawable)object);
        }
    }

    final ImageLoader loader;
    final ImageCallback callback;
    final ImageView imageView;
    final int position;
}
