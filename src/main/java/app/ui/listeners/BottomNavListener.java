package app.ui.listeners;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renberia.webbrowser.Act.MainSceen;

/**
 * Holds the screen only; this class adds no methods of its own.
 */
public class BottomNavListener implements BottomNavigationView.b_2 {
    public final MainSceen screen;
    public BottomNavListener(MainSceen screen) {
        this.screen = screen;
    }
}
