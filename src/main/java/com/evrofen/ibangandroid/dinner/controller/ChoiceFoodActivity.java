/*
 * Shows a four-column grid of cuisine categories built from a fixed label array. Tapping a
 * category opens FoodMenuActivity with the label passed as the "menu" extra, and shows the label
 * in a Snackbar. The label list is also the adapter's data, so a clicked position maps straight
 * back to its label. A custom action bar supplies a back button and a search button that only
 * shows a Snackbar. JPush is notified on resume and pause.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.adapter.ChoiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceFoodActivity extends BangBaseActivity {


    /**
     * onCreate reads mFoodView right after setContentView, so the bound fields must be set by
     * then.
     */
    @Bind(R.id.food_recycler)
    RecyclerView mFoodView;
    @Bind(R.id.btn_ok)
    Button mBtnOk;
    private ChoiceAdapter adapter;
    /**
     * Twelve labels, one grid cell each: with four columns that makes three rows.
     */
    private String[] Cuisine = new String[]{
            "特色菜", "铁板系列", "经典炒菜", "海鲜菜品",
            "特色菜", "铁板系列", "经典炒菜", "海鲜菜品",
            "特色菜", "铁板系列", "经典炒菜", "海鲜菜品"};
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    @OnClick(R.id.btn_ok)
    void setmBtnOk() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_food_layout);
        // Four cells per row; the cell count comes from the list size that the adapter reports.
        mFoodView.setLayoutManager(new GridLayoutManager(this, 4));
        mFoodView.setHasFixedSize(true);
        // Each label is wrapped in a map under the key "text", which the click handler reads back.
        for (int i = 0; i < Cuisine.length; i++) {
            Map map = new HashMap<String, Object>();
            map.put("text", Cuisine[i]);
            list.add(map);
        }
        adapter = new ChoiceAdapter(this, ChoiceFoodActivity.this, list);
        mFoodView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int postion) {
                // The adapter's position indexes the same list that was built above, so
                // list.get(postion) is the tapped label.
                String text = String.valueOf(list.get(postion).get("text"));
                Intent intent = new Intent();
                // FoodMenuActivity reads this "menu" extra and uses it as its title.
                intent.putExtra("menu", text);
                intent.setClass(ChoiceFoodActivity.this, FoodMenuActivity.class);
                startActivity(intent);
                Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void setUpActionBar() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.choice_food_top);
        View mChoiceFood = getSupportActionBar().getCustomView();
        mChoiceFood.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mChoiceFood.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, "search", Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields once the activity is destroyed, so they no longer point at its
        // views.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause, so JPush sees each resume and pause in
        // turn.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
