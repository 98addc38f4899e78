/*
 * Picasso transformation that crops an image to its centred square and paints that square as an
 * anti-aliased circle on a new bitmap. It recycles the source, as Picasso expects when a
 * transformation returns a new bitmap.
 */
package com.evrofen.ibangandroid.dinner.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

//把头像裁成圆形
public class CircleTransform implements Transformation {
	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
		// Cuts the centred square. For a 300x200 source, size is 200 and the crop starts at x 50,
		// y 0.
		Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		Bitmap bitmap = Bitmap.createBitmap(size, size, config);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		// With size 200 the circle has radius 100 and is centred at (100, 100), so it touches all
		// four edges.
		float r = size / 2f;
		new Canvas(bitmap).drawCircle(r, r, r, paint);
		// createBitmap can return the source itself when the crop covers all of it, so only a
		// separate square is recycled here.
		if (squared != source) {
			squared.recycle();
		}
		source.recycle();
		return bitmap;
	}

	@Override
	public String key() {
		// Picasso adds this key to its cache key, so every circle-cropped image shares the one
		// constant.
		return "circle";
	}
}
