package romy.card.activity;

import android.os.Bundle;

/**
 * An event's winners (DetailWinnerFrag1) and its society's details with the event's name
 * (DetailWinnerFrag2), from the extras "evenement_id" (Evenement.ID), "evenment_denomination" and
 * "society_id" (Society.ID).
 */
public class DetailWinner extends DetailTabsActivity {

    public static Integer evenement_id;
    public static String evenment_denomination;
    public static Integer society_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        evenement_id = (Integer) getIntent().getSerializableExtra("evenement_id");
        evenment_denomination = getIntent().getStringExtra("evenment_denomination");
        society_id = (Integer) getIntent().getSerializableExtra("society_id");
        showTabs(new CharSequence[]{"GAGNANTS", "SOCIETE"}, new DetailWinnerFrag1(), new DetailWinnerFrag2());
    }
}
