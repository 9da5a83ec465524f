package org.ta.easy.utils;

import android.content.Context;
import android.media.MediaPlayer;

import org.ta.easy.R;

/**
 * Plays the sound of each turn of an order, from res/raw.
 */
public class Scoring {
    private final Context mContext;

    public Scoring(Context context) {
        mContext = context;
    }

    public void orderOk() {
        play(R.raw.order_ok);
    }

    public void carOk() {
        play(R.raw.car_ok);
    }

    public void carOnPos() {
        play(R.raw.car_on_pos);
    }

    public void orderCancel() {
        play(R.raw.order_cancel);
    }

    private void play(int sound) {
        MediaPlayer player = MediaPlayer.create(mContext, sound);
        // create answers null where the sound can't be played.
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
