/*
 * Shows a list of events as a fragment. It inflates the layout and shows a loading panel, then one
 * second later loads the events through EvenementService, fills the list view and hides the panel.
 * The loaded list sits in the static all_evenements and its adapter in listviewadapter, which the
 * options-menu search bar filters as the user types. Tapping a row opens DetailWinner with that
 * event's ids and name. The refresh item clears the list and repeats the delayed load, and any
 * other menu item acts as Back.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import romy.card.R;
import romy.card.entite.Evenement;
import romy.card.listeview.adapter.ShowEvenementViewItemAdapter;
import romy.card.service.EvenementService;

public class UWinner extends Fragment {

    /**
     * Stays null until the first delayed load runs, which is why both search callbacks check it
     * before filtering.
     */
    ShowEvenementViewItemAdapter listviewadapter;
    private ListView evenementsListView;
    /**
     * Static, so every instance of this fragment shares it, and each load, first or refresh,
     * replaces it.
     */
    public static List<Evenement> all_evenements;
    LinearLayout affiche_srcol;


    /**
     * Root view kept so onOptionsItemSelected can find the loading panel again during a refresh.
     */
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.show_evenement, container, false);

        evenementsListView = (ListView) view.findViewById(R.id.list_evenements);

       // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
       // called, so there would be no search bar or refresh item.
       setHasOptionsMenu(true);

        final EvenementService evenementService = new EvenementService(getActivity());

        affiche_srcol = (LinearLayout) view.findViewById(R.id.scroller_id);
        affiche_srcol.setVisibility(View.VISIBLE);
        int delay = 1000;
        // The Handler binds to the looper of the thread running onCreateView, the main thread, so
        // the query below runs on the UI thread once the 1000 ms delay ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                Context thiscontext = getActivity();
                // The fragment may be detached before the second passes. Then getActivity() is
                // null and the load is skipped, but the panel is still hidden below.
                if (thiscontext != null) {

                    all_evenements = evenementService.listerEvenement("EVENEMENT_DENOMINATION", true);

                    listviewadapter = new ShowEvenementViewItemAdapter(thiscontext, all_evenements);

                    // An empty result leaves the list view without an adapter. listviewadapter is
                    // still set, so searching filters an empty adapter rather than skipping on
                    // null.
                    if (all_evenements.size() != 0) {

                        evenementsListView.setAdapter(listviewadapter);
                        registerForContextMenu(evenementsListView);

                    }

                }

                affiche_srcol.setVisibility(View.GONE);

            }
        }, delay);


        // Set at once, before any adapter exists; clicks can only arrive after the delayed load
        // has filled rows.
        evenementsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailWinner.class);
                Evenement evenement = (Evenement) parent.getItemAtPosition(position);
                intent.putExtra("evenement_id", evenement.getID());
                intent.putExtra("evenment_denomination", evenement.getEvenement_denomination());
                // Every listed event needs a society: a null getSociety() here throws a
                // NullPointerException on the click.
                intent.putExtra("society_id", evenement.getSociety().getID());

                startActivity(intent);
            }
        });

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_bar, menu);
        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                Intent intent = new Intent(getActivity(), UWinner.class);
                intent.putExtra("text_recherche", newText);
                // The null check covers typing in the search bar before the first load has run.
                if (listviewadapter != null) listviewadapter.getFilter().filter(newText);
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(getActivity(), UWinner.class);
                intent.putExtra("text_recherche", query);
                if (listviewadapter != null) listviewadapter.getFilter().filter(query);
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The search item's action view handles its own input through the query listener, so
            // selecting it needs nothing here.
            case R.id.action_search:
                break;

            case R.id.action_actualise:

                // Clearing the adapter first empties the list while the loading panel shows.
                evenementsListView.setAdapter(null);

                final EvenementService evenementService = new EvenementService(getActivity());

                affiche_srcol = (LinearLayout) view.findViewById(R.id.scroller_id);
                affiche_srcol.setVisibility(View.VISIBLE);
                int delay = 1000;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        all_evenements = evenementService.listerEvenement("EVENEMENT_DENOMINATION", true);

                        // Unlike the first load, the adapter is only replaced when rows came back.
                        // After an empty refresh the list stays cleared, while listviewadapter
                        // still holds the previous rows for searching.
                        if (all_evenements.size() != 0) {

                            listviewadapter = new ShowEvenementViewItemAdapter(getActivity(), all_evenements);

                            evenementsListView.setAdapter(listviewadapter);
                            registerForContextMenu(evenementsListView);

                        }

                        affiche_srcol.setVisibility(View.GONE);

                    }
                }, delay);

                break;

            default:
                // Any item other than search and refresh, such as the home button, goes back.
                getActivity().onBackPressed();
                break;
        }

        // Returning true for every item marks it as handled here.
        return true;
    }


}
