/*
 * Fills each row with a society's name over its domain, both as stored.
 */
package romy.card.listeview.adapter;

import android.content.Context;

import java.util.List;

import romy.card.entite.Society;

/**
 * A society's row: its name over its domain.
 */
public class ShowSocietyViewItemAdapter extends ShowViewItemAdapter<Society> {

    public ShowSocietyViewItemAdapter(Context context, List<Society> items) {
        super(context, items);
    }

    @Override
    protected String title(Society item) {
        // The filter searches this name and the domain together.
        return item.getSociety_denomination();
    }

    @Override
    protected String details(Society item) {
        return item.getSociety_domaine();
    }
}
