/*
 * Arranges child views around a circle by weight. From each child's center to the view's center it
 * draws a line colored by how the child's tagged creature feels about the creature tagged on this
 * view. onMeasure makes the view a square 80% of the display's shorter side and creates view-sized
 * scratch bitmaps. onLayout spaces the children by weight and stores each one's arc. dispatchDraw
 * draws the background, then each line with its child on top, straight to the canvas every frame;
 * each child passes through childBitmap and overlayBitmap on the way.
 */
package com.selralix.pirates2.fragment.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selralix.GameApplication;
import com.selralix.gfx.ImageLoader;
import com.selralix.pirates2.Campaign;
import com.selralix.pirates2.CircleLayoutAttrs;
import com.selralix.pirates2.R;
import com.selralix.story.creature.Attitude2;
import com.selralix.story.creature.Creature;

import java.util.HashSet;
import java.util.Set;

public class RelationLayout extends ViewGroup {

    private final RectF bounds = new RectF();
    private final Set<View> dirtyChildren = new HashSet<>();
    /**
     * Degrees where the first child's arc begins; the default 90 points straight down from the
     * center, since y grows downward.
     */
    private final float startAngle;
    private final float sweepAngle;
    /**
     * Pixel amount taken off the view's shorter side before halving it to get the circle radius.
     */
    private final int radius;
    /**
     * One paint per attitude level, each with a 4dp stroke, built once so drawing allocates
     * nothing per frame.
     */
    private final Paint friendPaint;
    private final Paint positivePaint;
    private final Paint neutralPaint;
    private final Paint negativePaint;
    private final Paint enemyPaint;
    /**
     * View-sized scratch bitmaps used by drawChild; the lines bitmap is created and recycled with
     * the others.
     */
    private Bitmap childBitmap;
    private Bitmap overlayBitmap;
    private Bitmap linesBitmap;
    private Canvas childCanvas;
    private Canvas overlayCanvas;
    private Canvas linesCanvas;
    private boolean cacheValid;

    /**
     * Reads the circle attributes by index: 3 is the start angle, 4 the sweep and 0 the radius in
     * pixels, which defaults to 180.
     */
    public RelationLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray a;
        a = context.getTheme().obtainStyledAttributes(attrs,
                CircleLayoutAttrs.CircleLayout, 0, 0);
        try {
            Drawable d = a.getDrawable(2);
            if (d instanceof ColorDrawable) {
                int BACKGROUND_DEF = ContextCompat.getColor(context, R.color.White);
                int centerColor = a.getColor(2,
                        BACKGROUND_DEF);
                mPaint.setColor(centerColor);
            }
            startAngle = a.getFloat(3, 90f);
            sweepAngle = a.getFloat(4, 360f);
            radius = a.getDimensionPixelSize(0, 180);
        } finally {
            a.recycle();
        }
        // From API 11 this view and its children render in a software layer rather than through
        // hardware acceleration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Each attitude gets a color resource: dark green, green, dark gray, orange and red, from
        // friend to enemy.
        friendPaint = new Paint();
        friendPaint.setColor(ContextCompat.getColor(context, R.color.DarkGreen));
        friendPaint.setStrokeWidth(4f * ImageLoader.getDensity());
        positivePaint = new Paint();
        positivePaint.setColor(ContextCompat.getColor(context, R.color.Green));
        positivePaint.setStrokeWidth(4f * ImageLoader.getDensity());
        neutralPaint = new Paint();
        neutralPaint.setColor(ContextCompat.getColor(context, R.color.DarkGray));
        neutralPaint.setStrokeWidth(4f * ImageLoader.getDensity());
        negativePaint = new Paint();
        negativePaint.setColor(ContextCompat.getColor(context, R.color.Orange));
        negativePaint.setStrokeWidth(4f * ImageLoader.getDensity());
        enemyPaint = new Paint();
        enemyPaint.setColor(ContextCompat.getColor(context, R.color.Red));
        enemyPaint.setStrokeWidth(4f * ImageLoader.getDensity());
    }

    public RelationLayout(final Context context) {
        this(context, null);
    }

    /**
     * Both sides are forced to 80% of the display's shorter side, whatever the parent asks for. A
     * 720x1280 display gives 720 * 0.8 = 576.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measure our size
        int w = 0;
        int h = 0;
        Display mDisplay;
        DisplayMetrics disp = new DisplayMetrics();
        // In edit mode the metrics stay zero, so the size falls back to 480. Otherwise the context
        // must be an Activity.
        boolean isTablet = !isInEditMode();
        if (isTablet) {
            mDisplay = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
            mDisplay.getMetrics(disp);
        }
        int maxS = Math.min(disp.heightPixels, disp.widthPixels);
        int vW = (int) (maxS * 0.8);
        int wcms = MeasureSpec.makeMeasureSpec(vW, MeasureSpec.EXACTLY);
        int hcms = MeasureSpec.makeMeasureSpec(vW, MeasureSpec.EXACTLY);
        super.onMeasure(wcms, hcms);
        int cW = 0;
        int cH = 0;
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            // Every child is measured here, GONE ones included.
            measureChild(child, wcms, hcms);
            cW = Math.max(cW, child.getMeasuredWidth());
            cH = Math.max(cH, child.getMeasuredHeight());
        }
        // Measure ourselves
        w = Math.max(vW, getSuggestedMinimumWidth());
        h = Math.max(vW, getSuggestedMinimumHeight());
        w = resolveSize(w, wcms);
        h = resolveSize(h, hcms);

        // Used to avoid 0-sized bitmaps
        if (w == 0) {
            w = 480;
        }
        if (h == 0) {
            h = 480;
        }
        setMeasuredDimension(w, h);
        // The bitmaps are recreated only when they exist and no longer match the measured size.
        final boolean resized = (childBitmap != null) && (childBitmap
                .getWidth() != w || childBitmap.getHeight() != h);
        // Force bitmap recreation if the view was resized
        if (resized) {
            childBitmap.recycle();
            if (overlayBitmap != null) {
                overlayBitmap.recycle();
            }
            if (linesBitmap != null) {
                linesBitmap.recycle();
            }
            overlayBitmap = null;
            childBitmap = null;
            linesBitmap = null;
        }

        if (childBitmap == null) {
            childBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            linesBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            // The canvases are bound only when all three bitmaps exist.
            if (childBitmap != null && overlayBitmap != null && linesBitmap != null) {
                //noinspection ConstantConditions
                childCanvas = new Canvas(childBitmap);
                //noinspection ConstantConditions
                overlayCanvas = new Canvas(overlayBitmap);
                //noinspection ConstantConditions
                linesCanvas = new Canvas(linesBitmap);
            }
        }
    }

    private static RelationLayoutParams getChildLayoutParams(final View v) {
        // The cast holds because checkLayoutParams accepts only RelationLayoutParams.
        return (RelationLayoutParams) v.getLayoutParams();
    }

    /**
     * Each child gets sweepAngle * weight / totalWeight degrees and is centered at the middle of
     * its arc on a circle of (size - radius) / 2. There is no inset and no special case for one
     * child: a single child with the defaults gets 360 degrees, a middle of 270 and y = -342 when
     * size is 864, so it sits directly above the center.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();
        float totalWeight = 0.0f;
        float size;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final RelationLayoutParams params = getChildLayoutParams(child);
            totalWeight += params.weight;
        }

        int width = getWidth();
        int height = getHeight();
        if (width > height) {
            size = height;
        } else {
            size = width;
        }
        float circleRadius = (size - radius) / 2f;
        bounds.set((width / 2) - (size / 2f), (height / 2) - (size / 2f),
                (width / 2) + (size / 2f), (height / 2) + (size / 2f));

        float angle = startAngle;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final RelationLayoutParams params = getChildLayoutParams(child);
            float sweep = sweepAngle / totalWeight * params.weight;
            float mid = angle + (sweep / 2f);

            double x = Math.cos(Math.toRadians(mid)) * circleRadius;
            double y = Math.sin(Math.toRadians(mid)) * circleRadius;
            // The child's rectangle is centered on this point using half its measured size.
            int cW = width / 2 + (int) x;
            int cH = height / 2 + (int) y;
            int w = child.getMeasuredWidth() / 2;
            int h = child.getMeasuredHeight() / 2;

            int pl;
            // A MATCH_PARENT dimension spans the whole view on that axis.
            if (params.width == LayoutParams.MATCH_PARENT) {
                pl = 0;
            } else {
                pl = cW - w;
            }
            int pt;
            if (params.height == LayoutParams.MATCH_PARENT) {
                pt = 0;
            } else {
                pt = cH - h;
            }
            int pr;
            if (params.width == LayoutParams.MATCH_PARENT) {
                pr = width;
            } else {
                pr = cW + w;
            }
            int pb;
            if (params.height == LayoutParams.MATCH_PARENT) {
                pb = height;
            } else {
                pb = cH + h;
            }

            child.layout(pl, pt, pr, pb);
            if (isLayoutChanged(angle, child, params, sweep, pl, pt, pr, pb)) {
                cacheValid = false;
            }
            // The arc is stored after the comparison above, which reads the previous values.
            params.startAngle = angle;
            angle += sweep;
            params.endAngle = angle;
        }

        invalidate();
    }

    private static boolean isLayoutChanged(final float angle, final View child, final RelationLayoutParams params, final float sweep, final int pl, final int pt, final int pr, final int pb) {
        // Returns true when any computed edge differs from the child's current edge, or when
        // either stored angle is within 0.001 degree of the new one.
        return pl != child.getLeft() || pt != child.getTop() ||
                pr != child.getRight() || pb != child.getBottom() ||
                Math.abs(params.startAngle - angle) < 0.001f ||
                Math.abs(params.endAngle - (angle + sweep)) < 0.001f;
    }

    @Override
    protected LayoutParams generateLayoutParams(final LayoutParams p) {
        return toLayoutParams(p);
    }

    /**
     * Weight is copied only from LinearLayout params; other params keep RelationLayoutParams'
     * default weight.
     */
    protected RelationLayoutParams toLayoutParams(final LayoutParams p) {
        RelationLayoutParams plp = new RelationLayoutParams(p.width, p.height);
        if (p instanceof LinearLayout.LayoutParams) {
            plp.weight = ((LinearLayout.LayoutParams) p).weight;
        }
        return plp;
    }

    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    public RelationLayoutParams createLayoutParams(final AttributeSet attrs) {
        return new RelationLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(final LayoutParams p) {
        return p instanceof RelationLayoutParams;
    }

    /**
     * The child alone is rendered into childBitmap at its layout position, copied to
     * overlayBitmap, and drawn at the target's origin. Both scratch bitmaps are cleared first so
     * an earlier child does not show through.
     */
    private void drawChild(final Canvas canvas, final View child) {
        childCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        childCanvas.save();
        int cl = child.getLeft();
        int ct = child.getTop();
        int cr = child.getRight();
        int cb = child.getBottom();
        // REPLACE discards any earlier clip, so only this child's bounds limit the drawing.
        childCanvas.clipRect(cl, ct, cr, cb, Region.Op.REPLACE);
        childCanvas.translate(cl, ct);
        child.draw(childCanvas);
        childCanvas.restore();

        if (childBitmap != null) {
            //noinspection ConstantConditions
            overlayCanvas.drawBitmap(childBitmap, 0, 0, null);
        }
        if (overlayBitmap != null) {
            //noinspection ConstantConditions
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Nothing is drawn until onMeasure has made the scratch bitmaps.
        if (isInEditMode() || (childBitmap == null) || (overlayBitmap == null) ||
                childBitmap.isRecycled() || overlayBitmap.isRecycled()) {
            return;
        }

        getChildCount();
        // Unlike the cached approach, the background and all lines are redrawn directly on the
        // canvas each time.
        Drawable backgroundDrawable = getBackground();
        if (backgroundDrawable != null) {
            //noinspection ConstantConditions
            backgroundDrawable.draw(canvas);
        }

        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        if (campaign != null) {
            // This view's tag must be a Creature. It is the common target that every child's
            // attitude is measured against.
            Creature x1 = (Creature) getTag();
            Creature x2d;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                //noinspection ConstantConditions
                x2d = (Creature) child.getTag();
                // A child with no creature tag gets neither a line nor a drawing.
                if (x2d != null) {
                    Paint p = null;
                    // Reads the child creature's attitude toward the central creature, not the
                    // other way round.
                    Attitude2 attitude = x2d.getAttitudeTo(x1).getLevel();
                    switch (attitude) {
                        case FRIEND:
                            p = friendPaint;
                            break;
                        case POSITIVE:
                            p = positivePaint;
                            break;
                        case NEUTRAL:
                            p = neutralPaint;
                            break;
                        case NEGATIVE:
                            p = negativePaint;
                            break;
                        case ENEMY:
                            p = enemyPaint;
                            break;
                    }
                    // The line runs from the child's center to the view's center. From API 11 the
                    // child center uses getX and getY, which include translation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        canvas.drawLine(child.getX() + child.getWidth() / 2, child.getY() + child.getHeight() / 2, getWidth() / 2, getHeight() / 2, p);
                    } else {
                        canvas.drawLine(child.getLeft() + child.getWidth() / 2, child.getTop() + child.getHeight() / 2, getWidth() / 2, getHeight() / 2, p);
                    }
                    // The child is drawn right after its own line, so it covers that line's end.
                    drawChild(canvas, child);
                }
            }
        }
    }

}
