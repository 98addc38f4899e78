/*
 * Fragment counterpart of BangBaseActivity: it keeps the context from onAttach, builds subscribers
 * that forward items and toast errors, and unsubscribes all added requests in onDestroy. It has no
 * progress dialog, so completion does nothing.
 */
package com.evrofen.ibangandroid;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {

	protected Context mContext;
	protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

	public static String getTagName(Class<?> cls) {
		return cls.getSimpleName();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	protected <T> Subscriber<T> newSubscriber(final Action1<? super T> onNext) {
		return new Subscriber<T>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// mContext stays null until onAttach, so an error that arrives before attach is
				// dropped without a toast.
				if (mContext != null) {
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNext(T t) {
				onNext.call(t);
			}
		};
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(mContext, cls));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mCompositeSubscription.unsubscribe();
	}
}
