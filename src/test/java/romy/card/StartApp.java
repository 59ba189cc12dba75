/*
 * Starts the app the way Android would, follows the launcher to the main screen and prints that
 * screen as indented text. The activity printer covers the toolbar, the tabs and the visible page;
 * the view printer walks the view tree, using Ui.text to flatten each list row.
 */
package romy.card;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import romy.card.activity.RomyUserWelcome;

/**
 * The README's start command, not a test: starts the app under Robolectric as Android would and
 * prints what the screen that it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Host.launch().get();
        // follow builds the activity from the intent the launcher started and settles, so the
        // first download and the page lists are loaded before printing.
        RomyUserWelcome screen = Host.follow(launcher, RomyUserWelcome.class);
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen, "");
    }

    /**
     * Prints the toolbar and the tab strip at the given indent, then the class name of the visible
     * page and that page's views two spaces deeper.
     */
    static void print(FragmentActivity activity, String indent) {
        print(activity.findViewById(romy.card.R.id.tool_bar), indent);
        print(activity.findViewById(romy.card.R.id.tabs), indent);
        Fragment page = Ui.page(activity);
        System.out.println(indent + "-- " + page.getClass().getSimpleName());
        print(page.getView(), indent + "  ");
    }

    static void print(View view, String indent) {
        // A hidden or gone view is skipped along with all of its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // AdapterView is tested before ViewGroup because it is a ViewGroup whose children are only
        // the rows on screen; asking the adapter instead prints every row, one "* " line each, for
        // example "* A | B" for a row holding two TextViews.
        if (view instanceof AdapterView) {
            Adapter rows = ((AdapterView<?>) view).getAdapter();
            // With no adapter set yet the list prints nothing.
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                System.out.println(indent + "* " + Ui.text(rows.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
    }
}
