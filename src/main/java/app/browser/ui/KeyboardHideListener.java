/*
 * Editor action listener that hides the soft keyboard when the action comes from an Enter key
 * event in the URL field.
 */
package app.browser.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renberia.webbrowser.Act.MainSceen;

// Hide keyboard
public class KeyboardHideListener implements TextView.OnEditorActionListener {

    public final BrowserFragment browser;

    public KeyboardHideListener(BrowserFragment browserFragment) {
        browser = browserFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Actions from the keyboard's own action button can arrive with a null event; those are
        // skipped, so only an Enter key event hides the keyboard.
        if (keyEvent != null) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly brought it up.
                InputMethodManager imm = (InputMethodManager) MainSceen.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Returning false keeps the default editor action.
                imm.hideSoftInputFromWindow(browser.urlEditText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return false;
    }
}
