/*
 * Wraps one MediaPlayer and turns its callbacks and control calls into PlayerListener events while
 * tracking a state code: 0 initially and after release, 1 prepared, 2 playing, 3 paused, 4
 * stopped, 5 completed. load posts reset, setDataSource and prepareAsync to dispatcher 1.
 * onPrepared then marks the player prepared, after which onStart can play and begin a 500 ms
 * progress loop on dispatcher 2. Pausing, stopping, completion, release and errors with no
 * listener cancel that loop. The control methods catch IllegalStateException and pass their own
 * code and the stack trace to onMessage.
 */
package sg.bigo.ads.core.player.media;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class MediaPlayerWrapper implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    int state = 0;
    private boolean startNotified = false;
    @Nullable
    PlayerListener listener;
    /**
     * Set only by onPrepared and cleared by onRelease. While it is false, onStart refuses to play
     * and onComplete and onPause return 0.
     */
    boolean prepared;

    @NonNull
    MediaPlayer mediaPlayer;
    /**
     * elapsedRealtime when prepareAsync was issued, used by onPrepared to log how long preparation
     * took.
     */
    private long prepareStartTime;
    /** Notifies the listener periodically until the player is paused, stopped or completed. */
    final Runnable progressRunnable = new Runnable() {
        @Override
        public final void run() {
            if (listener != null) {
                listener.onRelease();
            }
            if (!(state == 3 || state == 4 || state == 5)) {
                ThreadDispatcher.postDelayed(2, progressRunnable, 500L);
            }
        }
    };
    /**
     * Set only when MediaPlayer.release succeeds.
     */
    boolean released = false;
    /**
     * Gates onPrepared, onStart and setDataSource: each returns early with a warning while it is
     * false.
     */
    boolean initialized;

    public interface PlayerListener {
        void onComplete();

        boolean onError2(int what, int extra);

        boolean onInfo2(int what);

        void onMessage(int code, String message);

        void onPause();

        void onPlay();

        void onPrepared2(MediaPlayer player);

        void onRelease();

        void onStart();

        void onStop();

        void onVideoSizeChanged2();
    }

    public MediaPlayerWrapper() {
        mediaPlayer = new MediaPlayer();
        // The wrapper registers itself for all six callbacks, so every player event passes through
        // the overrides below.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // With a listener, its answer decides whether the error counts as handled, and the
        // progress loop is not cancelled here. Without one, the loop is cancelled and true is
        // returned, which tells MediaPlayer not to follow up with onCompletion.
        if (listener != null) {
            return listener.onError2(what, extra);
        }
        ThreadDispatcher.cancel(progressRunnable);
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        if (listener != null) {
            return listener.onInfo2(what);
        }
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // A prepared callback that arrives before initialized is true is ignored, leaving prepared
        // false so onStart will refuse.
        if (!initialized) {
            Logger.warn(StringCipher.decode(""), StringCipher.decode(""));
            return;
        }
        state = 1;
        prepared = true;
        Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(SystemClock.elapsedRealtime() - prepareStartTime)));
        if (listener != null) {
            listener.onPrepared2(player);
        }
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged2();
        }
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(percent)));
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        ThreadDispatcher.cancel(progressRunnable);
        if (listener != null) {
            // The state becomes 5 only when a listener exists. Without one, the loop is still
            // cancelled but the state code stays as it was.
            state = 5;
            listener.onComplete();
        }
    }

    public final boolean onStop() {
        try {
            mediaPlayer.stop();
            // The loop is cancelled and the state set to 4 only after stop returns. If stop
            // throws, the state is unchanged, code 6 goes to onMessage and false is returned.
            ThreadDispatcher.cancel(progressRunnable);
            state = 4;
            Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
            if (listener != null) {
                listener.onStop();
            }
            return true;
        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onMessage(6, Log.getStackTraceString(e));
            }
            Logger.error(1, StringCipher.decode(""), StringCipher.decode("") + e.getMessage());
            return false;
        }
    }

    public final void onRelease() {
        try {
            // released is set and the loop cancelled only if release succeeds, but state and
            // prepared are reset either way. Later onStart, onComplete and onPause calls therefore
            // see an unprepared player.
            mediaPlayer.release();
            released = true;
            ThreadDispatcher.cancel(progressRunnable);
        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onMessage(7, Log.getStackTraceString(e));
            }
            Logger.error(0, StringCipher.decode(""), StringCipher.decode(""));
        }
        this.state = 0;
        prepared = false;
        Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
    }

    public final int onComplete() {
        try {
            // Returns MediaPlayer.getDuration in milliseconds once prepared. Before that, or on
            // IllegalStateException (code 8), it returns 0.
            if (!prepared) {
                Logger.error(0, StringCipher.decode(""), StringCipher.decode(""));
                return 0;
            }
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onMessage(8, Log.getStackTraceString(e));
            }
            Logger.error(0, StringCipher.decode(""), StringCipher.decode(""));
            return 0;
        }
    }

    public final void load(final String str) {
        // An empty path is only logged. Otherwise reset, setDataSource and prepareAsync run later
        // on dispatcher 1, so load returns before any of them happen.
        if (StringUtils.isEmpty((CharSequence) str)) {
            Logger.error(0, StringCipher.decode(""), StringCipher.decode(""));
        } else {
            ThreadDispatcher.post(1, new Runnable() {
                @Override
                public final void run() {
                    if (setDataSource(str)) {
                        // prepareAsync is issued only when the data source was set.
                        onVideoSizeChanged2();
                    }
                }
            });
        }
    }

    public final boolean setMuted(boolean z) {
        try {
            // Unmuting sets volume 1.0 on both channels and muting sets both to 0. The argument is
            // returned unchanged even when setVolume throws (code 14).
            if (!z) {
                this.mediaPlayer.setVolume(1.0f, 1.0f);
            } else {
                this.mediaPlayer.setVolume(0.0f, 0.0f);
            }
        } catch (IllegalStateException e) {
            if (this.listener != null) {
                this.listener.onMessage(14, Log.getStackTraceString(e));
            }
            Logger.error(1, StringCipher.decode(""), StringCipher.decode("") + e.getMessage());
        }
        return z;
    }

    public final boolean onStart() {
        try {
            if (!this.prepared || !this.initialized) {
                Logger.warn(StringCipher.decode(""), StringCipher.decode(""));
                return false;
            } else if (this.mediaPlayer.isPlaying()) {
                Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                return true;
            } else {
                this.mediaPlayer.start();
                // Makes listener.onStart fire only on the first successful start, while onPlay
                // fires on every one.
                if (!this.startNotified) {
                    this.startNotified = true;
                    if (this.listener != null) {
                        this.listener.onStart();
                    }
                }
                this.state = 2;
                Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                // Cancelling before posting keeps a single copy of the progress loop when start is
                // called again after a pause.
                ThreadDispatcher.cancel(this.progressRunnable);
                ThreadDispatcher.post(2, this.progressRunnable);
                if (this.listener != null) {
                    this.listener.onPlay();
                }
                return true;
            }
        } catch (IllegalStateException e) {
            if (this.listener != null) {
                this.listener.onMessage(3, Log.getStackTraceString(e));
            }
            Logger.error(1, StringCipher.decode(""), StringCipher.decode("") + e.getMessage());
            return false;
        }
    }

    public final boolean onPlay() {
        try {
            // Pauses playback: the loop is cancelled, the state becomes 3 and listener.onPause
            // fires. A failing pause reports code 4 and returns false.
            this.mediaPlayer.pause();
            ThreadDispatcher.cancel(this.progressRunnable);
            this.state = 3;
            Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
            if (this.listener != null) {
                this.listener.onPause();
            }
            return true;
        } catch (IllegalStateException e) {
            if (this.listener != null) {
                this.listener.onMessage(4, Log.getStackTraceString(e));
            }
            Logger.error(1, StringCipher.decode(""), StringCipher.decode("") + e.getMessage());
            return false;
        }
    }

    public final int onPause() {
        try {
            if (!this.prepared) {
                Logger.error(0, StringCipher.decode(""), StringCipher.decode(""));
                return 0;
            }
            // Current playback position in milliseconds, or 0 before preparation or on
            // IllegalStateException (code 5).
            return this.mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            if (this.listener != null) {
                this.listener.onMessage(5, Log.getStackTraceString(e));
            }
            Logger.error(0, StringCipher.decode(""), StringCipher.decode(""));
            return 0;
        }
    }

    public final boolean onInfo2(int i) {
        try {
            Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(i)));
            // Seeks to the given millisecond position after logging it. A failure reports code 1
            // and returns false.
            this.mediaPlayer.seekTo(i);
            return true;
        } catch (IllegalStateException e) {
            if (this.listener != null) {
                this.listener.onMessage(1, Log.getStackTraceString(e));
            }
            Logger.error(1, StringCipher.decode(""), StringCipher.decode("") + e.getMessage());
            return false;
        }
    }

    private boolean setDataSource(@NonNull String str) {
        try {
            if (!this.initialized) {
                Logger.warn(StringCipher.decode(""), StringCipher.decode(""));
                return false;
            }
            Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(str)));
            // reset returns the player to the idle state that setDataSource requires, so the same
            // wrapper can load a new path.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(str);
            return true;
        } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException e) {
            Exception e2 = e;
            Logger.error(0, StringCipher.decode(""), StringCipher.decode(""));
            if (this.listener != null) {
                // Any failure is raised as an error with what 1 and extra -1004, the MediaPlayer
                // codes for an unknown error and an I/O error. The stack trace then follows as
                // code 9.
                this.listener.onError2(1, -1004);
                this.listener.onMessage(9, Log.getStackTraceString(e2));
            }
            return false;
        }
    }

    private boolean onVideoSizeChanged2() {
        try {
            Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
            // The timestamp is taken just before prepareAsync so onPrepared can log the
            // preparation time. Success arrives later through onPrepared, while a synchronous
            // IllegalStateException reports code 10 and returns false.
            this.prepareStartTime = SystemClock.elapsedRealtime();
            this.mediaPlayer.prepareAsync();
            return true;
        } catch (IllegalStateException e) {
            if (this.listener != null) {
                this.listener.onMessage(10, Log.getStackTraceString(e));
            }
            Logger.error(0, StringCipher.decode(""), StringCipher.decode(""));
            return false;
        }
    }
}
