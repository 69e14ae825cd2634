/*
 * Stand-in for the youth Banner 1.4 carousel, which no registry serves: a small working carousel
 * with only the members that the SDK calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
