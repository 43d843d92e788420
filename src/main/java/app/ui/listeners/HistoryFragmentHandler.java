/*
 * Opens the history screen. A code 1 message replaces the content of the rep_bookmark_fragment
 * container with a new HistoryFragment and records the change on the back stack, so back restores
 * the previous view. The bookmark and status screens use this same container, so only one of them
 * shows at a time.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.os.Handler;
import android.os.Message;

import app.browser.ui.HistoryFragment;

import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

public class HistoryFragmentHandler implements Handler.Callback {
    public final MainSceen screen;
    public HistoryFragmentHandler(MainSceen screen) {this.screen = screen;}
    @Override
    public boolean handleMessage(Message message) {
        // Each code 1 message adds a new HistoryFragment under the tag "history", the same tag
        // the bookmark history handler looks up.
        if (message.what == 1) {
            message.what = 0;
            FragmentManager manager = MainSceen.fragmentManager;
            FragmentTransaction transaction = manager.beginTransaction();
            HistoryFragment historyFragment = new HistoryFragment();
            transaction.replace(R.id.rep_bookmark_fragment, historyFragment, "history");
            // fragment-open transition
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("history");
            transaction.commit();
        }
        return false;
    }
}
