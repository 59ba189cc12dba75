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
import romy.card.entite.Winner;
import romy.card.listeview.adapter.ShowWinnerViewItemAdapter;
import romy.card.service.WinnerService;

/**
 * Lists the winners for the event whose id is held in DetailWinner.evenement_id, with a search
 * filter and a refresh action in the options menu.
 */
public class DetailWinnerFrag1 extends Fragment {

    private ListView winnerListView;
    /**
     * Static, so every instance shares it. Each load or refresh replaces it.
     */
    public static List<Winner> all_winners;
    /**
     * Kept after onCreateView so that a refresh can look up the list and indicator views again.
     */
    View v;
    LinearLayout affiche_srcol;
    ShowWinnerViewItemAdapter listviewadapter;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        v =  inflater.inflate(R.layout.show_winner, container, false);

        winnerListView = (ListView) v.findViewById(R.id.list_winners);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);

        final WinnerService winnerService = new WinnerService(getActivity());

        //chargement des winners de l'évènement
        affiche_srcol = (LinearLayout) v.findViewById(R.id.scroller_id);
        // The loading indicator stays visible until the delayed task hides it.
        affiche_srcol.setVisibility(View.VISIBLE);
        // Delay in milliseconds: 1 * 1000 = 1000 ms, so one second.
        int tps = 1 * 1000;

        // The Handler is bound to the thread running onCreateView, which is the UI thread. run
        // therefore executes there, touching views and running the query.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // getActivity is null once the fragment is detached: the load is then skipped.
                if (getActivity() == null) return;
                //les winners à envoyer à la liste
                all_winners = winnerService.listerWinners(getActivity(), "ID", DetailWinner.evenement_id);

                //l'adapteur de la listView
                listviewadapter = new ShowWinnerViewItemAdapter(getActivity(), all_winners);

                // The adapter is built even for an empty list, so the search filter always has
                // one. On an empty result the list gets no adapter and no context menu.
                if (all_winners.size() != 0) {
                    //Injection of winners
                    winnerListView.setAdapter(listviewadapter);

                    //view winners in the listView on longpressed
                    registerForContextMenu(winnerListView);
                }else{
                    winnerListView.setAdapter(null);
                }

                // Hidden in both branches, so the indicator never stays up after a load.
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

        // The search item needs no action here. Its SearchView listener does the filtering.
        if(id == R.id.action_search){

        }else if (id == R.id.action_actualise){

            final WinnerService winnerService = new WinnerService(getActivity());

            //rechargement des winners
            winnerListView = (ListView) v.findViewById(R.id.list_winners);
            // Cleared first. An empty refresh result then leaves the list empty, because no else
            // branch follows.
            winnerListView.setAdapter(null);
            affiche_srcol = (LinearLayout) v.findViewById(R.id.scroller_id);
            affiche_srcol.setVisibility(View.VISIBLE);
            int tps = 1 * 1000;

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // getActivity is null once the fragment is detached: the reload is then skipped.
                    if (getActivity() == null) return;
                    //les winners à envoyer à la liste
                    all_winners = winnerService.listerWinners(getActivity(), "ID", DetailWinner.evenement_id);

                    // The adapter is replaced only when there are results, so after an empty
                    // refresh searching filters the previous one.
                    if (all_winners.size() != 0) {
                        //l'adapteur de la listView
                        listviewadapter = new ShowWinnerViewItemAdapter(getActivity(), all_winners);
                        //Injection of winners
                        winnerListView.setAdapter(listviewadapter);

                        //view winners in the listView on longpressed
                        registerForContextMenu(winnerListView);
                    }

                    affiche_srcol.setVisibility(View.GONE);
                }
            }, tps);
        }else{
            //retourner à l'écran précédent
            getActivity().onBackPressed();

        }

        // Returns true for every item, so none of them reaches the activity's handler.
        return true;
    }
}
