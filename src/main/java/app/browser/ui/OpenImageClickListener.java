/*
 * Click handler that opens a downloaded image in ImageViewActi, passing the item's file path as
 * "Pic" and its list position as "pos".
 */
package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.renberia.webbrowser.Whatsapp.ImageViewActi;

public class OpenImageClickListener implements View.OnClickListener {
    public final int position;
    public final ImageListFragment.ImageAdapter adapter;

    public OpenImageClickListener(ImageListFragment.ImageAdapter imageAdapter, int position) {

        this.adapter = imageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The static viewMode is set to 0 before the activity is started, so it already holds that
        // value when the activity is created.
        ImageViewActi.viewMode = 0;
        this.adapter.fragment.getActivity().startActivity(new Intent(this.adapter.fragment.getActivity(), ImageViewActi.class).putExtra("Pic", this.adapter.items.get(this.position).getPath()).putExtra("pos", this.position));
    }
}
