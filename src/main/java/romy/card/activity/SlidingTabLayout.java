/*
 * Builds its tabs from a ViewPager's adapter in setViewPager and keeps them in step with the
 * pager. A tap calls setCurrentItem, and the pager's page-selected callback calls select, which
 * marks the matching tab, scrolls it into view and redraws. Tab text colour follows the selected
 * state through a ColorStateList. dispatchDraw paints the indicator and dividers over the
 * children, but only once a TabColorizer is set.
 */
package romy.card.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager: one tab per page, titled by the adapter's page title. A tap opens
 * that page, and a swipe moves the selection. The selected tab's title is brighter; with a
 * TabColorizer, it is also underlined in the indicator colour and the tabs are parted by lines in
 * the divider colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Supplies colours per tab position; with none set, no indicator or dividers are drawn.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private LinearLayout tabStrip;
    private ViewPager viewPager;
    private TabColorizer tabColorizer;
    private Paint paint = new Paint();
    /**
     * Pixels per dp, used to turn the 16 dp padding, 3 dp indicator and 1 dp divider into pixels.
     */
    private float density;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the view's width so the weighted tabs can share it.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Selected tabs are white and the others white with alpha 0xB3, so setSelected alone
            // recolours them.
            tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.WHITE, 0xB3FFFFFF}));
            // With density 2, each side gets 32 px.
            tab.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the strip equally among the tabs.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, since onPageSelected fires only on later
        // changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = tabStrip.getChildAt(position);
        // getChildAt gives null for a position outside the tabs, and then nothing is scrolled.
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabColorizer == null) {
            return;
        }
        int height = getHeight();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            if (tab.isSelected()) {
                paint.setColor(tabColorizer.getIndicatorColor(i));
                // Draws a bar 3 dp tall along the bottom of the selected tab: at height 48 px and
                // density 2, it runs from y 42 to 48.
                canvas.drawRect(tab.getLeft(), height - 3 * density, tab.getRight(), height, paint);
            }
            if (i > 0) {
                paint.setColor(tabColorizer.getDividerColor(i));
                // Draws a 1 dp line at each tab's left edge except the first, from a quarter to
                // three quarters of the height in integer division: height 50 gives y 12 to 37.
                canvas.drawRect(tab.getLeft(), height / 4, tab.getLeft() + density, height * 3 / 4, paint);
            }
        }
    }
}
