package com.dorleno.musicandsoundeffects.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Sweeps a light band over its children, again and again: o() starts it, p() stops it.
 */
public class DBShimmerFrameLayout extends FrameLayout {
	private final Paint paint = new Paint();
	private int duration = 1000;
	// When the sweep started, or -1 when it is stopped.
	private long startTime = -1;

	public DBShimmerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void o() {
		startTime = SystemClock.uptimeMillis();
		invalidate();
	}

	public void p() {
		startTime = -1;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (startTime >= 0) {
			// A band a third of the width wide goes from off the left edge to off the right.
			float band = getWidth() / 3f;
			float fraction = (SystemClock.uptimeMillis() - startTime) % duration / (float) duration;
			float center = -band + fraction * (getWidth() + 2 * band);
			paint.setShader(new LinearGradient(center - band / 2, 0, center + band / 2, 0,
					new int[] {0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			postInvalidateOnAnimation();
		}
	}
}
