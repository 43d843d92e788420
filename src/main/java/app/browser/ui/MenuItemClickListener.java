/*
 * Menu listener for the browser's popup menu that dispatches on the clicked item's id. Adding a
 * bookmark checks the URL against the JSON list saved under the "duplicate_bookmark" preference,
 * inserts the page into the bookmark database when it is new, and writes the updated in-memory
 * list back. The bookmark and history items post code 1 to handlers held by MainSceen. Sharing and
 * rating start activities, refresh reloads the static web view, and every click is reported as
 * handled.
 */
package app.browser.ui;

import androidx.appcompat.widget.PopupMenu;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;
import com.renberia.webbrowser.rateapp.RateApp_Dialog;


// Handle the clicked item in browser menu
// Action depends upon the id of clicked item
public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BrowserFragment browser;

    public MenuItemClickListener(BrowserFragment browserFragment) {
        browser = browserFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

            switch (menuItem.getItemId()) {
                case R.id.add_to_bookmark:  // Add current page to your bookmarks
                    // Nothing happens without a page URL or a current activity, since both the
                    // toast and the preferences need that activity.
                    if (browser.pageUrl != null && MainSceen.currentActivity != null) {
                        // The saved list is read only when the in-memory list already has entries;
                        // when it is empty, the page is inserted with no duplicate check.
                        if (!browser.bookmarks.isEmpty()) {
                            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MainSceen.currentActivity);
                            Gson gson = new Gson();
                            String json = mPrefs.getString("duplicate_bookmark", "");
                            // BookmarkListTypeToken gives Gson the raw List type, so JSON strings
                            // come back as String values that contains can compare with pageUrl.
                            browser.savedBookmarks = gson.fromJson(json, new BookmarkListTypeToken(browser).getType());
                        }
                        if (browser.bookmarks.isEmpty()) {
                            browser.bookmarkDatabase.insertBookmark(browser.pageTitle, browser.pageUrl, BrowserFragment.drawableToBytes(browser.favicon));
                            Toast.makeText(MainSceen.currentActivity, "Bookmark add successfully", Toast.LENGTH_SHORT).show();
                            browser.bookmarks.add(browser.pageUrl);
                        } else {
                            if (browser.savedBookmarks.contains(browser.pageUrl)) {
                                Toast.makeText(MainSceen.currentActivity, "Bookmark already exist..", Toast.LENGTH_SHORT).show();
                            } else {
                                browser.bookmarkDatabase.insertBookmark(browser.pageTitle, browser.pageUrl, BrowserFragment.drawableToBytes(browser.favicon));
                                Toast.makeText(MainSceen.currentActivity, "Bookmark add successfully", Toast.LENGTH_SHORT).show();
                                browser.bookmarks.add(browser.pageUrl);
                            }
                        }
                        // commit saves synchronously, so the stored list includes the URL just
                        // added before the next click reads it.
                        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MainSceen.currentActivity);
                        SharedPreferences.Editor editor = mPrefs.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(browser.bookmarks);
                        editor.putString("duplicate_bookmark", json);
                        editor.commit();
                    }
                    break;


                case R.id.bookmark: // Show saved bookmarks
                    if (MainSceen.bookmarkHandler != null) {
                        // Clearing the flag makes BookmarkFragment show its toolbar the next time
                        // its view is created.
                        MainSceen.bookmarkOpened = false;
                        Message msg = new Message();
                        msg.what = 1;
                        MainSceen.bookmarkHandler.sendMessage(msg);
                    }
                    break;
                case R.id.history:  // Show history
                    // As with bookmarks, the flag is cleared before code 1 is posted to the
                    // history handler; if that handler is not set, the item does nothing.
                    if (MainSceen.historyHandler != null) {
                        MainSceen.bookmarkOpened = false;
                        Message msg2 = new Message();
                        msg2.what = 1;
                        MainSceen.historyHandler.sendMessage(msg2);

                    }
                    break;
                case R.id.shareapp:  // Share the app
                    try {
                        // The share text is a recommendation line plus the app's store link. Any
                        // exception from building or starting the chooser is caught, so the menu
                        // still returns normally.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "HD Video Downloader");
                        String shareMessage = "\nLet me recommend you this application\n\n";
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.renberia.webbrowser" + "\n\n";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        browser.startActivity(Intent.createChooser(shareIntent, "choose one"));
                    } catch (Exception e) {
                    }

                    break;
                case R.id.rateApp:  // Rate the app
                    {
                    // The rate dialog activity is started from MainSceen.currentActivity rather
                    // than from the fragment.
                    MainSceen.currentActivity.startActivity(new Intent(MainSceen.currentActivity, RateApp_Dialog.class));
                    }
                    break;
                case R.id.refresh:
                    // webView is static on BrowserFragment; when it is null, refresh does nothing.
                    if (BrowserFragment.webView != null) {
                        BrowserFragment.webView.reload();

                    }
                    break;
            }
        // True marks the click as consumed for every item, including ids that match no case.
        return true;
    }
}
