package com.evrofen.ibangandroid;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.evrofen.ibangandroid.utils.Constant;

import org.junit.Test;

public class MainTabsTest extends ServerTestBase {

    @Test
    public void eachTabShowsItsPageTitleAndHighlight() {
        Constant.isNeedLogin = 1;
        MainActivity main = start(MainActivity.class, null);
        waitUntil(() -> Constant.isNeedLogin == 0);
        assertTab(main, 0, "首页", R.id.home_text);

        main.findViewById(R.id.orders).performClick();
        assertTab(main, 1, "订单", R.id.order_text);
        assertEquals(Color.rgb(151, 151, 151), ((TextView) main.findViewById(R.id.home_text)).getCurrentTextColor());

        main.findViewById(R.id.user).performClick();
        assertTab(main, 2, "个人中心", R.id.user_text);

        main.findViewById(R.id.homepager).performClick();
        assertTab(main, 0, "首页", R.id.home_text);
    }

    @Test
    public void aLoggedInUserIsKnown() {
        login();
        Constant.isNeedLogin = 0;
        start(MainActivity.class, null);
        waitUntil(() -> Constant.isNeedLogin == 1);
    }

    private static void assertTab(MainActivity main, int page, String title, int textId) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(page, main.mViewPager.getCurrentItem());
        assertEquals(title, ((TextView) main.findViewById(R.id.tool_title)).getText().toString());
        assertEquals(Color.rgb(105, 198, 180), ((TextView) main.findViewById(textId)).getCurrentTextColor());
    }
}
