package org.ta.easy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * A service that binds with the binder of getBinder().
 */
public abstract class ExtendService extends Service {

    public abstract Binder getBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return getBinder();
    }
}
