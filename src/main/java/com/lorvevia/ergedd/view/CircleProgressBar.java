/*
 * Draws a circular progress ring: a full grey circle, with a main-color arc on top that sweeps
 * clockwise from twelve o'clock in proportion to progress/maxProgress. An optional centred
 * percentage label can be drawn inside. setProgress redraws through invalidate on the UI thread,
 * and setProgressNotInUiThread through postInvalidate for other threads. The remaining setters
 * only store values and schedule no redraw.
 */
package com.lorvevia.ergedd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvevia.ergedd.R;

public class CircleProgressBar extends View {

    private int maxProgress = 100;
    private int progress = 0;
    private int strokeWidth = 4;
    private boolean textVisible = true;

    RectF progressRect = new RectF();
    Paint paint = new Paint();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextVisible(boolean v) {
        this.textVisible = v;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        // The ring uses a square of the smaller side, anchored at the top-left; a 200x120 view
        // draws in 120x120.
        if (w != h) {
            w = h = Math.min(w, h);
        }
        int bg = getContext().getResources().getColor(R.color.white);
        int grey = getContext().getResources().getColor(R.color.black20);
        int color = getContext().getResources().getColor(R.color.main_color);

        paint.setAntiAlias(true);

        paint.setColor(bg);
        canvas.drawColor(Color.TRANSPARENT);

        // Converts the dp stroke to rounded pixels, e.g. 4 at density 2.0 gives 8.5, which becomes
        // 8.
        int strokeWidth = (int) (this.strokeWidth * getContext().getResources().getDisplayMetrics().density + 0.5f);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Insets the arc by half the stroke so the stroke stays inside the view, e.g. an 8 px
        // stroke insets by 4.
        progressRect.left = strokeWidth / 2;
        progressRect.top = strokeWidth / 2;
        progressRect.right = w - strokeWidth / 2;
        progressRect.bottom = h - strokeWidth / 2;
        paint.setColor(grey);
        canvas.drawArc(progressRect, -90, 360, false, paint);
        paint.setColor(color);
        // Sweep angle is the progress fraction of a full turn, e.g. 25 of 100 gives 90 degrees.
        canvas.drawArc(progressRect, -90, 360 * (progress / (float) maxProgress), false, paint);

        if (textVisible) {
            paint.setStrokeWidth(5);
            // The percentage is truncated to an integer, e.g. 33 of 200 gives 16.5, shown as
            // "16%".
            String text = (int) (progress * 100f / maxProgress) + "%";
            // Text height is a quarter of the view. The baseline sits h/8 below the middle so the
            // digits look vertically centred, and the measured width centres them horizontally.
            paint.setTextSize(h / 4);
            int textLen = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, w / 2 - textLen / 2, h / 2 + (h / 4) / 2, paint);
        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
