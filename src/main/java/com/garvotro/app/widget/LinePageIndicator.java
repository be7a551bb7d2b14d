/*
 * Draws the page titles of a bound ViewPager in equal-width cells across the view, colours the
 * title of the nearest page, slides a 5px bar under the cells as the pager scrolls, and turns a
 * tap into a page change. setViewPager must be called first: it registers this view as the pager's
 * listener. The page callbacks then update currentPage, positionOffset and scrollState, which
 * onDraw reads. Touch handling uses the same cell width, the view width divided by the page count,
 * to map a tap position to a page.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvotro.app.R;

public class LinePageIndicator extends View implements PageIndicator {

    private final TextPaint textPaint;
    private final Paint linePaint;
    private final Path indicatorPath;

    private int lineColor, selectedTextColor;
    /**
     * -1 means no page is known yet; onDraw then takes the pager's current item.
     */
    private int currentPage = -1;
    private int scrollState;
    private float positionOffset;
    /**
     * Raw x positions of the first and latest touch of a gesture, compared on release to tell a
     * tap from a swipe.
     */
    private float downX, lastX;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        textPaint = new TextPaint();
        linePaint = new Paint();
        indicatorPath = new Path();

        final Resources res = context.getResources();
        //noinspection ResourceAsColor
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.LinePageIndicator_indicatorStyle, defStyle, 0);
        // Styleable index 0 sets the selected title colour and index 1 the bar colour; both
        // default to the primary colour.
        for (int i = 0, count = ta.getIndexCount(); i < count; i += 1) {
            int attr = ta.getIndex(i);

            switch (attr) {
                case 0:
                    selectedTextColor = ta.getColor(attr, res.getColor(R.color.primary));
                    break;
                case 1:
                    lineColor = ta.getColor(attr, res.getColor(R.color.primary));
                    break;
            }
        }
        ta.recycle();

        // Must run after the attribute loop, because the bar paint takes lineColor from it; text
        // is 15dp and black by default.
        initPaints();
    }

    private void initPaints() {
        textPaint.setAntiAlias(true);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(15 * density);
        textPaint.setColor(Color.BLACK);

        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        // Replaces whatever page listener the pager had, so this view receives every scroll and
        // selection callback.
        viewPager.setOnPageChangeListener(this);
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge, and positionOffset is its 0-to-1 share of the way
        // to the next page; onDraw uses both.
        currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While a scroll is running, onPageScrolled already drives the position, so a selection
        // only updates it when the pager is idle.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            invalidate();
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = specSize;

        // AT_MOST and UNSPECIFIED both take the text line height plus 3px and the vertical
        // padding, ignoring any AT_MOST limit.
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                measureHeight = specSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measureHeight =
                        (int) (textPaint.descent() - textPaint.ascent()) + 3 + getPaddingTop() +
                                getPaddingBottom();
        }

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null) {
            return;
        }

        PagerAdapter adapter = viewPager.getAdapter();
        final int count = adapter.getCount();
        if (count == 0) {
            return;
        }

        if (currentPage == -1 && viewPager != null) {
            currentPage = viewPager.getCurrentItem();
        }

        int width = getWidth();
        int height = getHeight();
        float centerHeight = height * 0.5f;
        // Rounds to the nearer page: with currentPage 1 and offset 0.6, the title of page 2 is
        // coloured.
        int indicatorPage = positionOffset > 0.5 ? currentPage + 1 : currentPage;

        CharSequence text;
        // Integer cell width; for example, width 300 with 3 pages gives 100, with titles centred
        // at x 50, 150 and 250.
        int textXOffset = width / count;
        // Subtracting half of descent plus ascent, where ascent is negative, centres the text
        // vertically on the middle line.
        float textYOffset = centerHeight -
                (textPaint.descent() + textPaint.ascent()) / 2;

        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0, x = 0; i < count; i++, x += textXOffset) {
            text = adapter.getPageTitle(i);
            if (text == null) {
                text = "";
            }

            if (i == indicatorPage) {
                textPaint.setColor(selectedTextColor);
            } else {
                textPaint.setColor(Color.BLACK);
            }

            canvas.drawText(text, 0, text.length(), textXOffset / 2 + x, textYOffset, textPaint);
        }

        // The bar spans one cell and moves continuously: page 1 with offset 0.25 and a 100px cell
        // places it from x 125 to 225 in the bottom 5px.
        int indicatorOffsetWidth = (int) (currentPage * textXOffset + (textXOffset * positionOffset));

        indicatorPath.reset();
        indicatorPath.moveTo(indicatorOffsetWidth, height - 5);
        indicatorPath.lineTo(indicatorOffsetWidth + textXOffset, height - 5);
        indicatorPath.lineTo(indicatorOffsetWidth + textXOffset, height);
        indicatorPath.lineTo(indicatorOffsetWidth, height);
        indicatorPath.close();
        canvas.drawPath(indicatorPath, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEventCompat.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what keeps the move and up events coming to this view.
                lastX = downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (viewPager == null || viewPager.getAdapter() == null
                        || viewPager.getAdapter().getCount() == 0) {
                    break;
                }
                int textXOffset = getWidth() / viewPager.getAdapter().getCount();
                // Less than 20px between the down and the last move counts as a tap, and the page
                // is the cell under that x; for example, x 230 with a 100px cell picks page 2.
                if (Math.abs(lastX - downX) < 20) {
                    int chosen = (int) (lastX / textXOffset);
                    viewPager.setCurrentItem(chosen, true);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
