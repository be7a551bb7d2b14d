// Stand-in for ijkplayer's MediaPlayerProxy (tv.danmaku.ijk.media.player): hands every call on to the player it wraps.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

public class MediaPlayerProxy implements IMediaPlayer {
    protected final IMediaPlayer mBackEndMediaPlayer;

    public MediaPlayerProxy(IMediaPlayer backEndMediaPlayer) {
        mBackEndMediaPlayer = backEndMediaPlayer;
    }

    public IMediaPlayer getInternalMediaPlayer() {
        return mBackEndMediaPlayer;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mBackEndMediaPlayer.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        mBackEndMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDataSource(String path) {
        mBackEndMediaPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        mBackEndMediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void prepareAsync() {
        mBackEndMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mBackEndMediaPlayer.start();
    }

    @Override
    public void pause() {
        mBackEndMediaPlayer.pause();
    }

    @Override
    public void stop() {
        mBackEndMediaPlayer.stop();
    }

    @Override
    public void seekTo(long msec) {
        mBackEndMediaPlayer.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return mBackEndMediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mBackEndMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mBackEndMediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mBackEndMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mBackEndMediaPlayer.getVideoHeight();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mBackEndMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void reset() {
        mBackEndMediaPlayer.reset();
    }

    @Override
    public void release() {
        mBackEndMediaPlayer.release();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mBackEndMediaPlayer.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mBackEndMediaPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mBackEndMediaPlayer.setOnBufferingUpdateListener(listener == null ? null
                : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mBackEndMediaPlayer.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mBackEndMediaPlayer.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height, sarNum, sarDen) -> listener.onVideoSizeChanged(this, width, height, sarNum, sarDen));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mBackEndMediaPlayer.setOnErrorListener(listener == null ? null
                : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mBackEndMediaPlayer.setOnInfoListener(listener == null ? null
                : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }
}
