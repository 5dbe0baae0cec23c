package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;

final class FitWidthCallback
    implements ImageCallback
{

    FitWidthCallback(ImageLoader imageloader, ImageCallback imagecallback, ImageView imageview, int i)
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
            {
            	//根据图片的宽高调整imageview的宽高
                Bitmap bmp = (Bitmap)object;
                int imgWidth = bmp.getWidth();
                int imgHeight = bmp.getHeight();
                // Keeps the aspect ratio at width t: a 400x300 image with t 720 gives height 540.
                int fixHeight = (int)(((float)imgHeight / (float)imgWidth) * AppsFragmentContainerActivity.t);
                // New RelativeLayout params replace the old ones, dropping earlier rules and
                // margins; the parent must be a RelativeLayout.
                RelativeLayout.LayoutParams        param =new RelativeLayout.LayoutParams( AppsFragmentContainerActivity.t,fixHeight);
    		    param.addRule(RelativeLayout.CENTER_VERTICAL);
    		    imageView.setLayoutParams(param);
                imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap)object));
            }
        } else
        {
            String tag = (new StringBuilder()).append(imageView.getTag()).append("").toString();
            // A null result clears the background but leaves the size as it was.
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
