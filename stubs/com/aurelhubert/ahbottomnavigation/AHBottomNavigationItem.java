// Stand-in for AHBottomNavigation (com.aurelhubert:ahbottomnavigation), not served here.
package com.aurelhubert.ahbottomnavigation;

import androidx.annotation.DrawableRes;

/** One tab of the bar: its title and icon. */
public class AHBottomNavigationItem {
    final String title;
    @DrawableRes
    final int drawableRes;

    public AHBottomNavigationItem(String title, @DrawableRes int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }
}
