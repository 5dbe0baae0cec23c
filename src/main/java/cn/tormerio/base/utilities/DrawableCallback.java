package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class DrawableCallback
    implements ImageCallback
{

    DrawableCallback(ImageLoader imageloader, ImageView imageview)
    {
        super();
        loader = imageloader;
        imageView = imageview;
    }

    @Override
    public final void onImageLoaded(Object object, String s)
    {
        if(object != null)
            imageView.setBackgroundDrawable((Drawable)object);
    }

    final ImageLoader loader;
    final ImageView imageView;
}
