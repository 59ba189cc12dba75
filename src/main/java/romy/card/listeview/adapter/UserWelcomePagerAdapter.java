/*
 * Supplies the four main-screen fragments by position, with titles and page count given by the
 * caller. Titles must hold at least NumbOfTabs entries, because getPageTitle indexes it directly.
 */
package romy.card.listeview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import romy.card.activity.UAnnonce;
import romy.card.activity.UPromotion;
import romy.card.activity.USuprise;
import romy.card.activity.UWinner;

/**
 * The main screen's pages, in the order of RomyUserWelcome's titles: ANNONCE, SURPRISE, PROMO and
 * GAGNANT.
 */
public class UserWelcomePagerAdapter extends FragmentPagerAdapter {

    private CharSequence Titles[];
    private int NumbOfTabs;

    public UserWelcomePagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment each time. FragmentPagerAdapter calls this only when the
        // FragmentManager holds no fragment for that position yet. Every position from 3 up gives
        // UWinner.
        switch (position) {
            case 0:
                return new UAnnonce();
            case 1:
                return new USuprise();
            case 2:
                return new UPromotion();
            default:
                return new UWinner();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
