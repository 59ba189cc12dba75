/*
 * Fills each row with the surprise's society name, then its description and converted date on two
 * lines.
 */
package romy.card.listeview.adapter;

import android.content.Context;

import java.util.List;

import romy.card.entite.Suprise;
import romy.card.util.Date_util;

/**
 * A surprise's row: its society's name over its description and date.
 */
public class ShowSupriseViewItemAdapter extends ShowViewItemAdapter<Suprise> {

    public ShowSupriseViewItemAdapter(Context context, List<Suprise> items) {
        super(context, items);
    }

    @Override
    protected String title(Suprise item) {
        // The surprise must carry its society, which is dereferenced for the title and so for
        // filtering too.
        return item.getSociety().getSociety_denomination();
    }

    @Override
    protected String details(Suprise item) {
        return item.getSuprise_description() + "\n" + new Date_util().convertir_date(item.getSuprise_date());
    }
}
