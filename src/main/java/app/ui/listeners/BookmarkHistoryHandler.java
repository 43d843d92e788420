/*
 * Opens a URL in the browser from the bookmark or history lists. On a code 1 message whose obj is
 * the URL string, it closes any visible list screen through the back stack. It then sets
 * MainSceen.launchedFromUri and calls openBrowser on the screen.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;

import app.browser.ui.BookmarkFragment;
import app.browser.ui.HistoryFragment;
import app.browser.ui.BookmarkHistoryFragment;
import app.browser.ui.BrowserFragment;

import com.renberia.webbrowser.Act.MainSceen;

public class BookmarkHistoryHandler implements Handler.Callback {
    public final MainSceen screen;
    public BookmarkHistoryHandler(MainSceen screen) {this.screen = screen;}
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            message.what = 0;
            // The obj must be a String, or this cast throws ClassCastException.
            String urldata = (String) message.obj;
            // For each of bookmarkhistory, history and bookmark that is visible,
            // fragmentManager.popBackStack() is called once before the browser opens.
            BookmarkHistoryFragment bookmarkHistoryFragment = (BookmarkHistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("bookmarkhistory");
            if (bookmarkHistoryFragment != null && bookmarkHistoryFragment.isVisible()) {
                MainSceen.fragmentManager.popBackStack();
            }
            // popBackStack only queues the pop, so these lookups still see the fragments as they
            // were before the pop above.
            HistoryFragment historyFragment = (HistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("history");
            BookmarkFragment bookmarkFragment = (BookmarkFragment) screen.getSupportFragmentManager().findFragmentByTag("bookmark");
            if (historyFragment != null && historyFragment.isVisible()) {
                MainSceen.fragmentManager.popBackStack();
            }
            if (bookmarkFragment != null && bookmarkFragment.isVisible()) {
                MainSceen.fragmentManager.popBackStack();
            }
            // If the browser is already showing, the URL is also forwarded to loadUrlHandler as a
            // code 1 message.
            BrowserFragment fragment = (BrowserFragment) screen.getSupportFragmentManager().findFragmentByTag("browser");
            if (fragment != null && fragment.isVisible()) {
                if (MainSceen.loadUrlHandler != null) {
                    Message newMessage = new Message();
                    newMessage.what = 1;
                    newMessage.obj = urldata;
                    MainSceen.loadUrlHandler.sendMessage(newMessage);
                }
            }
            // The browser is opened with the URL, an empty title and false, whether or not it was
            // already showing.
            MainSceen.launchedFromUri = true;
            screen.openBrowser(urldata,"",false);
        }
        return false;
    }
}
