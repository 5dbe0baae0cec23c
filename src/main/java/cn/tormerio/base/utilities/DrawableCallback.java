/*
 * Sets a downloaded Drawable as the view's background, with no tag check. A null result leaves the
 * view as it is.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class DrawableCallback
    implements ImageCallback
{

    DrawableCallback(ImageLoader loader, ImageView imageView)
    {
        super();
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Object image, String url)
    {
        if(image != null)
            imageView.setBackgroundDrawable((Drawable)image);
    }

    final ImageLoader loader;
    final ImageView imageView;
}
