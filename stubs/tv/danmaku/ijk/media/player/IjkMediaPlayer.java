// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player): no decoder here; it takes a data source, reports prepared, and completes at once when started; it draws nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    /** There are no native libraries to load. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Does nothing in this stub, whereas ijkplayer passes the call on to its native library.
     */
    public static void native_profileBegin(String libName) {
    }

    /**
     * Ignores the holder in this stub, whereas ijkplayer renders video into the surface the holder
     * supplies; setSurface below likewise does nothing.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        dataSource = uri == null ? null : uri.toString();
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        handler.post(() -> {
            prepared = true;
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, 100);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    /** The stream holds nothing this player can decode, so playback ends as soon as it starts. */
    @Override
    public void start() {
        if (!prepared) {
            return;
        }
        playing = true;
        handler.post(() -> {
            if (playing) {
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(this);
                }
            }
        });
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
    }

    @Override
    public void seekTo(long msec) {
        // Because getDuration is fixed at 0 in this stub, this clamp always leaves position at 0,
        // for example seekTo(5000) gives min(5000, 0) = 0, and only the seek-complete callback is
        // posted.
        position = Math.max(0, Math.min(msec, getDuration()));
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /**
     * Ignored in this stub, whereas ijkplayer uses the flag to keep the screen on while playback
     * runs.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        prepared = false;
        playing = false;
        position = 0;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
    }

    /** The player finds no tracks in the stream, so there is none to select. */
    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }

    public int getSelectedTrack(int trackType) {
        return -1;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** Nothing is decoded, so no video size, error or info is ever reported. */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }
}
