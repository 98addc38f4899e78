/*
 * Lists dishes for the category passed in the "menu" extra, which becomes the action bar title.
 * Rows come from a list of maps that is shared with FoodMenuAdapter. Tapping a row appends that
 * dish's name to array. The submit text in the action bar starts EditMenuActivity with array as a
 * string list extra. Back finishes the activity.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodMenuActivity extends BangBaseActivity {


    private RecyclerView mRecyMenu;
    private FoodMenuAdapter adapter;
    /**
     * Shared with the adapter, which reads the keys "menu", "price" and "image" from each map.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    /**
     * Names collected by row taps; this list is separate from the adapter's own array, which is
     * filled by the checkboxes.
     */
    public ArrayList array = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.food_menu_layout);
        mRecyMenu = (RecyclerView) findViewById(R.id.food_menu);
        mRecyMenu.setLayoutManager(new LinearLayoutManager(this));
        mRecyMenu.setHasFixedSize(true);
        // Nine rows, each with the same name, price and image.
        for (int i = 0; i < 9; i++) {
            Map map = new HashMap<String, Object>();
            map.put("menu", "香芋卷");
            map.put("price", "￥28/份");
            // Stored as an int resource id; the adapter casts it to Integer when binding.
            map.put("image", R.drawable.testimage);
            list.add(map);
        }
        adapter = new FoodMenuAdapter(this, list);
        mRecyMenu.setAdapter(adapter);
        adapter.setOnItemClickListener(new FoodMenuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int postion) {
                Log.e("postion",postion+"============>");
                // Nothing checks for repeats, so tapping the same row twice adds its name twice.
                array.add(list.get(postion).get("menu"));
            }
        });


    }

    @Override
    protected void setUpActionBar() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.add_adressbar);
        View view = getSupportActionBar().getCustomView();
        TextView mSubmit = (TextView) view.findViewById(R.id.add_address);
        mSubmit.setText("提交");
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("array内容为：=================》", "" + array);
                // Whatever array holds at the moment of the tap is sent; it is the same list that
                // row taps append to.
                startActivity(new Intent(FoodMenuActivity.this,EditMenuActivity.class).putStringArrayListExtra("array", array));
            }
        });
        TextView mTextTitle = (TextView) view.findViewById(R.id.bar_address);
        // The title is whatever ChoiceFoodActivity put in the "menu" extra.
        mTextTitle.setText(getIntent().getStringExtra("menu"));
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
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
