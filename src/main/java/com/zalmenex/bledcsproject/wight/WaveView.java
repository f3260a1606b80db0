package com.zalmenex.bledcsproject.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A water-level gauge: an outline, filled from the bottom up to the level, with a wave on top.
 */
public class WaveView extends View {

    private static final long ANIMATION_TIME = 1500;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    /** The level set by setPercent, 0..1. */
    private float percent;
    /** The level drawn now, moving towards percent while the animation runs. */
    private float level;
    /** Phase of the wave, in wave lengths. */
    private float phase;
    private ValueAnimator animator;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(Color.rgb(0x1E, 0x6F, 0xD9));
        waterPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
    }

    public WaveView setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        return this;
    }

    /** Animates the fill from where it is to the level set, with a moving wave. */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        final float from = level;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_TIME);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            level = from + (percent - from) * fraction;
            phase = 2 * fraction;
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = Math.min(width, height) / 8;
        bounds.set(2, 2, width - 2, height - 2);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);

        // The wave's height shrinks to nothing at an empty or a full gauge.
        float amplitude = height * 0.04f * (float) Math.sin(Math.PI * level);
        float waterLine = height * (1 - level);
        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 2) {
            double angle = 2 * Math.PI * (x / width + phase);
            wavePath.lineTo(x, waterLine + amplitude * (float) Math.sin(angle));
        }
        wavePath.lineTo(width, height);
        wavePath.close();

        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, waterPaint);
        canvas.restore();
        canvas.drawRoundRect(bounds, radius, radius, outlinePaint);
    }
}
