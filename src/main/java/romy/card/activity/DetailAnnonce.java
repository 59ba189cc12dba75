package romy.card.activity;

import android.os.Bundle;

/**
 * A society's annonces (DetailAnnonceFrag1) and its details (DetailAnnonceFrag2), for the Society.ID
 * given as the extra "society_id".
 */
public class DetailAnnonce extends DetailTabsActivity {

    public static Integer society_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        society_id = (Integer) getIntent().getSerializableExtra("society_id");
        showTabs(new CharSequence[]{"ANNONCES", "SOCIETE"}, new DetailAnnonceFrag1(), new DetailAnnonceFrag2());
    }
}
