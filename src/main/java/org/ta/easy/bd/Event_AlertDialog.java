package org.ta.easy.bd;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;

/**
 * A dialog with an event's text and one button, over whatever is on the screen. Its methods may be
 * called from any thread: the dialog itself is made and shown on the main thread.
 */
public class Event_AlertDialog {
    private final Context mContext;
    private final EventNotification mEvent;
    private final Button mBut1;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private AlertDialog mDialog;

    public Event_AlertDialog(Context context, EventNotification event) {
        mContext = context;
        mEvent = event;
        mBut1 = new Button(context);
        mBut1.setText(android.R.string.ok);
    }

    public void create() {
        mMain.post(() -> {
            mDialog = new AlertDialog.Builder(mContext).setMessage(mEvent.getText()).setView(mBut1)
                    .setCancelable(false).create();
            // The context is the application's, so the dialog needs a window of its own.
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            mDialog.show();
        });
    }

    public Button getBut1() {
        return mBut1;
    }

    public void close() {
        mDialog.dismiss();
    }
}
