/*
 * setRender decides which child view exists. Its surface callbacks store either surfaceHolder or
 * surface and call attachDisplay, which hands the current display to the player. setVideoPath
 * builds a fresh player, attaches whatever display already exists and prepares asynchronously. The
 * prepared flag is set only by the player's prepared callback and is cleared on stop or release;
 * it gates start, pause, seekTo and the playing, position and duration queries. The view's
 * listeners are read when the player's events fire, so they may be set before or after
 * setVideoPath.
 */
package com.garvotro.app.widget.ijkplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video path with an ijkplayer, drawing into a SurfaceView (render 1, the default) or
 * a TextureView (render 2). Playback calls before the player is prepared are ignored.
 */
public class IjkVideoView extends FrameLayout {
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    private IMediaPlayer mediaPlayer;
    private boolean prepared;
    private int bufferPercentage;
    private SurfaceHolder surfaceHolder;
    private Surface surface;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRender(RENDER_SURFACE_VIEW);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Replaces the drawing view; a player already open draws into the new one once it exists. */
    public void setRender(int render) {
        removeAllViews();
        // Cleared so that attachDisplay cannot hand out a display that belongs to the removed
        // view.
        surfaceHolder = null;
        surface = null;
        View renderView;
        // Any value other than RENDER_TEXTURE_VIEW gives a SurfaceView.
        if (render == RENDER_TEXTURE_VIEW) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // Wraps the texture so the player can draw to it; this view owns the Surface
                    // and releases it on destruction.
                    surface = new Surface(texture);
                    attachDisplay();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    Surface oldSurface = surface;
                    surface = null;
                    // Detaches the player first (with surface and holder both null, setDisplay
                    // gets null) and only then releases the old Surface, so the player never holds
                    // a released one.
                    attachDisplay();
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    // True tells the TextureView that it may release the SurfaceTexture now.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceHolder = holder;
                    attachDisplay();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceHolder = null;
                    // With the holder gone this calls setDisplay(null), which detaches the player
                    // from the surface being destroyed.
                    attachDisplay();
                }
            });
            renderView = surfaceView;
        }
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void attachDisplay() {
        // With no player yet, the display stays stored and setVideoPath attaches it later.
        if (mediaPlayer == null) {
            return;
        }
        // A TextureView surface takes priority; otherwise the SurfaceView holder is used, and a
        // null holder detaches the display.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        } else {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    /** Drops the current player and starts preparing path; the prepared listener hears when it is ready. */
    public void setVideoPath(String path) {
        // Releases any previous player, so only one is live and the prepared flag and buffer
        // percentage start over.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        // Returns false when no listener is set, so the player treats the error as unhandled.
        player.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(mp, what, extra));
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        player.setScreenOnWhilePlaying(true);
        mediaPlayer = player;
        // Attached before prepareAsync so that a surface that already exists is in place when
        // decoding starts.
        attachDisplay();
        player.setDataSource(path);
        player.prepareAsync();
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // The player's long position is narrowed to int milliseconds; the result is 0 before
        // preparation.
        return prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /** The length in ms, or -1 while it is unknown. */
    public int getDuration() {
        return prepared ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getBufferPercentage() {
        // The last value from the buffering listener, or 0 when there is no player.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    /**
     * Unlike release, this stops the player before releasing it; with the player null,
     * getBufferPercentage reports 0 either way.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    /** Frees the player. This view keeps no pending play request, so clearTargetState changes nothing. */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            bufferPercentage = 0;
        }
    }
}
