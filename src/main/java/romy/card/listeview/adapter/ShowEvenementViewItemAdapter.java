/*
 * Fills each row with an event's name over the name of the society it belongs to.
 */
package romy.card.listeview.adapter;

import android.content.Context;

import java.util.List;

import romy.card.entite.Evenement;

/**
 * An event's row: its name over its society's name.
 */
public class ShowEvenementViewItemAdapter extends ShowViewItemAdapter<Evenement> {

    public ShowEvenementViewItemAdapter(Context context, List<Evenement> items) {
        super(context, items);
    }

    @Override
    protected String title(Evenement item) {
        return item.getEvenement_denomination();
    }

    @Override
    protected String details(Evenement item) {
        // The event's society must be set, because it is dereferenced here and again by the
        // filter.
        return item.getSociety().getSociety_denomination();
    }
}
