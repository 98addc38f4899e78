/*
 * A single Robolectric test walks the food-choice flow: a cuisine grid, then that cuisine's dish
 * menu, then the editable list of picked dishes. Each screen is started from the intent the
 * previous screen queued, so the picks travel between screens only through intents. The custom
 * action bar views hold the back, search and submit buttons.
 */
package com.evrofen.ibangandroid.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.ServerTestBase;
import com.evrofen.ibangandroid.dinner.controller.ChoiceFoodActivity;
import com.evrofen.ibangandroid.dinner.controller.EditMenuActivity;
import com.evrofen.ibangandroid.dinner.controller.FoodMenuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FoodChoiceTest extends ServerTestBase {

    @Test
    public void pickCuisineThenDishesAndSubmitThem() {
        ChoiceFoodActivity choice = start(ChoiceFoodActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoiceFoodActivity.class));
        View bar = choice.getSupportActionBar().getCustomView();
        RecyclerView cuisines = (RecyclerView) choice.findViewById(R.id.food_recycler);
        layout();
        // The grid binds 12 cuisine cells in 4 columns; each cell is itself a TextView.
        assertEquals(12, cuisines.getChildCount());
        assertEquals(4, ((GridLayoutManager) cuisines.getLayoutManager()).getSpanCount());
        assertEquals("铁板系列", ((TextView) cuisines.getChildAt(1)).getText().toString());

        bar.findViewById(R.id.btn_search).performClick();
        layout();
        // The snackbar's text view lives in the window's decor view, not in the activity's content
        // view, so it is looked up from there.
        TextView snack = (TextView) choice.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("search", snack.getText().toString());

        cuisines.getChildAt(1).performClick();
        // The intent is taken before the back button finishes the activity; starting
        // FoodMenuActivity from it makes the menu title match the tapped cuisine.
        Intent toMenu = shadowOf(choice).getNextStartedActivity();
        bar.findViewById(R.id.btn_back).performClick();
        assertTrue(choice.isFinishing());

        FoodMenuActivity menu = start(FoodMenuActivity.class, toMenu);
        View menuBar = menu.getSupportActionBar().getCustomView();
        assertEquals("铁板系列", ((TextView) menuBar.findViewById(R.id.bar_address)).getText().toString());
        RecyclerView dishes = (RecyclerView) menu.findViewById(R.id.food_menu);
        layout();
        View first = dishes.getChildAt(0);
        assertEquals("香芋卷", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        assertEquals("￥28/份", ((TextView) first.findViewById(R.id.text_price)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.image_menu)).getDrawable());
        // Dishes at positions 0 and 2 are picked. The edit screen lists both, and the first-tapped
        // dish appears at index 1.
        first.performClick();
        dishes.getChildAt(2).performClick();

        TextView submit = (TextView) menuBar.findViewById(R.id.add_address);
        assertEquals("提交", submit.getText().toString());
        submit.performClick();
        EditMenuActivity edit = start(EditMenuActivity.class, shadowOf(menu).getNextStartedActivity());
        ListView picked = (ListView) edit.findViewById(R.id.edit_menu_list);
        assertEquals(2, picked.getAdapter().getCount());
        assertEquals("香芋卷", picked.getAdapter().getItem(1));
    }
}
