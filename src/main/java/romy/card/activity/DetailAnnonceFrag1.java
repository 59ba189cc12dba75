/*
 * Shows one society's announcements in a list. The society is chosen by the static
 * DetailAnnonce.society_id. onCreateView inflates the layout and shows a loading bar. It then
 * posts a one-second delayed task that fetches rows from AnnonceService, builds an adapter and
 * hides the bar. The search field filters whatever adapter the latest load stored in
 * listviewadapter. The refresh item repeats the load through the root view v saved by
 * onCreateView, and any other item goes back.
 */
package romy.card.activity;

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
import romy.card.entite.Annonce;
import romy.card.listeview.adapter.ShowAnnonceViewItemAdapter;
import romy.card.service.AnnonceService;

public class DetailAnnonceFrag1 extends Fragment {

    private ListView annonceListView;
    /**
     * Public and static, so every instance shares it and it is reachable without one; each load,
     * initial or refresh, replaces it.
     */
    public static List<Annonce> all_annonces;
    /**
     * Root view kept from onCreateView; the refresh branch looks up its children again through it,
     * so onCreateView must have run first.
     */
    View v;
    /**
     * Loading bar: made visible before each delayed load and hidden by the load's task.
     */
    LinearLayout affiche_srcol;
    /**
     * Adapter of the latest load, or null until the first delayed task has run; the search
     * listeners test for null.
     */
    ShowAnnonceViewItemAdapter listviewadapter;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        v =  inflater.inflate(R.layout.show_annonces, container, false);

        annonceListView = (ListView) v.findViewById(R.id.list_annonces);
        // Required for this fragment's onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);

        final AnnonceService annonceService = new AnnonceService(getActivity());

        //chargement des annonces de la société
        affiche_srcol = (LinearLayout) v.findViewById(R.id.scroller_id);
        affiche_srcol.setVisibility(View.VISIBLE);
        // Delay in milliseconds: 1 * 1000 = 1000 ms, one second.
        int tps = 1 * 1000;

        // The Handler binds to the looper of the thread running onCreateView, which is the main
        // thread. run therefore executes there, touching the views directly while the query itself
        // also runs on that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                //les annonces à envoyer à la liste
                all_annonces = annonceService.listerAnnonces("ANNONCE_DATE", false, "ID_SOCIETY", "" + DetailAnnonce.society_id);

                //l'adapteur de la listView
                listviewadapter = new ShowAnnonceViewItemAdapter(getActivity(), all_annonces);

                // When no row comes back the list gets no adapter. listviewadapter still holds the
                // new empty adapter, so search has something to filter.
                if (all_annonces.size() != 0) {
                    //Injection of annonces
                    annonceListView.setAdapter(listviewadapter);

                    //view annonces in the listView on longpressed
                    registerForContextMenu(annonceListView);
                }else{
                    annonceListView.setAdapter(null);
                }

                // Reached in both branches, so the bar is hidden whether or not rows were found.
                affiche_srcol.setVisibility(View.GONE);
            }
        }, tps);

        return v;

    }

    /**
     * Every keystroke and every submit filters the adapter from the most recent load. Before the
     * first load there is none, and nothing is filtered.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_bar, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                new Intent(getActivity(), DetailAnnonce.class).putExtra("text_recherche", s);
                if (listviewadapter != null) listviewadapter.getFilter().filter(s);
                // Returning true tells the SearchView the query was handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                new Intent(getActivity(), DetailAnnonce.class).putExtra("text_recherche", s);
                if (listviewadapter != null) listviewadapter.getFilter().filter(s);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == R.id.action_search){

        }else if (id == R.id.action_actualise){

            // This branch repeats the load from onCreateView with one difference. The adapter is
            // only rebuilt when rows come back, so after an empty refresh, search still filters
            // the previous load's adapter.
            final AnnonceService annonceService = new AnnonceService(getActivity());

            //rechargement des annonces
            annonceListView = (ListView) v.findViewById(R.id.list_annonces);
            // Clearing the adapter first empties the list while the bar is shown during the
            // one-second wait.
            annonceListView.setAdapter(null);
            affiche_srcol = (LinearLayout) v.findViewById(R.id.scroller_id);
            affiche_srcol.setVisibility(View.VISIBLE);
            int tps = 1 * 1000;

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //les annonces à envoyer à la liste
                    all_annonces = annonceService.listerAnnonces("ANNONCE_DATE", false, "ID_SOCIETY", "" + DetailAnnonce.society_id);

                    if (all_annonces.size() != 0) {
                        //l'adapteur de la listView
                        listviewadapter = new ShowAnnonceViewItemAdapter(getActivity(), all_annonces);

                        //Injection of annonces
                        annonceListView.setAdapter(listviewadapter);

                        //view annonces in the listView on longpressed
                        registerForContextMenu(annonceListView);
                    }else{
                        annonceListView.setAdapter(null);
                    }

                    affiche_srcol.setVisibility(View.GONE);
                }
            }, tps);
        }else {
            //retourner à l'écran précédent
            getActivity().onBackPressed();

        }

        // Every item, including the search item, is reported as handled.
        return true;
    }
}
