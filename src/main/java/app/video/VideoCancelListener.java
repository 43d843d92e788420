/*
 * Dialog button listener that only cancels the dialog; the Video_Play reference it stores is never
 * read here.
 */
package app.video;

import android.content.DialogInterface;

import com.renberia.webbrowser.VideoPlay.Video_Play;

public class VideoCancelListener implements DialogInterface.OnClickListener {
    public final Video_Play video;

    public VideoCancelListener(Video_Play video) {
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
