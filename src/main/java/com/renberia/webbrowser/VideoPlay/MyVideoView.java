/*
 * Wraps VideoView so that start and pause each notify one registered PlayPauseListener after the
 * superclass call, letting other code follow the play state without polling. With no listener set,
 * both calls behave as in VideoView.
 */
package com.renberia.webbrowser.VideoPlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    public PlayPauseListener mListener;

    public MyVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void pause() {
        super.pause();
        if (this.mListener != null) {
            this.mListener.onVideoPause();
        }
    }

    public void setOnPlayPauseListener(PlayPauseListener playPauseListener) {
        this.mListener = playPauseListener;
    }

    public void start() {
        super.start();
        if (this.mListener != null) {
            this.mListener.onVideoPlay();
        }
    }

    public interface PlayPauseListener {
        void onVideoPause();

        void onVideoPlay();
    }
}
