/*
 * Focus listener that makes the URL field's text selectable and shows its cursor when the field
 * gains focus; losing focus changes nothing.
 */
package app.browser.ui;

import android.view.View;

// Select the edit text on focus change
public class UrlFocusListener implements View.OnFocusChangeListener {
    public final BrowserFragment browser;

    public UrlFocusListener(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            browser.urlEditText.setTextIsSelectable(true);
            browser.urlEditText.requestFocus();
            browser.urlEditText.setCursorVisible(true);
        }
    }
}
