package romy.card;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import romy.card.activity.RomyUserWelcome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does and reads on the screens, for the tests.
 */
final class Ui {

    private Ui() {
    }

    /**
     * The main screen, reached from the launcher on a fresh install: the first download is done.
     */
    static RomyUserWelcome mainScreen() throws InterruptedException {
        return Host.follow(Host.launch().get(), RomyUserWelcome.class);
    }

    /**
     * The fragment of the page that the activity's pager shows.
     */
    static Fragment page(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Taps the tab and lets a tenth of a second pass, less than the second after which a page
     * loads its list.
     */
    static void tapTab(Activity activity, int position) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void showTab(Activity activity, int position) throws InterruptedException {
        tapTab(activity, position);
        Host.settle();
    }

    /**
     * The rows of the list with that id on the shown page, each as its lines joined by " | ".
     */
    static List<String> rows(FragmentActivity activity, int listId) {
        ListView list = (ListView) page(activity).getView().findViewById(listId);
        List<String> rows = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(text(adapter.getView(i, null, list)));
        }
        return rows;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace("\n", " | ");
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            line.append(line.length() > 0 ? " | " : "").append(text(((ViewGroup) view).getChildAt(i)));
        }
        return line.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row of the list with that id on the shown page.
     */
    static void click(FragmentActivity activity, int listId, int position) {
        shadowOf((ListView) page(activity).getView().findViewById(listId)).performItemClick(position);
    }

    /**
     * Types the query into the toolbar's search box, as the user does letter by letter.
     */
    static void search(Activity activity, String query) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
        searchView.setQuery(query, false);
    }

    /**
     * Types the query and checks that the list with that id comes to show just those rows.
     */
    static void searchShows(FragmentActivity activity, int listId, String query, List<String> rows) throws InterruptedException {
        search(activity, query);
        assertTrue(query + " should show " + rows, await(() -> rows(activity, listId).equals(rows)));
    }

    /**
     * Picks "Actualiser" in the toolbar's menu and waits for the reload.
     */
    static void refresh(Activity activity) throws InterruptedException {
        tapRefresh(activity);
        Host.settle();
    }

    static void tapRefresh(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_actualise, 0));
    }

    /**
     * Lets the main thread run until the condition holds (the search filter works on its own
     * thread), for at most ten seconds.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }
}
