/*
 * Arranges the child views around a circle, giving each one an arc sized by its weight. It also
 * paints a line between the centers of each pair of children whose factions are allied or at war;
 * each child's faction is looked up by its tag in the current campaign. onMeasure makes the view a
 * square 80% of the display's shorter side and creates three view-sized offscreen bitmaps.
 * onLayout places the children and records each one's arc in its layout params. dispatchDraw
 * builds the background, lines and children into the lines bitmap and reuses it while cacheValid
 * holds and few children are dirty.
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
import android.graphics.Rect;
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
import com.selralix.util.GameException;
import com.selralix.util.Log;
import com.selralix.gfx.ImageLoader;
import com.selralix.pirates2.Campaign;
import com.selralix.pirates2.CircleLayoutAttrs;
import com.selralix.pirates2.R;
import com.selralix.pirates2.empire.Empire;

import java.util.HashSet;
import java.util.Set;

public class DiplomacyLayout extends ViewGroup {

    /**
     * Square centered in the view, sized to its shorter side and reset on every layout pass.
     */
    private final RectF bounds = new RectF();
    /**
     * Children that asked to redraw since the lines bitmap was last rebuilt; the set is cleared
     * only after a full rebuild has been copied to the screen.
     */
    private final Set<View> dirtyChildren = new HashSet<>();
    /**
     * Degrees where the first child's arc begins; with y growing downward, 0 points right and the
     * default 90 points straight down from the center.
     */
    private final float startAngle;
    /**
     * Total degrees shared among the children by weight; the default 360 is a full circle.
     */
    private final float sweepAngle;
    /**
     * Pixel amount taken off the view's shorter side before halving it to get the circle the child
     * centers sit on.
     */
    private final int radius;
    /**
     * Scratch bitmap that holds one child's image at its layout position, all three bitmaps being
     * exactly the view's size.
     */
    private Bitmap childBitmap;
    private Bitmap overlayBitmap;
    /**
     * Cache holding background, relation lines and children, so a frame can be shown with one
     * bitmap copy.
     */
    private Bitmap linesBitmap;
    private Canvas childCanvas;
    private Canvas overlayCanvas;
    private Canvas linesCanvas;
    /**
     * True once linesBitmap holds a complete frame that reached the screen; layout changes and
     * full rebuilds reset it.
     */
    private boolean cacheValid;

    /**
     * Reads the circle attributes by index: 3 is the start angle, 4 the sweep and 0 the radius in
     * pixels, which defaults to 180.
     */
    public DiplomacyLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray a;
        a = context.getTheme().obtainStyledAttributes(attrs,
                CircleLayoutAttrs.CircleLayout, 0, 0);
        // The finally block recycles the TypedArray even when reading an attribute throws.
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
    }

    public DiplomacyLayout(final Context context) {
        // A code-built instance has no attributes, so the defaults 90, 360 and 180 apply.
        this(context, null);
    }

    /**
     * The incoming specs are ignored, and both sides are set to 80% of the display's shorter side.
     * For example, a 1080x1920 display gives 1080 * 0.8 = 864, so the view is 864x864 and every
     * child is measured against that same exact spec.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measure our size
        int w = 0;
        int h = 0;
        Display mDisplay;
        DisplayMetrics disp = new DisplayMetrics();
        // In edit mode the metrics stay zero, so w and h fall to 0 and become 480 below. Outside
        // edit mode the context must be an Activity for the cast to succeed.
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
            // Children that are GONE are skipped here, though onLayout still places them.
            if (child.getVisibility() != View.GONE) {
                measureChild(child, wcms, hcms);
                cW = Math.max(cW, child.getMeasuredWidth());
                cH = Math.max(cH, child.getMeasuredHeight());
            }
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
        // The view counts as resized only if the bitmaps already exist and their size differs from
        // the new measurement.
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

        // This runs on the first measure or after the resize branch nulls the bitmaps, so all
        // three are always recreated together.
        if (childBitmap == null) {
            childBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            linesBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            // The canvases are bound only when all three bitmaps exist, since drawing uses them in
            // pairs.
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

    /**
     * The cast holds because checkLayoutParams rejects any other params type and the
     * generateLayoutParams overrides only produce DiplomacyLayoutParams.
     */
    private static DiplomacyLayoutParams getChildLayoutParams(final View v) {
        return (DiplomacyLayoutParams) v.getLayoutParams();
    }

    /**
     * The first pass sums the weights. The second pass gives each child sweepAngle * weight /
     * totalWeight degrees and centers it at the middle of its arc. With three children of weight 1
     * and the defaults, each arc is 120 degrees and the middles are 150, 270 and 390 (the same as
     * 30).
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();
        float totalWeight = 0.0f;
        float size;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final DiplomacyLayoutParams params = getChildLayoutParams(child);
            totalWeight += params.weight;
        }

        int width = getWidth();
        int height = getHeight();
        if (width > height) {
            size = height;
        } else {
            size = width;
        }
        // Example: with size 864, radius 180 and density 2, (864 - 180) / 2 = 342, then 342 - 40 =
        // 302 pixels from the center.
        float circleRadius = (size - radius) / 2f;
        circleRadius -= (20f * ImageLoader.getDensity());
        bounds.set((width / 2) - (size / 2f), (height / 2) - (size / 2f),
                (width / 2) + (size / 2f), (height / 2) + (size / 2f));

        float angle = startAngle;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final DiplomacyLayoutParams params = getChildLayoutParams(child);
            float sweep = sweepAngle / totalWeight * params.weight;
            float mid = angle + (sweep / 2f);

            double x;
            double y;
            // A lone child sits at the view's center instead of on the circle.
            if (count > 1) {
                x = Math.cos(Math.toRadians(mid)) * circleRadius;
                //noinspection SuspiciousNameCombination
                y = Math.sin(Math.toRadians(mid)) * circleRadius;
            } else {
                x = 0;
                y = 0;
            }
            // The child's rectangle is centered on this point using half its measured size,
            // truncated to whole pixels.
            int cW = width / 2 + (int) x;
            int cH = height / 2 + (int) y;
            int w = child.getMeasuredWidth() / 2;
            int h = child.getMeasuredHeight() / 2;

            int pl;
            // A MATCH_PARENT dimension spans the whole view on that axis, whatever the child's
            // angle.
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
            // The stored arc in params is compared before it is overwritten just below.
            if (isLayoutChanged(angle, child, params, sweep, pl, pt, pr, pb)) {
                cacheValid = false;
            }
            params.startAngle = angle;
            angle += sweep;
            params.endAngle = angle;
        }

        invalidate();
    }

    /**
     * Returns true when any computed edge differs from the child's current edge, or when either
     * stored angle is within 0.001 degree of the new one.
     */
    private static boolean isLayoutChanged(final float angle, final View child, final DiplomacyLayoutParams params, final float sweep, final int pl, final int pt, final int pr, final int pb) {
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
     * Weight is carried over only from LinearLayout params; any other params keep
     * DiplomacyLayoutParams' own default weight.
     */
    protected DiplomacyLayoutParams toLayoutParams(final LayoutParams p) {
        DiplomacyLayoutParams plp = new DiplomacyLayoutParams(p.width, p.height);
        if (p instanceof LinearLayout.LayoutParams) {
            plp.weight = ((LinearLayout.LayoutParams) p).weight;
        }
        return plp;
    }

    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    public DiplomacyLayoutParams createLayoutParams(final AttributeSet attrs) {
        return new DiplomacyLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(final LayoutParams p) {
        // Params of other types make ViewGroup convert them through
        // generateLayoutParams(LayoutParams).
        return p instanceof DiplomacyLayoutParams;
    }

    /**
     * Both scratch bitmaps are cleared, then the child alone is drawn into childBitmap at its
     * layout position, copied onto overlayBitmap, and that bitmap is drawn at the target's origin.
     * Because every bitmap is view-sized, the origin lines the child up with where it sits in the
     * view. childCanvas and overlayCanvas must already exist.
     */
    private void drawChild(final Canvas canvas, final View child) {
        childCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        childCanvas.save();
        int cl = child.getLeft();
        int ct = child.getTop();
        int cr = child.getRight();
        int cb = child.getBottom();
        // REPLACE discards any clip left on the scratch canvas, so only this child's bounds limit
        // the drawing.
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

    /**
     * A child that redraws itself is marked dirty, so the cached lines are drawn with its new image.
     */
    @Override
    public void invalidateChild(final View child, final Rect dirty) {
        dirtyChildren.add(child);
        super.invalidateChild(child, dirty);
    }

    /**
     * Draws only the dirty children on top of the cached lines.
     */
    private void drawAllChildren(final Canvas canvas) {
        for (final View child : dirtyChildren) {
            drawChild(canvas, child);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Nothing is drawn, not even the children, until onMeasure has made the bitmaps.
        if (isInEditMode() || (childBitmap == null) || (overlayBitmap == null) ||
                childBitmap.isRecycled() || overlayBitmap.isRecycled()) {
            return;
        }

        final int count = getChildCount();
        // The fast path needs fewer than count / 2 dirty children, using integer division: with 5
        // children, count / 2 is 2, so at most one dirty child is allowed.
        if (cacheValid && (linesBitmap != null) && !linesBitmap.isRecycled() && dirtyChildren.size() < count / 2) {
            canvas.drawBitmap(linesBitmap, 0, 0, null);
            drawAllChildren(canvas);
        } else {
            // A full rebuild starts invalid, so a failure partway cannot leave a stale cache
            // marked valid.
            cacheValid = false;

            // Draw into the cached lines bitmap when available, otherwise straight onto the canvas
            Canvas cachedCanvas = canvas;
            if (linesCanvas != null) {
                cachedCanvas = linesCanvas;
                linesCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                canvas = null;
            }

            Drawable backgroundDrawable = getBackground();
            if (backgroundDrawable != null) {
                //noinspection ConstantConditions
                backgroundDrawable.draw(cachedCanvas);
            }

            // New blue (allied) and red (war) paints with a 4dp stroke are built on each full
            // rebuild.
            Paint alliedPaint = new Paint();
            alliedPaint.setColor(Color.BLUE);
            alliedPaint.setStrokeWidth(4f * ImageLoader.getDensity());
            Paint warPaint = new Paint();
            warPaint.setColor(Color.RED);
            warPaint.setStrokeWidth(4f * ImageLoader.getDensity());

            // If the game has no campaign, neither lines nor children are drawn.
            Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
            if (campaign != null) {
                Empire faction1;
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    try {
                        //noinspection ConstantConditions
                        faction1 = (Empire) campaign.getFaction((String) child.getTag());
                        // Starting j at i + 1 visits each unordered pair once, and an alliance is
                        // checked before war, so it takes precedence.
                        for (int j = i + 1; j < count; j++) {
                            View child2 = getChildAt(j);
                            Empire faction2 = (Empire) campaign.getFaction((String) child2.getTag());
                            // From API 11, getX and getY include any translation on the child;
                            // older APIs use the plain left and top edges.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                if (faction1.isAllied(faction2)) {
                                    cachedCanvas.drawLine(child.getX() + child.getWidth() / 2, child.getY() + child.getHeight() / 2, child2.getX() + child2.getWidth() / 2, child2.getY() + child2.getHeight() / 2, alliedPaint);
                                } else if (faction1.isAtWar(faction2)) {
                                    cachedCanvas.drawLine(child.getX() + child.getWidth() / 2, child.getY() + child.getHeight() / 2, child2.getX() + child2.getWidth() / 2, child2.getY() + child2.getHeight() / 2, warPaint);
                                }
                            } else {
                                if (faction1.isAllied(faction2)) {
                                    cachedCanvas.drawLine(child.getLeft() + child.getWidth() / 2, child.getTop() + child.getHeight() / 2, child2.getLeft() + child2.getWidth() / 2, child2.getTop() + child2.getHeight() / 2, alliedPaint);
                                } else if (faction1.isAtWar(faction2)) {
                                    cachedCanvas.drawLine(child.getLeft() + child.getWidth() / 2, child.getTop() + child.getHeight() / 2, child2.getLeft() + child2.getWidth() / 2, child2.getTop() + child2.getHeight() / 2, warPaint);
                                }
                            }
                        }
                    } catch (GameException e) {
                        Log.logException(e);
                    }
                    drawChild(cachedCanvas, child);
                }
                // Every child is drawn again after all lines, so no line drawn later in the loop
                // covers a child.
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    drawChild(cachedCanvas, child);
                }
                // The cache is shown and marked valid only when the frame was built in
                // linesBitmap, and the dirty set is emptied then.
                if ((linesCanvas != null) && (canvas != null)) {
                    canvas.drawBitmap(linesBitmap, 0, 0, null);
                    dirtyChildren.clear();
                    cacheValid = true;
                }

            }
        }
    }

}
