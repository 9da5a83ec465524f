package org.ta.easy.utils;

import android.os.Handler;

/**
 * While active, calls onTick on the handler's thread at once and then every delay ms, as long as
 * keepRunning() holds.
 */
public abstract class ManageTimer {
    private final Handler mHandler;
    private final long mDelay;
    private volatile boolean mActive;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mActive && keepRunning()) {
                onTick(mHandler);
                mHandler.postDelayed(this, mDelay);
            }
        }
    };

    public ManageTimer(Handler handler, long delay) {
        mHandler = handler;
        mDelay = delay;
    }

    public abstract void onTick(Handler handler);

    public abstract boolean keepRunning();

    public void onStart() {
        mActive = true;
        mHandler.post(mTick);
    }

    public void onStop() {
        mActive = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isActive() {
        return mActive;
    }
}
