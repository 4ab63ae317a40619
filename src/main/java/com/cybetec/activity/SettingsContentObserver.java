/*
 * Watches settings changes and reports changes in the music stream's volume as broadcasts. The
 * constructor records the starting volume. Each onChange compares the current level against it,
 * then sends VOL_DEC or VOL_INC and stores the new level. A change that leaves the music volume
 * the same sends nothing.
 */
package com.cybetec.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

public class SettingsContentObserver extends ContentObserver {

    private static final String TC_VOLDEC = "com.tv.jtcywzgl.xm.VOL_DEC";
    private static final String TC_VOLINC = "com.tv.jtcywzgl.xm.VOL_INC";

    Context context;

    public SettingsContentObserver(Context c, Handler handler) {
          super(handler);
          context=c;

          AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
          // Seeds the baseline so the first onChange compares against the volume at construction
          // time.
          previousVolume=audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications() {
         return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
          super.onChange(selfChange);

          AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
          int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

          // A positive delta means the volume went down; for example, from 7 to 5 gives delta 2
          // and VOL_DEC.
          int delta=previousVolume-currentVolume;

          if(delta>0)
          {
                Log.e("+++++++++++++++", "Decreased");
                previousVolume=currentVolume;
                try {
                 Intent i = new Intent();
                 i.setAction(TC_VOLDEC);
                 context.sendBroadcast(i);
                } catch (Exception ex) {
                 ex.printStackTrace();
                }
          }
          else if(delta<0)
          {
             Log.e("+++++++++++++++++", "Increased");
             previousVolume=currentVolume;
             try {
              Intent i = new Intent();
              i.setAction(TC_VOLINC);
              context.sendBroadcast(i);
             } catch (Exception ex) {
              ex.printStackTrace();
             }
          }

    }

    /**
     * Last music-stream volume seen. It is updated only when a change is broadcast.
     */
    int previousVolume;
}
