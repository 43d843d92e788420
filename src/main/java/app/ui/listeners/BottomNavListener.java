/*
 * Passes bottom navigation bar selections on to a new NavItemSelectedListener, built around this
 * listener for each selection.
 */
package app.ui.listeners;

import android.view.MenuItem;

import app.navigation.NavItemSelectedListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renberia.webbrowser.Act.MainSceen;

/**
 * The bottom bar's selection listener; NavItemSelectedListener holds its item switch.
 */
public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainSceen screen;
    public BottomNavListener(MainSceen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The null fills the first argument of onMenuItemSelected. A true result tells the bar to
        // show the item as selected.
        return new NavItemSelectedListener(this).onMenuItemSelected(null, item);
    }
}
