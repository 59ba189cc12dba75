/*
 * Fills each row with a product's name, then its description and its price with the unit on two
 * lines of the second text.
 */
package romy.card.listeview.adapter;

import android.content.Context;

import java.util.List;

import romy.card.entite.Promotion;
import romy.card.util.Date_util;

/**
 * A product's row: its name over its description and its price with the unit.
 */
public class ShowPromotionViewItemAdapter extends ShowViewItemAdapter<Promotion> {

    public ShowPromotionViewItemAdapter(Context context, List<Promotion> items) {
        super(context, items);
    }

    @Override
    protected String title(Promotion item) {
        return item.getProduct_denomination();
    }

    @Override
    protected String details(Promotion item) {
        // For unit code 1 this gives, for example, "Croustillante\n250 F CFA". An unknown numeric
        // code leaves a trailing space, and a non-numeric code throws.
        return item.getProduct_description() + "\n" + item.getProduct_price() + " " + new Date_util().convertir_unite(item.getProduct_unite());
    }
}
