/*
 * Draws a StaticLayout shifted by offsetY, which the scroller runnable lowers by step on each tick
 * until the bottom of the text passes above the view. The layout is built lazily in onDraw and
 * dropped whenever the text, size or width changes, so the setters only reset textLayout and
 * invalidate. The runnable is posted on the view's own handler, so all state changes happen on the
 * UI thread.
 */
package com.calrono.nowatermark.mvp.v.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.TeleprompterManager;

/**
 * The teleprompter's scrolling text. Size and colour come from the saved prompter settings
 * (TeleprompterManager), read in initView. setFlag(true) scrolls the text upwards one step per
 * tick, the tick being shorter at a higher saved speed; setFlag(false) stops it where it is.
 * Restart is clearDraw, initView, setTxtContent, initDisplayMetrics, then setFlag.
 */
public class ScrollText extends View {
    /**
     * A lower bound on the delay, so a tiny or negative saved tick still leaves 10 ms between
     * steps.
     */
    private static final int MIN_TICK_MS = 10;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * Cached wrapped text; null means it is rebuilt on the next draw.
     */
    private StaticLayout textLayout;
    private int displayWidth;
    private int displayHeight;
    /**
     * The y position of the text's top edge. It starts at the top padding and only decreases while
     * scrolling.
     */
    private float offsetY;
    private float step;
    private boolean flag;

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            if (!flag) {
                return;
            }
            // One step per tick: at density 3 with a 50 ms tick, the text moves 3 px every 50 ms,
            // which is 60 px per second.
            offsetY -= step;
            invalidate();
            // A null textLayout, meaning no text or no width yet, never ends the loop, so the
            // scroller keeps ticking until it is stopped.
            if (textLayout != null && offsetY + textLayout.getHeight() <= 0) {
                // The last line has left the top edge.
                flag = false;
                return;
            }
            postDelayed(this, tickMillis());
        }
    };

    public ScrollText(Context context) {
        super(context);
        initView();
    }

    public ScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Reads text size (sp) and colour from the prompter settings and puts the text back at the top.
     */
    public void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Defaults used in the layout editor or when the settings cannot be read: 33 sp and opaque
        // white.
        int fontSize = 33;
        int color = 0xFFFFFFFF;
        if (!isInEditMode()) {
            try {
                TeleprompterManager manager = TeleprompterManager.getInstance();
                fontSize = manager.getFontSize();
                color = manager.getColorForIndex(manager.getFontColorIndex());
            } catch (RuntimeException ignored) {
                // settings unreadable: keep the defaults
            }
        }
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, dm));
        paint.setColor(color);
        // About 1 dp per step, and never less than one pixel on low-density screens.
        step = Math.max(1f, dm.density);
        // Resets the scroll position, so calling initView while scrolling jumps the text back to
        // the top.
        offsetY = getPaddingTop();
        textLayout = null;
        invalidate();
    }

    public void setTxtContent(String content) {
        // A null content is stored as empty text, which then draws nothing.
        text = content == null ? "" : content;
        textLayout = null;
        invalidate();
    }

    /**
     * Takes the drawing area from the view's size, or from the screen before the first layout.
     */
    public void initDisplayMetrics() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Before layout getWidth returns 0, so the full screen width stands in until onSizeChanged
        // supplies the real size.
        displayWidth = getWidth() > 0 ? getWidth() : dm.widthPixels;
        displayHeight = getHeight() > 0 ? getHeight() : dm.heightPixels;
        textLayout = null;
        invalidate();
    }

    /**
     * Empties the view: no text is drawn until setTxtContent is called again.
     */
    public void clearDraw() {
        flag = false;
        removeCallbacks(scroller);
        text = "";
        textLayout = null;
        invalidate();
    }

    /**
     * true starts scrolling (if not running yet), false stops it.
     */
    public void setFlag(boolean flag) {
        // Removing the pending tick first keeps only one tick queued, so repeated setFlag(true)
        // calls never double the speed.
        removeCallbacks(scroller);
        this.flag = flag;
        if (flag) {
            postDelayed(scroller, tickMillis());
        }
    }

    public boolean isFlag() {
        return flag;
    }

    private long tickMillis() {
        int tick = 100;
        if (!isInEditMode()) {
            try {
                tick = TtdApplication.getInstance().getScrollTickMillis();
            } catch (RuntimeException ignored) {
                // speed unreadable: keep the slowest tick
            }
        }
        return Math.max(MIN_TICK_MS, tick);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        displayWidth = w;
        displayHeight = h;
        // A width change rewraps the text, so the layout is rebuilt on the next draw.
        textLayout = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted runnable so it does not keep ticking for a detached view.
        removeCallbacks(scroller);
        flag = false;
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("deprecation")
    private StaticLayout buildLayout() {
        // Padding is subtracted, so a 1080 px view with 40 px padding on each side wraps its text
        // at 1000 px.
        int width = (displayWidth > 0 ? displayWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || text.isEmpty()) {
            return null;
        }
        // Line spacing is 1.2 times the font height, with no extra pixels added.
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textLayout == null) {
            textLayout = buildLayout();
        }
        if (textLayout == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offsetY);
        textLayout.draw(canvas);
        canvas.restore();
    }
}
