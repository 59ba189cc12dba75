/*
 * Fills each row with an annonce's description over its date, rewritten by
 * Date_util.convertir_date.
 */
package romy.card.listeview.adapter;

import android.content.Context;

import java.util.List;

import romy.card.entite.Annonce;
import romy.card.util.Date_util;

/**
 * An annonce's row: its description over its date.
 */
public class ShowAnnonceViewItemAdapter extends ShowViewItemAdapter<Annonce> {

    public ShowAnnonceViewItemAdapter(Context context, List<Annonce> items) {
        super(context, items);
    }

    @Override
    protected String title(Annonce item) {
        return item.getAnnonce_description();
    }

    @Override
    protected String details(Annonce item) {
        // The filter searches this converted text, so a French month name finds the row.
        return new Date_util().convertir_date(item.getAnnonce_date());
    }
}
