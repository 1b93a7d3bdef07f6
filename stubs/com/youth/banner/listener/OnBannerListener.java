// Stand-in for OnBannerListener of the youth banner 1.4.x library, which no registry serves: tap on the image at a
// (0-based) position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
