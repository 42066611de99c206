/*
 * Drives one MediaPlayer for one clip and keeps its play and pause buttons, seek bar and time
 * labels in step. The source is set first, and the views are set by hand or inflated by attachTo.
 * The MediaPlayer is created lazily on the first play, and a main-thread Runnable refreshes the
 * times every half second while the clip plays. A static field holds the player that started last;
 * starting another player stops it first. pause keeps the position, while stopPlayback and reset
 * release the MediaPlayer so the next play starts from the beginning.
 */
package com.meltavia.announcement.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.Locale;

/**
 * Plays one audio clip with a play and a pause button, a seek bar and elapsed/total time texts.
 * The views are either handed in (feed rows: setPlayButton ... setTotalTimeView) or made by
 * attachTo (the recorder's preview). The player that started last is the shared instance that
 * getInstance().stopPlayback() stops, so only one clip plays at a time.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    /**
     * Starts as a player with no views or source, so getInstance().stopPlayback() can be called
     * before anything has played. Every view access in the methods it reaches is null-checked.
     */
    private static AudioPlayer current = new AudioPlayer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private Uri uri;
    private MediaPlayer mediaPlayer;
    private ImageView playButton;
    private ImageView pauseButton;
    private SeekBar seekBar;
    private TextView runTimeView;
    private TextView totalTimeView;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private View.OnClickListener onPlayClickListener;
    private View.OnClickListener onPauseClickListener;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The updater stops rescheduling itself once playback pauses, completes or is
            // released, so no posted callback keeps running after that.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                showTimes();
                handler.postDelayed(this, 500);
            }
        }
    };

    public static AudioPlayer getInstance() {
        return current;
    }

    public AudioPlayer init(Context context, Uri uri) {
        return setSource(context, uri);
    }

    public AudioPlayer setSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
        return this;
    }

    public AudioPlayer setPlayButton(ImageView playButton) {
        this.playButton = playButton;
        // The player's own play happens before the caller's optional click listener runs.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
                if (onPlayClickListener != null) {
                    onPlayClickListener.onClick(v);
                }
            }
        });
        // Setting either button shows the not-playing state: play visible, pause gone.
        showButtons(false);
        return this;
    }

    public AudioPlayer setPauseButton(ImageView pauseButton) {
        this.pauseButton = pauseButton;
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
                if (onPauseClickListener != null) {
                    onPauseClickListener.onClick(v);
                }
            }
        });
        showButtons(false);
        return this;
    }

    public AudioPlayer setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Seeks only when the user drags and a MediaPlayer exists. Before the first play,
                // dragging moves the bar without affecting playback.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    showTimes();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return this;
    }

    public AudioPlayer setRunTimeView(TextView runTimeView) {
        this.runTimeView = runTimeView;
        return this;
    }

    public AudioPlayer setTotalTimeView(TextView totalTimeView) {
        this.totalTimeView = totalTimeView;
        return this;
    }

    /** Inflates the player's own controls into the container. */
    public AudioPlayer attachTo(ViewGroup container, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_audio_player, container, false);
        container.addView(view);
        setPlayButton((ImageView) view.findViewById(R.id.imgAudioPlay));
        setPauseButton((ImageView) view.findViewById(R.id.imgAudioPause));
        setSeekBar((SeekBar) view.findViewById(R.id.seekBarAudio));
        setRunTimeView((TextView) view.findViewById(R.id.txtAudioRunTime));
        setTotalTimeView((TextView) view.findViewById(R.id.txtAudioTotalTime));
        return this;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnPlayClickListener(View.OnClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    public void setOnPauseClickListener(View.OnClickListener onPauseClickListener) {
        this.onPauseClickListener = onPauseClickListener;
    }

    public void setOnPlayListener(View.OnClickListener onPlayListener) {
        setOnPlayClickListener(onPlayListener);
    }

    public void setOnPauseListener(View.OnClickListener onPauseListener) {
        setOnPauseClickListener(onPauseListener);
    }

    private void play() {
        // Starting this player stops and releases whichever player started last, so only one clip
        // plays at a time.
        if (current != this) {
            current.stopPlayback();
            current = this;
        }
        try {
            // The MediaPlayer is built only when absent: on the first play, or after stopPlayback
            // or an error has released it. A resume after pause reuses it and keeps the position.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(context, uri);
                mediaPlayer.prepare();
                // On completion, the buttons return to play and the times show the final position.
                // The player is kept, so the next tap on play starts the clip again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        showButtons(false);
                        showTimes();
                        if (onCompletionListener != null) {
                            onCompletionListener.onCompletion(mp);
                        }
                    }
                });
                if (seekBar != null) {
                    // The seek bar's scale is milliseconds, so progress values are positions in
                    // the clip.
                    seekBar.setMax(mediaPlayer.getDuration());
                }
            }
            mediaPlayer.start();
            showButtons(true);
            handler.post(progressUpdater);
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + uri, e);
            release();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Runs even when nothing is playing, so the updater never outlives a pause.
        handler.removeCallbacks(progressUpdater);
        showButtons(false);
    }

    public void stopPlayback() {
        // Pausing first stops the updater and resets the buttons. Releasing then drops the clip,
        // so the next play reloads from the URI.
        pause();
        release();
    }

    /** Stops and forgets the clip, keeping the views and listeners for a new source. */
    public void reset() {
        stopPlayback();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // Set to null so that play builds a new player and the updater and showTimes see that
            // nothing is loaded.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showButtons(boolean playing) {
        if (playButton != null) {
            playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }

    private void showTimes() {
        if (mediaPlayer == null) {
            return;
        }
        // One position reading feeds both the seek bar and the elapsed label, so they always
        // agree.
        int position = mediaPlayer.getCurrentPosition();
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        if (runTimeView != null) {
            runTimeView.setText(format(position));
        }
        if (totalTimeView != null) {
            totalTimeView.setText(format(mediaPlayer.getDuration()));
        }
    }

    private static String format(int millis) {
        // Whole seconds, truncated: 125,400 ms becomes "02:05". At 100 minutes or more the minute
        // field widens, for example "100:00".
        int seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
