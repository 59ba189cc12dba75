/*
 * Fills each row with a winner's number over its description.
 */
package romy.card.listeview.adapter;

import android.content.Context;

import java.util.List;

import romy.card.entite.Winner;

/**
 * A winner's row: the winning number over its description.
 */
public class ShowWinnerViewItemAdapter extends ShowViewItemAdapter<Winner> {

    public ShowWinnerViewItemAdapter(Context context, List<Winner> items) {
        super(context, items);
    }

    @Override
    protected String title(Winner item) {
        // The number is text, so a query "7" finds "007".
        return item.getWinner_number();
    }

    @Override
    protected String details(Winner item) {
        return item.getWinner_description();
    }
}
