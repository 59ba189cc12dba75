package romy.card.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import java.util.List;

import romy.card.R;
import romy.card.entite.Society;
import romy.card.listeview.adapter.UserWelcomePagerAdapter;
import romy.card.service.SocietyService;
import romy.card.synchronisation.UpdateFirstAnnonce;
import romy.card.synchronisation.UpdateFirstEvenement;
import romy.card.synchronisation.UpdateFirstPromotion;
import romy.card.synchronisation.UpdateFirstSociety;
import romy.card.synchronisation.UpdateFirstSuprise;
import romy.card.synchronisation.UpdateFirstWelcome;
import romy.card.synchronisation.UpdateFirstWinner;

/**
 * Main screen with four tabs. When no society is stored locally, it first starts the full download
 * of every data type.
 */
public class RomyUserWelcome extends ActionBarActivity {

    Toolbar toolbar;                              // Declaring the Toolbar Object

    //ViewPager Declaration
    UserWelcomePagerAdapter adapter;
    SlidingTabLayout tabs;

    /**
     * The tab order and count come from this array. Its length is passed to the adapter as the
     * number of tabs.
     */
    CharSequence Titles[]={"ANNONCE","SURPRISE","PROMO","GAGNANT"};

    /**
     * Static, so the list is shared with other classes. It is reloaded on every onCreate.
     */
    public static List<Society> all_societies;

    ViewPager pager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.tool_bar); // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);


         // TRAITEMENT DE LA TOUTE PREMIERE UTILISATION ET DU PREMIERE TELECHARGEMENT COMPLET / TOTAL
        SocietyService service = new SocietyService(this);
        all_societies = service.listerSociety("SOCIETY_DENOMINATION", false);
        // An empty society table is taken as first use. All seven download tasks get the same
        // start date and "0".
        if (all_societies.size() == 0) {
            UpdateFirstWelcome update_welcome = new UpdateFirstWelcome(this);
            update_welcome.execute("2015-12-01", "0");

            UpdateFirstSociety update_society = new UpdateFirstSociety(this);
            update_society.execute("2015-12-01", "0");

            UpdateFirstPromotion update_promotion = new UpdateFirstPromotion(this);
            update_promotion.execute("2015-12-01", "0");

            UpdateFirstAnnonce update_annonce = new UpdateFirstAnnonce(this);
            update_annonce.execute("2015-12-01", "0");

            UpdateFirstSuprise update_suprise = new UpdateFirstSuprise(this);
            update_suprise.execute("2015-12-01", "0");

            UpdateFirstEvenement update_evenement = new UpdateFirstEvenement(this);
            update_evenement.execute("2015-12-01", "0");

            UpdateFirstWinner update_winner = new UpdateFirstWinner(this);
            update_winner.execute("2015-12-01", "0");

        }




        // Creating The adapter and Passing Fragment Manager, Titles fot the Tabs and Number Of Tabs.
        adapter =  new UserWelcomePagerAdapter(getSupportFragmentManager(),Titles,Titles.length);

        // Assigning ViewPager View and setting the adapter
        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be set before tabs.setViewPager so the tab strip can build its tabs
        // from it.
        pager.setAdapter(adapter);

        // Assiging the Sliding Tab Layout View
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            // Every position returns the same color, so all tabs look alike.
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.ColorPrimaryDark);
            }
        });

        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);

    }

}
