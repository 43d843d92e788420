/*
 * Runnable that rebuilds the browser fragment's download list view from the static downloadList.
 */
package app.browser.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.list.VideoAdapter;

import com.renberia.webbrowser.Act.MainSceen;

public class DownloadListUpdater implements Runnable {

    public final BrowserFragment browser;

    public DownloadListUpdater(BrowserFragment browserFragment) {
        browser = browserFragment;
    }

    @Override
    public void run() {
        // Update the download list, show empty screen when there is nothing to list

        if (!BrowserFragment.downloadList.isEmpty())
        {
            // With items present, the download button is rewired to make the overlay layout
            // visible; with none, the fragment's empty view is shown instead.
            BrowserFragment.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrowserFragment.overlayLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        else
        {
            browser.showEmpty();
        }

        // The layout manager and a new adapter are set on every run, even for an empty list, so
        // the view always reflects the current downloadList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainSceen.currentActivity, 1);
        browser.recyclerView.setLayoutManager(gridLayoutManager);

        RecyclerView.Adapter listAdapter = new VideoAdapter(MainSceen.currentActivity, BrowserFragment.downloadList);
        browser.recyclerView.setAdapter(listAdapter);
        // Clearing the recycled view pool keeps holders bound by a previous adapter from being
        // reused.
        browser.recyclerView.getRecycledViewPool().clear();
        listAdapter.notifyDataSetChanged();
    }
}
