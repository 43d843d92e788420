/*
 * Shares one status video through the system chooser. A click reads the row's source path and
 * wraps it in a content URI under the app's FileProvider authority. It sends that URI as an mp4
 * stream, with the app's share message and a store link built from the package name as text.
 */
package app.status;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.renberia.webbrowser.R;

import java.io.File;

public class ShareVideoListener implements View.OnClickListener {

    public final VideosFragment.StatusAdapter adapter;
    public final int position;

    public ShareVideoListener(VideosFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final String source = adapter.items.get(position).source;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_TEXT, adapter.fragment.getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + adapter.fragment.getActivity().getPackageName());
        // getUriForFile throws IllegalArgumentException when the path is outside the roots
        // configured for this authority.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.fragment.getActivity(), "com.renberia.webbrowser.provider", new File(source)));
        // The chooser asks the user each time instead of reusing a default app.
        adapter.fragment.startActivity(Intent.createChooser(intent, "Share Using"));
    }
}
