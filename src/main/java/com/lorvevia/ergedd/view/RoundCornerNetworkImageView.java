/*
 * Draws an image clipped to rounded corners by compositing on an offscreen layer. It paints a
 * rounded rectangle as a mask, then lets the parent draw the image through the drawable's own
 * paint with SRC_IN, so only pixels inside the mask remain. The clipping applies only when the
 * drawable is a BitmapDrawable and the radius is positive; any other case falls back to a plain
 * draw.
 */
package com.lorvevia.ergedd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerNetworkImageView extends ImageView{

    public RoundCornerNetworkImageView(Context context) {
        this(context, null);
    }

    public RoundCornerNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Radius in density-independent units; 0 turns clipping off. It is read at each draw.
     */
    private int cornerRadius = 0;

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas){
        Drawable drawable = getDrawable();
        // Converts to pixels, for example a radius of 8 at density 2.0 gives 16 px per corner.
        float pixel = cornerRadius * getContext().getResources().getDisplayMetrics().density;
        if(drawable instanceof BitmapDrawable && cornerRadius > 0){
            Paint p = ((BitmapDrawable) drawable).getPaint();
            RectF rcF = new RectF(0, 0, getWidth(), getHeight());
            // The offscreen layer keeps the mask and image apart from what is already on the
            // canvas until restoreToCount blends the result back.
            final int sc = canvas.saveLayer(rcF, null, Canvas.ALL_SAVE_FLAG);
            p.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            p.setColor(Color.BLACK);
            // The mask is drawn with the bitmap's own paint because that paint is the one the
            // drawable uses when the parent draws.
            canvas.drawRoundRect(rcF, pixel, pixel, p);

            // Draw the image only where the rounded rect was painted
            Xfermode oldxf = p.getXfermode();
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            super.onDraw(canvas);
            // The paint belongs to the drawable and is reused on later draws, so the old mode must
            // be restored or every later frame would be drawn as SRC_IN.
            p.setXfermode(oldxf);
            canvas.restoreToCount(sc);
        } else {
            super.onDraw(canvas);
        }
    }
}
