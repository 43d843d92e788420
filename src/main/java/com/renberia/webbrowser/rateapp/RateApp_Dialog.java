/*
 * Shows a star-rating dialog in which the text under the stars follows the chosen rating, and then
 * either closes or sends the user to this app's store page. onCreate reads a counter from the
 * default shared preferences once, binds the views and sets up three listeners. The rating
 * listener only changes the label text. The dismiss view only finishes the activity. The confirm
 * view raises the stored counter, opens the store page and finishes.
 */
package com.renberia.webbrowser.rateapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renberia.webbrowser.R;

public class  RateApp_Dialog extends Activity {
    public RatingBar ratingBar;
    /**
     * Indexes 0 to 4 match whole ratings of one to five stars.
     */
    public String ratingLabels[] = {
        "Bad", "Not Good", "Okay", "Very Good", "Grate !!!"
    };
    public TextView notView, okView, reviewView;
    public SharedPreferences prefs;
    /**
     * Read from "firsttime" only once, in onCreate, so every confirm press in one instance writes
     * the same value of launchCount + 1.
     */
    public int launchCount;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.rating_dailog);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        launchCount = prefs.getInt("firsttime", 0);
        // A tap outside the dialog window finishes the activity, just as the dismiss view does.
        setFinishOnTouchOutside(true);
        ratingBar = findViewById(R.id.rating_1);
        notView = findViewById(R.id.tv_not);
        okView = findViewById(R.id.tv_ok);
        reviewView = findViewById(R.id.tv_review);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                double d1 = rating;

                // Map the rounded star rating to its label
                if (d1 == 0) {
                    reviewView.setText("");
                } else if (d1 < 1.5 && d1 >= 0.5) {
                    reviewView.setText(ratingLabels[0]);
                } else if (d1 < 2.5 && d1 >= 1.5) {
                    reviewView.setText(ratingLabels[1]);
                } else if (d1 < 3.5 && d1 >= 2.5) {
                    reviewView.setText(ratingLabels[2]);
                } else if (d1 < 4.5 && d1 >= 3.5) {
                    reviewView.setText(ratingLabels[3]);
                } else {
                    reviewView.setText(ratingLabels[4]);
                }
            }
        });
        notView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor editor;

                // A counter that reads 2 is left as it is, while a stored 1 becomes 2.
                if (launchCount != 2) {
                    editor = prefs.edit();
                    editor.putInt("firsttime", launchCount + 1);
                    // commit writes at once, so the new count is saved before the store page
                    // opens.
                    editor.commit();

                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(String.format("market://details?id=%s",
                        getPackageName())));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no store app, the same page opens on the web.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // Runs after the store app or the web page has been started.
                finish();
            }
        });
    }
}
