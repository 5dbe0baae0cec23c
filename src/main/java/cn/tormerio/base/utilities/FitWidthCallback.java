/*
 * Bitmap-path callback that acts only while the view's tag still matches the stored position. It
 * forwards the result to an optional inner callback, then resizes the view to the full screen
 * width with a height that keeps the image's aspect ratio, and sets the bitmap as its background.
 * A null result clears the background instead.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;

final class FitWidthCallback
    implements ImageCallback
{

    FitWidthCallback(ImageLoader loader, ImageCallback callback, ImageView imageView, int position)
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
            // A missing tag prints as "null" and never matches. With position 0, only a tag that
            // prints as "0" passes.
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
            {
            	//根据图片的宽高调整imageview的宽高
                Bitmap bmp = (Bitmap)image;
                int imgWidth = bmp.getWidth();
                int imgHeight = bmp.getHeight();
                // Height scales with the screen width: a 400x300 bitmap on a 1080-pixel-wide
                // screen gives 0.75 * 1080 = 810.
                int fixHeight = (int)(((float)imgHeight / (float)imgWidth) * AppsFragmentContainerActivity.screenWidth);
                // These are RelativeLayout params with vertical centring, so they suit a view
                // whose parent is a RelativeLayout.
                RelativeLayout.LayoutParams        param =new RelativeLayout.LayoutParams( AppsFragmentContainerActivity.screenWidth,fixHeight);
    		    param.addRule(RelativeLayout.CENTER_VERTICAL);
    		    imageView.setLayoutParams(param);
                imageView.setBackgroundDrawable(new BitmapDrawable(bmp));
            }
        } else
        {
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
