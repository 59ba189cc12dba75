/*
 * Shows the society linked to an event, found through the static DetailWinner.society_id, in the
 * society information layout, together with the event name. The lookup runs synchronously in
 * onCreateView via SocietyService.testEntite on the ID key, and the first row is used. The event
 * block and its name are only set when a society is found; otherwise the layout stays as inflated.
 * Any options item goes back.
 */
package romy.card.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import romy.card.R;
import romy.card.entite.Society;
import romy.card.service.SocietyService;

public class DetailWinnerFrag2 extends Fragment {

    /**
     * Container of the event section in the layout; made visible once a society is found.
     */
    LinearLayout affiche_evenement;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.show_info_society, container, false);

        // Needed for onOptionsItemSelected to reach this fragment.
        setHasOptionsMenu(true);

        SocietyService societyService = new SocietyService(getActivity());
        List<Society> society = new ArrayList<>();

        //recupérer la société à partir de l'id
        society = societyService.testEntite("ID", "" + DetailWinner.society_id);

        // Every text, the photo and the event section are filled only inside this branch.
        if(society.size() != 0){

            // The event name view belongs to the same society layout, within its event section.
            TextView evenementName = (TextView)v.findViewById(R.id.nameEvenement);
            TextView nameSociety = (TextView)v.findViewById(R.id.nameSociety);
            TextView society_domaine = (TextView)v.findViewById(R.id.society_domaine);
            TextView emailSociety = (TextView)v.findViewById(R.id.society_email);
            TextView websiteSociety = (TextView)v.findViewById(R.id.society_website);
            TextView phoneSociety = (TextView)v.findViewById(R.id.society_phone);
            TextView adresseSociety = (TextView)v.findViewById(R.id.society_adresse);
            ImageView photoSociety = (ImageView) v.findViewById(R.id.society_photo);

            nameSociety.setText(society.get(0).getSociety_denomination());
            society_domaine.setText(society.get(0).getSociety_domaine());
            emailSociety.setText(society.get(0).getSociety_email());

            //Arranger le format afin d'affiché les numéros de téléphones les unes en dessous des autres
            String phone1 = society.get(0).getSociety_phone1();
            String phone2 = society.get(0).getSociety_phone2();
            String phone3 = society.get(0).getSociety_phone3();
            // Newline-joined so the three phones appear one per line; "111", "", "" gives one
            // number and two blank lines.
            String phones = phone1 + "\n"+phone2+"\n"+phone3;
            phoneSociety.setText(phones);

            adresseSociety.setText(society.get(0).getSociety_adresse());
            websiteSociety.setText(society.get(0).getSociety_website());

            //Affichage de la photo si elle existe
            if (!society.get(0).getSociety_photo().equals("")) {

                // The base URL plus the stored photo name forms the image address. fit() sizes the
                // image to the ImageView once it is measured.
                Picasso.with(getActivity())
                        .load("https://photos.example/mbig_photo/" + society.get(0).getSociety_photo()).fit()
                        .into(photoSociety);
            }

            //affichage de l'event dans le layout
            affiche_evenement = (LinearLayout) v.findViewById(R.id.evenement_info);
            // The event section is shown only when the society exists; without one it keeps the
            // visibility set in the layout.
            affiche_evenement.setVisibility(View.VISIBLE);
            // The event name comes from the static DetailWinner.evenment_denomination, not from
            // the society row.
            evenementName.setText(DetailWinner.evenment_denomination);
        }

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //retourner à l'écran précédent
        getActivity().onBackPressed();
        // Any selected item goes back and is reported as handled.
        return true;
    }
}
