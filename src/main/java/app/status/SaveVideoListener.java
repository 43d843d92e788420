/*
 * Asks for confirmation, then copies one status video into the app's download directory. The
 * positive button resolves the file at this position, stores it in the adapter's shared
 * selectedFile field and builds the target path from MainSceen.downloadDir plus the file name. It
 * then either reports an existing copy or copies with the adapter's copyFile, showing a centered
 * toast for each outcome and updating the row's save button. The negative button only dismisses
 * the dialog.
 */
package app.status;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;


import com.renberia.webbrowser.Act.MainSceen;

import java.io.File;
import java.io.IOException;

public class SaveVideoListener implements View.OnClickListener {

    public final VideosFragment.StatusAdapter adapter;
    public final int position;
    /**
     * Row view holder whose save button is hidden once a copy exists in the download directory.
     */
    public final VideosFragment.StatusAdapter.StatusViewHolder holder;

    public SaveVideoListener(VideosFragment.StatusAdapter adapter, int position, VideosFragment.StatusAdapter.StatusViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.fragment.getActivity());
        dialog.setTitle("Save Video");
        dialog.setMessage("Save this Video?");
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // selectedFile lives on the shared adapter, so each confirmed save overwrites it
                // with this row's file.
                adapter.selectedFile = new File(adapter.files.get(position).getPath());
                String str = adapter.selectedFile.toString();
                String fileName = adapter.selectedFile.getName();
                adapter.selectedFile = new File(str);
                StringBuilder destinationPath = new StringBuilder();
                destinationPath.append(MainSceen.downloadDir);
                destinationPath.append(File.separator);
                // Only the file name is kept: a source /x/y/a.mp4 with downloadDir D gives
                // D/a.mp4, so two sources with the same name map to one target and the second is
                // reported as already present.
                destinationPath.append(fileName);
                File newFile = new File(destinationPath.toString());
                if (newFile.exists()) {
                    Toast toast = Toast.makeText(adapter.fragment.getActivity(), "Video Alrady Exits.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else {
                    try {
                        adapter.copyFile(adapter.selectedFile, new File(destinationPath.toString()), adapter.fragment.getActivity());
                        Toast toast2 = Toast.makeText(adapter.fragment.getActivity(), "Video Saved Successfully.", Toast.LENGTH_SHORT);
                        toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast2.show();
                        // Checks the disk again after the copy, so the button is hidden only if
                        // the file really appears at the target.
                        if (new File(MainSceen.downloadDir + File.separator + adapter.selectedFile.getName()).exists()) {
                            holder.save.setVisibility(View.GONE);
                        } else {
                            holder.save.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e2) {
                        // A failed copy leaves no empty or partial file behind, and says so.
                        e2.printStackTrace();
                        newFile.delete();
                        Toast toast3 = Toast.makeText(adapter.fragment.getActivity(), "Video not saved.", Toast.LENGTH_SHORT);
                        toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast3.show();
                    }
                }
                // Runs after every outcome, existing, copied or failed, so the dialog always
                // closes.
                dialog.cancel();
            }
        };
        dialog.setPositiveButton("Save", onClickListener);
        DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        dialog.setNegativeButton("Cancle", onClickListener2);
        dialog.show();
    }
}
