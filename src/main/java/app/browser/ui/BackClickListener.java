/*
 * Toolbar navigation listener that pops the top entry off the back stack of the given
 * BookmarkHistoryFragment's fragment manager.
 */
package app.browser.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final BookmarkHistoryFragment fragment;
    public BackClickListener(BookmarkHistoryFragment fragment)
    {
        this.fragment = fragment;
    }


    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
