/*
 * Save button listener for one status image row. It asks for confirmation, then copies the row's
 * file into the app's image folder under the same name, unless that name is already taken there. A
 * successful copy hides the row's save button; a failed copy is reported and the button is left as
 * it was. The cancel button only closes the dialog.
 */
package app.status;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.status.ImagesFragment.ImageAdapter;
import app.status.ImagesFragment.ImageAdapter.ImageViewHolder;

import com.renberia.webbrowser.Act.MainSceen;

import java.io.File;
import java.io.IOException;

public class SaveClickListener implements View.OnClickListener {
    public final ImageAdapter owner;
    public final int position;
    public final ImageViewHolder holder;

    public SaveClickListener(ImageAdapter owner, int position, ImageViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder confirmation = new AlertDialog.Builder(this.owner.activity);

        confirmation.setTitle("Save Image");
        confirmation.setMessage("Save this Image?");

        class ConfSaveListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast t;
                // The file is read from the static ImageAdapter.files when Save is pressed, so it
                // follows whatever list the most recent adapter installed.
                owner.selectedFile = new File(ImageAdapter.files.get(position).getPath());
                String mainpath = owner.selectedFile.toString();
                String thumbs = owner.selectedFile.getName();
                // selectedFile is rebuilt from its own path, so it still names the same file.
                owner.selectedFile = new File(mainpath);
                // Example: a source named a.jpg is saved as imageDir + separator + a.jpg, dropping
                // its source folder.
                String path = MainSceen.imageDir + File.separator + thumbs;
                // An existing target is never overwritten; the user is told and nothing is copied.
                if ((new File(path)).exists()) {
                    t = Toast.makeText(owner.activity, "File Alrady Exits.", Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    t.show();
                } else {
                    try {
                        owner.copyFile(owner.selectedFile, new File(path), owner.activity);
                        t = Toast.makeText(owner.activity, "Picture Saved Successfully.", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        t.show();
                        // After a successful copy this test is true, so the save button ends
                        // hidden, matching what onBindViewHolder shows for saved files.
                        if ((new File(MainSceen.imageDir + File.separator + owner.selectedFile.getName())).exists()) {
                            holder.save.setVisibility(View.GONE);
                        } else {
                            holder.save.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e1) {
                        // A failed copy leaves no empty or partial file behind, and says so. The
                        // button is left unchanged.
                        e1.printStackTrace();
                        new File(path).delete();
                        t = Toast.makeText(owner.activity, "Picture not saved.", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        t.show();
                    }
                }
                // Cancelling here closes the dialog on all three paths: existing file, saved copy
                // and failed copy.
                dialog.cancel();
            }
        }
        confirmation.setPositiveButton("Save", new ConfSaveListener());

        class ConfCancListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
        confirmation.setNegativeButton("Cancle", new ConfCancListener());

        confirmation.show();
    }
}
