/*
 * Handler callback that reacts only to messages whose what is 1. It resets what to 0 and shows a
 * non-cancelable confirmation dialog built on the adapter's context. The dialog's Yes button hands
 * the adapter to DeleteAllListener, and No only cancels.
 */
package app.browser.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

public class DeleteHandler implements Handler.Callback {
    public final ImageListFragment.ImageAdapter owner;

    public DeleteHandler(ImageListFragment.ImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            message.what = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setTitle("Delete!");
            builder.setTitle("Are you sure you want to clear list?");
            builder.setMessage("Click yes to delete all images!")
                .setCancelable(false)
                .setPositiveButton("Yes", new DeleteAllListener(owner))
                .setNegativeButton("No", new CancelListener(owner));
            //Creating dialog box
            AlertDialog alert = builder.create();

            alert.show();
        }
        // Returning false leaves the message unconsumed by this callback, so the Handler's own
        // handleMessage still runs afterwards.
        return false;
    }
}
