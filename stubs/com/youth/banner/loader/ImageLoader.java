// Stand-in for ImageLoader of the youth banner 1.4.x library, which no registry serves: the app's loader extends it
// and draws each banner image into the ImageView the Banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
