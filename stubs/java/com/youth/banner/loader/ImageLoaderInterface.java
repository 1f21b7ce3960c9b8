// Stand-in for the unserved Banner library (com.youth.banner, youth5201314/banner):
// how a Banner makes and fills the view for one image.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    /** Shows {@code path} (whatever the app put in setImages: URL, resource id ...) in {@code imageView}. */
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
