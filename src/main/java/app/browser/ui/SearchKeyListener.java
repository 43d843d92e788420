/*
 * Key listener on the URL field that loads what the user typed when Enter is pressed. Text that
 * FileUtils.isUrl accepts is loaded as it is, and anything else becomes a Google search.
 */
package app.browser.ui;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import app.io.FileUtils;

public class SearchKeyListener implements View.OnKeyListener {
    public final BrowserFragment browser;

    public SearchKeyListener(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        if (keyEvent != null) {
            // Only the key-down event of Enter acts, so each press loads once, not again on key
            // up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                browser.urlEditText.requestFocus();
                browser.urlEditText.setCursorVisible(true);
                browser.currentUrl = browser.urlEditText.getText().toString();
                if (FileUtils.isUrl(browser.currentUrl)) {
                    browser.loadUrl();
                } else {
                    browser.currentUrl = "https://www.google.com/search?q=" + Uri.encode(browser.currentUrl);
                    browser.loadUrl();
                }

            }
        }
        // Returns false so the key event still goes on to the field's default handling.
        return false;
    }
}
