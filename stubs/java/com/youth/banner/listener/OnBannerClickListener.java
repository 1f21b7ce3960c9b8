// Stand-in for the unserved Banner library (com.youth.banner, youth5201314/banner):
// the click listener whose position is one-based (the first image is 1).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
