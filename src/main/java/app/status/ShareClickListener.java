/*
 * Share button listener for one status image row. It sends the row's file through a system
 * chooser, together with a promotional text from resources and a store address built from the
 * package name.
 */
package app.status;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import app.status.ImagesFragment.ImageAdapter;

import com.renberia.webbrowser.R;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final ImageAdapter owner;
    public final int position;

    public ShareClickListener(ImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String fileName = ImageAdapter.files.get(position).getPath();
        Uri uri;
        //\\ Share Image
        final File file = new File(fileName);
        uri = (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) ? FileProvider.getUriForFile(owner.activity, owner.activity.getPackageName() + ".provider", file) :  Uri.parse("file://" + fileName);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, owner.activity.getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id="+owner.activity.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        owner.activity.startActivity(Intent.createChooser(intent, "Share Image "));
    }
}
