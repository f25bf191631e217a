package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Stand-in for MagicIndicator's pager binding (the library is not served).
 */
public class ViewPagerHelper {
    /** The tab bar follows the pager's scrolling and selection. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /** The same, and the listener hears the pager's moves too. */
    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(listener);
    }
}
