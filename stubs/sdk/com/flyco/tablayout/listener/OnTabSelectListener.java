// Stands in for FlycoTabLayout 2.x (com.flyco.tablayout), which no registry here serves.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
