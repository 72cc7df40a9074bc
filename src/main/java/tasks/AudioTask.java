package tasks;

import android.content.Context;
import android.media.AudioManager;

import app.util.GeneralUtils;
import platform.ResultHolder;

/** Fetches the audio service into GeneralUtils.audioManager, then opens the holder. */
public final class AudioTask implements Runnable {
    public final Context context;
    public final int kind;
    public final ResultHolder holder;

    public AudioTask(Context context, int kind, ResultHolder holder) {
        this.context = context;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        GeneralUtils.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        holder.open();
    }
}
