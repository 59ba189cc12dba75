package romy.card.activity;

import android.os.Bundle;

/**
 * A society's promotions (DetailPromotionFrag1) and its details (DetailPromotionFrag2), for the
 * Society.ID given as the extra "society_id".
 */
public class DetailPromotion extends DetailTabsActivity {

    public static Integer society_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        society_id = (Integer) getIntent().getSerializableExtra("society_id");
        showTabs(new CharSequence[]{"PROMOS", "SOCIETE"}, new DetailPromotionFrag1(), new DetailPromotionFrag2());
    }
}
