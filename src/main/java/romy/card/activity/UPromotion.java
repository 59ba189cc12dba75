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

import java.util.ArrayList;
import java.util.List;

import romy.card.R;
import romy.card.entite.AppSetting;
import romy.card.entite.Society;
import romy.card.listeview.adapter.ShowSocietyViewItemAdapter;
import romy.card.service.SocietyService;

/**
 * Tab listing societies that have promotions. The list loads after a short delay while the
 * scroller view is shown.
 */
public class UPromotion extends Fragment {

    private ListView societiesListView;
    public static List<Society> all_societies;
    ShowSocietyViewItemAdapter listviewadapter;
    LinearLayout affiche_srcol;
    public static List<AppSetting> all_setting=new ArrayList<AppSetting>();
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.society, container,false);
        societiesListView = (ListView)v.findViewById(R.id.list_societies);
        setHasOptionsMenu(true);
        final SocietyService societyService = new SocietyService(getActivity());

        affiche_srcol= (LinearLayout) v.findViewById(R.id.scroller_id);
        affiche_srcol.setVisibility(View.VISIBLE);
        // 1000 ms, during which the scroller view stays visible.
        int tps=1000;

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Context thiscontext=getActivity();
                // getActivity is null if the fragment was detached before the delay ran out.
                // Loading is then skipped, but the scroller is still hidden.
                if (thiscontext != null){
                    all_societies=societyService.SocietyListPromotion(thiscontext, "SOCIETY_DENOMINATION", false);
                    listviewadapter = new ShowSocietyViewItemAdapter(thiscontext,all_societies);

                    // The adapter is built even for an empty list, so the search filter has one to
                    // use. The ListView only gets it when there are rows.
                    if(all_societies.size() != 0){
                        societiesListView.setAdapter(listviewadapter);
                        registerForContextMenu(societiesListView);
                    }
                }
                affiche_srcol.setVisibility(View.GONE);

            }
        }, tps);


        // The clicked row's society, taken from the adapter so that it is the one shown after a
        // search, goes to DetailPromotion as its ID in "society_id".
        societiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             Intent intent=new Intent(getActivity(),DetailPromotion.class);

            /*For Exchanging Data On Different Activities We'll Use Something Called EXTRA, We put Extra's in an Intent.
             Putting Extra is like adding an Item in Bundle, putExtra() takes two parameters
             first is a KEY and second is the actual VALUE
            */
                intent.putExtra("society_id", ((Society) parent.getItemAtPosition(position)).getID());
                startActivity(intent);
            }
        });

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

                Intent intent=new Intent(getActivity(),UPromotion.class);


                intent.putExtra("text_recherche", query);
                if (listviewadapter != null) listviewadapter.getFilter().filter(query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                Intent intent=new Intent(getActivity(),UPromotion.class);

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


        if(id == R.id.action_search){

        }


        else if(id ==  R.id.action_actualise){

            // Clearing the adapter empties the list while the reload runs.
            societiesListView.setAdapter(null);
            final SocietyService societyService = new SocietyService(getActivity());
            affiche_srcol= (LinearLayout) v.findViewById(R.id.scroller_id);
            affiche_srcol.setVisibility(View.VISIBLE);
            int tps=1000;

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getActivity is null once the fragment is detached: the reload is then skipped.
                    if (getActivity() == null) return;
                    all_societies=societyService.SocietyListPromotion(getActivity(), "SOCIETY_DENOMINATION", false);
                    // On refresh an empty result leaves the list empty and keeps the previous
                    // adapter for filtering.
                    if(all_societies.size() != 0){
                        listviewadapter = new ShowSocietyViewItemAdapter(getActivity(),all_societies);
                        societiesListView.setAdapter(listviewadapter);
                        registerForContextMenu(societiesListView);
                    }
                    affiche_srcol.setVisibility(View.GONE);
                }
            }, tps);

        }

        else{
            // Any other item, including Home/Up, goes back.
            this.getActivity().onBackPressed();
        }

        // Every item counts as handled.
        return true;
    }



}
