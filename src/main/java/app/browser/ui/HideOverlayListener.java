/*
 * Click handler that hides the browser fragment's static overlay layout; the constructor argument
 * is unused.
 */
package app.browser.ui;

import android.view.View;

// Hide the overlay layout
public class HideOverlayListener implements View.OnClickListener {
    public HideOverlayListener(BrowserFragment browserFragment) {
    }

    @Override
    public void onClick(View view) {
        BrowserFragment.overlayLayout.setVisibility(View.GONE);
    }
}
