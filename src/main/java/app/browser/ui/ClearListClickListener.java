/*
 * Click handler that asks the image list to clear itself by sending message code 1 to
 * ImageListFragment's static handler, or shows a toast when there are no image files.
 */
package app.browser.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

public class ClearListClickListener implements View.OnClickListener {
    public final ImageListFragment fragment;

    public ClearListClickListener(ImageListFragment imageListFragment) {
        this.fragment = imageListFragment;
    }

    @Override
    public void onClick(View view) {
        if (ImageListFragment.imageFiles.size() > 0) {
            // If the handler is not set, a click while files are present does nothing.
            if (ImageListFragment.handler != null) {
                Message msg = new Message();
                msg.what = 1;
                ImageListFragment.handler.sendMessage(msg);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "List is already empty", Toast.LENGTH_SHORT).show();
        }
    }
}
