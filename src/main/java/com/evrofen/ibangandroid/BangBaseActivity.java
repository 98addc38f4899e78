/*
 * Base for the app's activities: it keeps a context, binds ButterKnife views when the layout is
 * set, and builds RxJava subscribers that forward each item to a callback, dismiss the progress
 * dialog on completion or error and toast the error message. Subclasses add their subscriptions to
 * mCompositeSubscription, which onDestroy unsubscribes before dismissing any dialog, so requests
 * started here stop delivering once the activity is gone.
 */
package com.evrofen.ibangandroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BangBaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * Holds every request a subclass starts and is unsubscribed in onDestroy; after that, RxJava 1
     * unsubscribes anything still added to it at once.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MaterialDialog mProgressDialog;

    public static String getTagName(Class<?> cls) {
        return cls.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs inside super.onCreate, so in the subclasses shown it runs before their
        // setContentView; an override that looks up layout views would find none yet.
        setUpActionBar();
    }

    protected void setUpActionBar() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow the inflate, since ButterKnife looks up views in the layout just
        // set.
        ButterKnife.bind(this);
    }

    protected <T> Subscriber<T> newSubscriber(final Action1<? super T> onNext) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onNext(T t) {
                onNext.call(t);
            }
        };
    }

    public void showDialog(String title, String content) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .positiveText("确定")
                .show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String title, String content) {
        mProgressDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .progress(true, 0)
                .show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
        dismissProgressDialog();
    }
}
