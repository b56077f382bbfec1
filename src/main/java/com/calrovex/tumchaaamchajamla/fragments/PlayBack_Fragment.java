/*
 * Builds a small UI in code, then passes the URL from its arguments to a single MediaPlayer that
 * prepares asynchronously. The prepared flag carries the shared state: the prepared listener sets
 * it and enables the button, the error listener clears it and disables the button, and the click
 * handler ignores taps until it is set. onDestroyView releases the player and nulls it, and the
 * click handler's null check covers any tap after that. Each new view creates a fresh player.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

/**
 * Dialog that plays a chat audio attachment from its URL. Playback starts once the audio is
 * prepared; the button pauses and resumes it, and closing the dialog stops and releases the
 * player.
 */
public class PlayBack_Fragment extends DialogFragment {

    /**
     * Bundle key under which newInstance stores the URL and onCreateView reads it back.
     */
    private static final String ARG_URL = "url";

    MediaPlayer mediaPlayer;
    FontTextView txt_Status;
    FontButton btn_PlayPause;
    /**
     * Set only once preparation finishes, because start and pause are valid on a MediaPlayer only
     * after that.
     */
    boolean prepared = false;

    public PlayBack_Fragment() {
    }

    /**
     * Returns a new dialog for the given audio URL.
     */
    public PlayBack_Fragment newInstance(String url) {
        // Builds a separate fragment; the one this method is called on is left unchanged.
        PlayBack_Fragment fragment = new PlayBack_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Converts 16dp to pixels, for example 32px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        txt_Status = new FontTextView(getActivity());
        txt_Status.setText("Loading audio...");
        txt_Status.setGravity(Gravity.CENTER);
        layout.addView(txt_Status, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        btn_PlayPause = new FontButton(getActivity());
        btn_PlayPause.setText("Pause");
        // Kept disabled until onPrepared runs, so a tap cannot reach an unprepared player.
        btn_PlayPause.setEnabled(false);
        layout.addView(btn_PlayPause, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        btn_PlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also returns early after an error, or after onDestroyView has released the
                // player.
                if (mediaPlayer == null || !prepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    txt_Status.setText("Paused");
                    btn_PlayPause.setText("Play");
                } else {
                    mediaPlayer.start();
                    txt_Status.setText("Playing");
                    btn_PlayPause.setText("Pause");
                }
            }
        });

        // With no arguments set, the URL passed on is null.
        startPlayback(getArguments() != null ? getArguments().getString(ARG_URL) : null);
        return layout;
    }

    private void startPlayback(String url) {
        System.out.println("PlayBack_Fragment url = " + url);
        mediaPlayer = new MediaPlayer();
        // Audio attributes must be set before preparing to apply to this stream.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Starting here, and not straight after prepareAsync, avoids calling start while
                // the player is still preparing.
                mp.start();
                txt_Status.setText("Playing");
                btn_PlayPause.setText("Pause");
                btn_PlayPause.setEnabled(true);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Play starts the recording again from the beginning.
                txt_Status.setText("Finished");
                btn_PlayPause.setText("Play");
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                txt_Status.setText("Unable to play this audio.");
                btn_PlayPause.setEnabled(false);
                // Returning true marks the error as handled, so onCompletion is not called
                // afterwards.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Returns at once; the result arrives later through the prepared or error listener.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Exceptions thrown right away by setDataSource or prepareAsync end here, and the
            // button stays disabled.
            e.printStackTrace();
            txt_Status.setText("Unable to play this audio.");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            // Frees the player's native resources. Nulling the field makes the click guard return
            // early if a tap still arrives.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
