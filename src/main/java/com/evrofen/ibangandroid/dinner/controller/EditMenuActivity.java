/*
 * Shows a read-only list of dish names taken from the starting intent's "array" string-list extra,
 * one plain text row each, under a toolbar whose back arrow closes the screen. onCreate sets the
 * layout first so the toolbar, title and list views can be found, and JPush is told on each resume
 * and pause.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;

import java.util.ArrayList;

/**
 * Lists the dishes picked in FoodMenuActivity (the intent's "array").
 */
public class EditMenuActivity extends BangBaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_menu_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar();
        ((TextView) findViewById(R.id.text_title)).setText("已选菜品");
        ArrayList<String> array = getIntent().getStringArrayListExtra("array");
        // Without the extra the list falls back to empty, so the adapter shows no rows instead of
        // being given a null list.
        if (array == null) {
            array = new ArrayList<>();
        }
        ListView mListMenu = (ListView) findViewById(R.id.edit_menu_list);
        mListMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, array));
    }

    private void setupToolbar() {
        // The toolbar's own title is set empty before it becomes the action bar, which leaves the
        // heading to the layout's text_title view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
