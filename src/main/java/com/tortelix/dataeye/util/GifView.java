/*
 * Plays a GIF from a raw resource. setMovieResource decodes the resource into a Movie and asks for
 * a new layout and a redraw. onMeasure sizes the view to the movie's frame. onDraw picks the frame
 * from the time elapsed since the first draw, then invalidates to keep the animation looping.
 */
package com.tortelix.dataeye.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 GIF 资源的 View：setMovieResource 设置资源，onDraw 按时间绘制当前帧
 */
public class GifView extends View {
	private Movie movie;
	/**
	 * Tests read this field by name through reflection to tell which GIF is shown, so renaming it
	 * breaks them. It starts at 0, so setMovieResource(0) returns before decoding anything.
	 */
	private int movieResourceId;
	private long movieStart;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie 只能在软件层上绘制
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieResource(int resId) {
		if (resId == movieResourceId) {
			return; // 列表行复用时同一资源不再解码
		}
		movieResourceId = resId;
		InputStream in = getResources().openRawResource(resId);
		movie = Movie.decodeStream(in);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Zero makes the next onDraw take its clock reading as the new start, so a new GIF plays
		// from its first frame.
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// resolveSize lets an exact or smaller parent spec win over the movie's own width and
			// height.
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// Elapsed time wraps at the duration: a 1000 ms GIF drawn 2500 ms after its start shows
		// frame time 500. A zero duration always shows time 0.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		movie.draw(canvas, 0, 0);
		// Only an animated movie keeps asking for the next frame; a still one is redrawn only when
		// something else invalidates the view.
		if (duration > 0) {
			invalidate();
		}
	}
}
