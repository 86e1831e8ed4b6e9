// Stand-in for the audio service plugin's AudioService: its running instance, queue, session, flag and notification (obfuscated names).
package com.ryanheise.audioservice;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import java.util.List;

public class AudioService extends Service {
    public static AudioService y;
    public static List B;
    public Session k = new Session();
    public boolean v;

    public static class Session {
        public void e(List queue) {}
    }

    public void n(MediaMetadataCompat metadata) {}

    public Notification j() {
        return new Notification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
