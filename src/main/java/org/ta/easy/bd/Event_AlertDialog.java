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
    private final Button mButton;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private AlertDialog mDialog;

    public Event_AlertDialog(Context context, EventNotification event) {
        mContext = context;
        mEvent = event;
        mButton = new Button(context);
        mButton.setText(android.R.string.ok);
    }

    public void create() {
        mMain.post(() -> {
            mDialog = new AlertDialog.Builder(mContext).setMessage(mEvent.getText()).setView(mButton)
                    .setCancelable(false).create();
            // The context is the application's, so the dialog needs a window of its own.
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            mDialog.show();
        });
    }

    public Button getButton() {
        return mButton;
    }

    public void close() {
        mDialog.dismiss();
    }
}
