/*
 * Lists surprises from SupriseService, ordered by "SUPRISE_DATE", in a fragment with a search box
 * and a refresh action. onCreateView inflates the list and shows the scroller panel, and a Handler
 * fills the list one second later. The refresh menu item empties the list and repeats that delayed
 * load. The search listeners filter whichever adapter the last load stored in listviewadapter.
 * all_suprises is static, so each load replaces the list for every instance of the class.
 */
package romy.card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import romy.card.R;
import romy.card.entite.Suprise;
import romy.card.listeview.adapter.ShowSupriseViewItemAdapter;
import romy.card.service.SupriseService;

public class USuprise extends Fragment{

    private ListView supriseListView;
    /**
     * Shared by all instances of the class and overwritten by every load, both the first one and
     * each refresh.
     */
    public static List<Suprise> all_suprises;
    /**
     * Null until the first delayed load has run; the search listeners check for null before
     * filtering.
     */
    ShowSupriseViewItemAdapter listviewadapter;
    LinearLayout affiche_srcol;
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.show_suprise, container, false);
        supriseListView = (ListView)v.findViewById(R.id.list_suprises);
        setHasOptionsMenu(true);
        final SupriseService supriseService = new SupriseService(getActivity());
        affiche_srcol= (LinearLayout) v.findViewById(R.id.scroller_id);
        // The panel stays visible during the delay and is hidden at the end of each load, even
        // when the fragment has already been detached.
        affiche_srcol.setVisibility(View.VISIBLE);

        // Delay in milliseconds before the first query: 1000 ms, or one second.
        int tps=1000;

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Context thiscontext=getActivity();
                // getActivity returns null if the fragment was detached during the delay; the
                // query is then skipped, but the panel is still hidden.
                if (thiscontext != null){
                    all_suprises=supriseService.listerSuprises(thiscontext, "SUPRISE_DATE", false);

                    // The adapter is kept even when the list is empty, so a later search filters
                    // an empty list instead of doing nothing.
                    listviewadapter = new ShowSupriseViewItemAdapter(thiscontext,all_suprises);

                    if(all_suprises.size() != 0){
                        supriseListView.setAdapter(listviewadapter);
                        registerForContextMenu(supriseListView);
                    }
                    else
                    {
                        // Clears rows that an earlier adapter may still be showing when no
                        // surprises are returned.
                        supriseListView.setAdapter(null);
                    }
                }
                affiche_srcol.setVisibility(View.GONE);
            }
        }, tps);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_bar, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
         SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Both typing and submitting filter the current adapter, so every keystroke narrows the
        // list. Before the first load there is no adapter, and nothing is filtered.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                Intent intent=new Intent(getActivity(),USuprise.class);
                intent.putExtra("text_recherche", query);
                if (listviewadapter != null) listviewadapter.getFilter().filter(query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                Intent intent=new Intent(getActivity(),USuprise.class);
                intent.putExtra("text_recherche", newText);
                if (listviewadapter != null) listviewadapter.getFilter().filter(newText);

                return true;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();

        // Selecting the search item does no extra work here; the SearchView set up in
        // onCreateOptionsMenu handles the input.
        if(id == R.id.action_search){

        }

        else if(id == R.id.action_actualise){
            final SupriseService supriseService = new SupriseService(getActivity());
            supriseListView = (ListView)v.findViewById(R.id.list_suprises);
            // The list is emptied at once, so the old rows disappear while the panel shows for the
            // one-second delay.
            supriseListView.setAdapter(null);

            affiche_srcol= (LinearLayout) v.findViewById(R.id.scroller_id);
            affiche_srcol.setVisibility(View.VISIBLE);
            int tps=1000;
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getActivity is null once the fragment is detached: the reload is then skipped.
                    if (getActivity() == null) return;
                    all_suprises=supriseService.listerSuprises(getActivity(), "SUPRISE_DATE", false);
                    // When the result is empty, the list stays cleared and no new adapter is made.
                    if(all_suprises.size() != 0){
                        listviewadapter = new ShowSupriseViewItemAdapter(getActivity(),all_suprises);
                        supriseListView.setAdapter(listviewadapter);
                        registerForContextMenu(supriseListView);
                    }
                    affiche_srcol.setVisibility(View.GONE);

                }
            }, tps);

        }

        else{
            // Any other item, such as Home or Up, is passed to the activity as a Back press.
            this.getActivity().onBackPressed();
        }

        // Returning true marks every item as handled, including the search item.
        return true;
    }
}
