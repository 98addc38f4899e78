/*
 * Shows a full-screen launch page that opens the main screen after a countdown, or sooner when the
 * user taps the progress button. initDatas reads a JSON list of banners from the cache. If a list
 * exists, initViews shows it in a banner; otherwise it loads a bundled image. onResume starts a
 * loop between updateRunable and updateHandler that advances the progress button. onPause and
 * every exit path remove all pending callbacks, so nothing fires after leaving. Tapping a banner
 * opens the screen its action names and finishes this one.
 */
package com.evrofen.ibangandroid.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.MainActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.WebActivity;
import com.evrofen.ibangandroid.custom.CircleProgressView;
import com.evrofen.ibangandroid.dinner.activity.ShopDetailActivity;
import com.evrofen.ibangandroid.dinner.search.SearchActivity;
import com.evrofen.ibangandroid.utils.ACache;
import com.evrofen.netlibrary.model.ActionData;
import com.evrofen.netlibrary.model.dinner.BannerData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SplashActivity extends BangBaseActivity {


    private static final String TAG = getTagName(SplashActivity.class);
    private CircleProgressView button;
    private ImageView imageView;
    private ConvenientBanner<BannerData> banner;
    private List<BannerData> datas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_main_layout);
        imageView = (ImageView)findViewById(R.id.launch_image);
        banner = (ConvenientBanner)findViewById(R.id.launch_banner);
        button = (CircleProgressView)findViewById(R.id.launch_btn);
        // Hides the status and navigation bars in sticky immersive mode so the launch image fills
        // the screen.
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        imageView.setSystemUiVisibility(uiOptions);
        // initDatas must run first, because initViews chooses between the banner and the static
        // image by whether datas is null.
        initDatas();
        initViews();
    }



    private void initViews() {
        // A maximum of 50 matches the tick count in updateRunable, where tick 50 ends the splash.
        button.setMaxProgress(50);
        button.setOnProgressButtonClickListener(new CircleProgressView.OnProgressButtonClickListener() {
            @Override
            public void onClickListener() {
                updateHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // datas is null when nothing was cached, because Gson returns null for null input. An
        // empty cached list still takes this branch.
        if (datas != null){
            banner.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, datas);
            // A single page has nothing to loop to, so looping is turned off.
            if (datas.size() == 1) {
                banner.setCanLoop(false);
            }
        }else {
            Picasso.with(mContext).load(R.drawable.launch_image).into(imageView);
        }
    }

    private void initDatas() {
        Gson gson = new Gson();
        String json = ACache.get(mContext).getAsString("launchset");
        datas =  gson.fromJson(json,new TypeToken<List<BannerData>>(){}.getType());
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateHandler.post(updateRunable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        updateHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each message carries the tick number in what. The handler shows it as progress and posts the
     * runnable again for the next tick.
     */
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            button.setProgressNotInUiThread(msg.what);
            updateHandler.post(updateRunable);
        }
    };
//定义每次更新的progressBar的progress
    Runnable updateRunable = new Runnable() {
        // i persists across runs and across onPause and onResume, so the countdown resumes rather
        // than restarting. Each run queues message i with a 100 ms delay, and handleMessage shows
        // i and posts the runnable again. So i rises about every 100 ms, and the whole splash
        // lasts about five seconds.
        int i = 0;
        @Override
        public void run() {
            i++;
            Message msg = updateHandler.obtainMessage(i);
            if (i < 51){
                updateHandler.sendMessageDelayed(msg, 100);
            }
            // At 50 the message just queued is removed with everything else before the main screen
            // opens, so the progress last shown is 49.
            if (i == 50){
                updateHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * Holder for one banner page. createView builds the ImageView, and UpdateUI stores the
     * BannerData as its tag so that a click can recover it.
     */
    class LocalImageHolderView implements Holder<BannerData>,View.OnClickListener{

        ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(this);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerData data) {
            imageView.setTag(data);
            // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory for these
            // full-screen images.
            Picasso.with(context).load(data.image_url).config(Bitmap.Config.RGB_565).into(imageView);
        }

        @Override
        public void onClick(View v) {
            clickBanner(v);
        }
    }
    /**
     * The action and its type must be non-null, and a merchant target must be numeric. Each
     * handled branch stops the countdown before leaving, so the countdown cannot also start the
     * main screen. Types other than merchant, search and url do nothing, and the countdown keeps
     * running.
     */
    private void clickBanner(View v){
        BannerData data = (BannerData) v.getTag();
        ActionData actionData  = data.getAction();
        if(actionData.type.equals("merchant")){
            updateHandler.removeCallbacksAndMessages(null);
            Intent merchantIntent=new Intent(SplashActivity.this, ShopDetailActivity.class);
            merchantIntent.putExtra("shop_id", Integer.valueOf(actionData.target));
            startActivity(merchantIntent);
            finish();
        }else if(actionData.type.equals("search")){
            updateHandler.removeCallbacksAndMessages(null);
            Intent searchIntent=new Intent(SplashActivity.this, SearchActivity.class);
            searchIntent.putExtra("searchkey",actionData.target);
            startActivity(searchIntent);
            finish();
        }else if(actionData.type.equals("url")){
            updateHandler.removeCallbacksAndMessages(null);
            Intent urlIntent=new Intent(SplashActivity.this, WebActivity.class);
            urlIntent.putExtra("url", actionData.target);
            startActivity(urlIntent);
            finish();
        }
    }
}
