/*
 * Callback the detail fragment passes to the image loader for the share picture. Its onImageLoaded
 * does nothing, so the loaded image is not used here.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout1;

import cn.tormerio.base.utilities.ImageCallback;

final class DetailImageLoadListener implements ImageCallback {
    final Photo_Info_Tab_Level2Layout1DetailFragment fragment;

    DetailImageLoadListener(Photo_Info_Tab_Level2Layout1DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImageLoaded(Object image, String imageUrl) {
    }
}
