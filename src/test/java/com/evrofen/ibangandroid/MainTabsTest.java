/*
 * Checks MainActivity's bottom tabs and its login flag against the stub server. Each change of
 * tab, whether by a tap or by moving the pager, must update the pager page, the toolbar title, the
 * highlight colour rgb(105, 198, 180) and the selected icon. The previous tab turns grey, rgb(151,
 * 151, 151), with its normal icon. Both tests set Constant.isNeedLogin to the opposite of the
 * expected value and wait for MainActivity to write the right one.
 */
package com.evrofen.ibangandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrofen.ibangandroid.utils.Constant;

import org.junit.Test;

public class MainTabsTest extends ServerTestBase {

    @Test
    public void eachTabShowsItsPageTitleAndHighlight() {
        // Starting at 1 means the wait below proves that MainActivity itself wrote 0, since no
        // user is logged in after the reset.
        Constant.isNeedLogin = 1;
        MainActivity main = start(MainActivity.class, null);
        waitUntil(() -> Constant.isNeedLogin == 0);
        assertTab(main, 0, "首页", R.id.home_text, R.id.home_image, R.drawable.homepage_sel);

        main.findViewById(R.id.orders).performClick();
        assertTab(main, 1, "订单", R.id.order_text, R.id.orders_image, R.drawable.ordericon_sel);
        // Leaving the home tab turns its text grey and switches its icon back to the normal
        // drawable.
        assertEquals(Color.rgb(151, 151, 151), ((TextView) main.findViewById(R.id.home_text)).getCurrentTextColor());
        assertEquals(R.drawable.homepage_nor, iconOf(main, R.id.home_image));

        main.findViewById(R.id.user).performClick();
        assertTab(main, 2, "个人中心", R.id.user_text, R.id.user_image, R.drawable.usericon_sel);

        main.findViewById(R.id.homepager).performClick();
        assertTab(main, 0, "首页", R.id.home_text, R.id.home_image, R.drawable.homepage_sel);

        // setCurrentItem stands in for a swipe, showing that a pager change also updates the title
        // and highlight, not only a tab tap.
        main.mViewPager.setCurrentItem(1); // a swipe
        assertTab(main, 1, "订单", R.id.order_text, R.id.orders_image, R.drawable.ordericon_sel);
    }

    @Test
    public void aLoggedInUserIsKnown() {
        // login goes through ApiWrapper's static client, so MainActivity's later requests share
        // its cookie jar. The flag should therefore go from 0 to 1.
        login();
        Constant.isNeedLogin = 0;
        start(MainActivity.class, null);
        waitUntil(() -> Constant.isNeedLogin == 1);
    }

    private static void assertTab(MainActivity main, int page, String title, int textId, int imageId, int icon) {
        // Runs posted UI updates before the assertions read the views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(page, main.mViewPager.getCurrentItem());
        assertEquals(title, ((TextView) main.findViewById(R.id.tool_title)).getText().toString());
        assertEquals(Color.rgb(105, 198, 180), ((TextView) main.findViewById(textId)).getCurrentTextColor());
        assertEquals(icon, iconOf(main, imageId));
    }

    private static int iconOf(MainActivity main, int imageId) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons are
        // compared by resource id.
        return shadowOf(((ImageView) main.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }
}
