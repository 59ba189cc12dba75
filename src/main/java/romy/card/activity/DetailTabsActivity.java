/*
 * Lays out a detail screen with the subclass's own titles and fragments. showTabs sets the
 * activity_main layout, makes the tool_bar Toolbar the support action bar with an up arrow, fills
 * the ViewPager with the two given fragments, then ties the SlidingTabLayout to that pager.
 * Subclasses call it from onCreate, after reading their extras into static fields.
 */
package romy.card.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import romy.card.R;

/**
 * What DetailAnnonce, DetailPromotion and DetailWinner share: a Toolbar whose up arrow goes back
 * (the fragments' menus handle Home) over two tabs, the list and the society.
 */
public abstract class DetailTabsActivity extends ActionBarActivity {

    protected void showTabs(final CharSequence[] titles, final Fragment list, final Fragment society) {
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, which is what makes the toolbar the support action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the list and every other position is the society fragment, while
                // the page count comes from titles.
                return position == 0 ? list : society;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        // Must come after setAdapter, because setViewPager builds one tab per page from the
        // adapter's count and titles.
        tabs.setViewPager(pager);
    }
}
