package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.tormerio.base.utilities.ImageCallback;
import cn.tormerio.base.utilities.ImageLoader;

import java.util.HashMap;

/**
 * An ImageView that shows a picture from the server, through the disk cache of ImageLoader.
 */
public class AppsImageView extends ImageView {

	private static final ImageLoader imageLoader = new ImageLoader();

	public AppsImageView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public AppsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void loadImage(String url) {
		loadImage(url, null);
	}

	/**
	 * The loaded bitmap is also put in images under its url, for the caller to recycle.
	 */
	public void loadImage(String url, final HashMap images) {
		imageLoader.loadBitmap(getContext(), url, new ImageCallback() {
			@Override
			public void onImageLoaded(Object image, String imageUrl) {
				if (image != null) {
					if (images != null) {
						images.put(imageUrl, image);
					}
					setImageBitmap((Bitmap) image);
				}
			}
		}, true);
	}
}
