/*
 * Dialog button listener that saves the player's current file into the download folder under the
 * same name, using the player's copyFile. An existing file of that name is left untouched and
 * reported. Otherwise the result is shown as a toast, and the dialog is closed on every path.
 */
package app.video;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.VideoPlay.Video_Play;

import java.io.File;
import java.io.IOException;

public class VideoSaveListener implements DialogInterface.OnClickListener {
    public final Video_Play video;

    public VideoSaveListener(Video_Play video) {
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast t;
        String mainpath = video.currentFile.toString();
        String thumbs = video.currentFile.getName();
        // currentFile is replaced by a File built from its own path, so it still names the same
        // file.
        video.currentFile = new File(mainpath);

        // Example: a current file named clip.mp4 targets downloadDir + separator + clip.mp4.
        String path = MainSceen.downloadDir + File.separator + thumbs;

        if ((new File(path)).exists()) {
            // The player object serves as the Context for every toast shown here.
            t = Toast.makeText(video, "Video Alrady Exits.", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            t.show();
        } else {
            try {
                video.copyFile(video.currentFile, new File(path), video);
                t = Toast.makeText(video, "Video Saved Successfully.", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                t.show();
            } catch (IOException e1) {
                // A failed copy leaves no empty or partial file behind, and says so.
                e1.printStackTrace();
                new File(path).delete();
                t = Toast.makeText(video, "Video not saved.", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                t.show();
            }
        }
        dialog.cancel();
    }

}
