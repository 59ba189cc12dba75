/*
 * A base list adapter. A subclass supplies title() and details(), and getView shows them in
 * Android's two-line row, reusing a recycled row when one is given. all_items holds the list
 * passed in, and shown_items holds the current filter result; both start as that same list.
 * getCount, getItem and getView read only shown_items, while the filter reads all_items, so each
 * new query starts from the full list.
 */
package romy.card.listeview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the Show*ViewItemAdapter classes share: one two-line row per item, a title over its
 * details, and a filter that keeps the items whose shown text contains the query, ignoring case.
 * An empty query shows every item again.
 */
public abstract class ShowViewItemAdapter<T> extends BaseAdapter implements Filterable {

    private Context context;
    private List<T> all_items;
    private List<T> shown_items;

    public ShowViewItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.all_items = items;
        this.shown_items = items;
    }

    /**
     * The row's first line.
     */
    protected abstract String title(T item);

    /**
     * The row's second line.
     */
    protected abstract String details(T item);

    @Override
    public int getCount() {
        return shown_items.size();
    }

    @Override
    public T getItem(int position) {
        return shown_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position in the current filtered list, so it changes whenever a filter
        // runs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(title(item));
        ((TextView) row.findViewById(android.R.id.text2)).setText(details(item));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                String text = ("" + query).toLowerCase();
                List<T> kept = new ArrayList<T>();
                for (T item : all_items) {
                    // Title and details are joined with a newline, so a query cannot match across
                    // them: "painc" does not find title "Pain" with details "complet". An empty
                    // query is contained in every text.
                    if ((title(item) + "\n" + details(item)).toLowerCase().contains(text)) {
                        kept.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // publishResults runs on the UI thread after performFiltering has run on a worker,
                // so the list swap and notifyDataSetChanged happen on the thread the ListView
                // reads from.
                shown_items = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
