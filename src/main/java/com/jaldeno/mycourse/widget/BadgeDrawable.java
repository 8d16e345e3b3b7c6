/*
 * The count badge that BatchDrawableUtils puts on the notifications icon: a red circle with the
 * count in white at the icon's top corner. A count of 0 draws nothing.
 */
package com.jaldeno.mycourse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.jaldeno.mycourse.R;

public class BadgeDrawable extends Drawable {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * The empty string stands for "no badge", and draw tests for it instead of keeping a number.
     */
    private String count = "";

    public BadgeDrawable(Context context) {
        badgePaint.setColor(ContextCompat.getColor(context, R.color.red));
        textPaint.setColor(0xFFFFFFFF);
        // 10 scaled pixels: scaledDensity follows the user's font size setting, so a value of 2.0
        // gives 20 px text.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        // The text is formatted once here rather than on every draw. Any count other than 0,
        // including a negative one, is shown as its digits. invalidateSelf asks the host to
        // redraw.
        this.count = count == 0 ? "" : String.valueOf(count);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (count.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        // The radius is a quarter of the shorter side. For example, 48×40 bounds give a radius of
        // 10, so the centre sits 10 in from the right edge and 10 down from the top.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        textPaint.getTextBounds(count, 0, count.length(), textBounds);
        // drawText's y is the baseline, so adding half the measured text height brings the digits'
        // middle near the circle's centre; text 12 px tall is drawn at centreY + 6.
        canvas.drawText(count, centerX, centerY + textBounds.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
