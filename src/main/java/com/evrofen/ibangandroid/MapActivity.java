/*
 * Reads the shop_id extra, loads that shop through ApiWrapper and draws it once the result
 * arrives. The MapView needs the activity's lifecycle forwarded: onCreate with the saved state,
 * then resume, pause, save state and destroy, each passed on below beside the JPush resume and
 * pause reports. The load subscription joins the base class's composite, so it is cancelled in
 * onDestroy.
 */
package com.evrofen.ibangandroid;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.dinner.ShopDet;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Shows the shop of the shop_id extra on an AMap map: a marker at its latitude / longtitude,
 * titled with its name, and the camera moved there.
 */
public class MapActivity extends BangBaseActivity {

    private MapView mMapView;
    private TextView mTitle;
    /**
     * The marker placed for the shop (the map may not hand a Marker back where it cannot draw).
     */
    MarkerOptions mMarkerOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_layout);
        setupToolbar();
        mTitle = (TextView) findViewById(R.id.map_title);
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before its map is used; the marker is
        // only added later, in the load callback.
        mMapView.onCreate(savedInstanceState);
        // A missing extra gives -1, which is passed to the request unchanged.
        loadShop(getIntent().getIntExtra("shop_id", -1));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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

    private void loadShop(int id) {
        Subscription subscription = new ApiWrapper().loadShop(id)
                .subscribe(newSubscriber(new Action1<ShopDet>() {
                    @Override
                    public void call(ShopDet shopDet) {
                        mTitle.setText(shopDet.title);
                        LatLng latLng = new LatLng(shopDet.latitude, shopDet.longtitude);
                        mMarkerOptions = new MarkerOptions().position(latLng).title(shopDet.title);
                        AMap aMap = mMapView.getMap();
                        aMap.addMarker(mMarkerOptions);
                        // Moves without animation straight to the shop at zoom level 16.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    }
                }));
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy unsubscribes the pending load first, and only then is the map view
        // destroyed.
        super.onDestroy();
        mMapView.onDestroy();
    }
}
