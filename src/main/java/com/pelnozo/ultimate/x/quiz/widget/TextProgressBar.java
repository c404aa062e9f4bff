/*
 * Draws the bar as usual, then paints a caption over it. Each setter stores its value and
 * invalidates the view so onDraw repaints.
 */
package com.pelnozo.ultimate.x.quiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal ProgressBar with its text drawn centred over the bar. */
public class TextProgressBar extends ProgressBar {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setTextSize(float size) {
		paint.setTextSize(size);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Centres the text's measured box, not its baseline: with height 40 and bounds top -20,
		// bottom 4 (height 24), y = 32 - 4 = 28, which puts the box from 8 to 32, centred at 20.
		canvas.drawText(text, (getWidth() - bounds.width()) / 2f - bounds.left,
				(getHeight() + bounds.height()) / 2f - bounds.bottom, paint);
	}
}
