/*
 * Plays an animated GIF resource by decoding it once into a Movie and redrawing it frame by frame.
 * The view sizes itself to the movie once one is set.
 */
package com.pelvevex.quickquan.uitl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放一张 gif 图片（加载中的动画）
 */
public class GifView extends View {

	private Movie movie;

	private long movieStart;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置要播放的 gif 资源
	 */
	public void setMovieResource(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
			}
		}
		// Zero marks "not started", so the next onDraw restarts the animation from its first
		// frame.
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.duration() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		// Elapsed time wraps modulo the duration so the animation loops; with a 1000 ms movie,
		// 2500 ms after the start shows frame time 500.
		movie.setTime((int) ((now - movieStart) % movie.duration()));
		movie.draw(canvas, 0, 0);
		// The next draw is requested only while the view is VISIBLE, so the loop stops for hidden
		// views.
		if (getVisibility() == VISIBLE) {
			invalidate();
		}
	}
}
