/*
 * Click listener for one status image that opens a full-screen viewer activity, passing the file's
 * path as "Pic" and the row index as "pos". It sets the viewer's static viewMode to 1 before
 * starting it. The path is read from the adapter's static file list, not from the adapter
 * instance.
 */
package app.status;

import android.content.Intent;
import android.view.View;

import app.status.ImagesFragment.ImageAdapter;

import com.renberia.webbrowser.Whatsapp.ImageViewActi;

public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter owner;
    public final int position;

    public ImageClickListener(ImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageViewActi.viewMode = 1;
        owner.activity.startActivity(new Intent(owner.activity, ImageViewActi.class)
            .putExtra("Pic", ImageAdapter.files.get(position).getPath())
            .putExtra("pos", position));
    }
}
