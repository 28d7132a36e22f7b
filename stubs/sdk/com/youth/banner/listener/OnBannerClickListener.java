// Stands in for youth-banner 1.4.x OnBannerClickListener (library not served): the clicked page, counted from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
