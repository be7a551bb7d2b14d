/*
 * Drives an ijkplayer video view and its overlay controls: initialize loads the native libraries
 * and binds the views and listeners, and later calls relay play, pause, seek and fullscreen
 * requests to the view. One main-looper handler carries the once-a-second progress ticks and the
 * deferred gesture seeks, and ControlsAutoHider posts a delayed hide of the bars on that same
 * handler. Touches go through PlayerGestureListener: horizontal drags build a pending seek,
 * vertical drags change volume or brightness, and lifting the finger commits the seek.
 * setOnErrorListener and setVideoPath must be called before initialize to reach the view, and the
 * onActivity and onConfigurationChanged hooks save or restore playback and window state around
 * activity callbacks.
 */
package com.garvotro.app.widget.ijkplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvotro.app.R;
import com.garvotro.app.util.DisplayUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerController implements View.OnClickListener {
    private static final String TAG = VideoPlayerController.class.getSimpleName();

    /**
     * Codes for messages on handler: MSG_PROGRESS drives the refresh of time labels and seek bars,
     * and MSG_SEEK applies seekTarget.
     */
    private final static int MSG_PROGRESS = 1;
    private final static int MSG_SEEK = 3;
    private final static int MSG_HIDE_OVERLAY = 4;
    private final static int MSG_HIDE_CONTROLS = 5;

    // UI Elements
    private View topBar;
    private View bottomBar;
    private View maskingView;
    private View backButton;
    private ImageView playPauseButton;
    private SeekBar progressSeekBar;
    private TextView currentTimeText;
    private TextView endTimeText;
    private View bufferingView;
    private View fullScreenButton;
    private View videoContainer;
    private IjkVideoView videoView;
    private IMediaPlayer.OnErrorListener errorListener;
    private Context context;
    private View rootView;
    private Activity activity;
    private OrientationEventListener orientationListener;

    /**
     * Pending gesture seek position in milliseconds; -1 means none, and MSG_SEEK sets it back to
     * -1 once the seek is applied.
     */
    private long seekTarget = -1;
    private View fastForwardLayout;
    private AudioManager audioManager;
    private int maxVolume;
    private View volumeLayout;
    private View brightnessLayout;
    private ProgressBar volumeProgress;
    private ProgressBar brightnessProgress;
    private View fullVideoLayout;
    private TextView fullStartTimeText;
    private TextView fullEndTimeText;
    private TextView resolutionText;
    private ImageView fullPlayPauseButton;
    private SeekBar fullSeekBar;
    private ImageView fastForwardIcon;
    private TextView fastForwardText;
    private ImageView volumeIcon;
    /**
     * Updated in onConfigurationChanged; it chooses a 60dp or 120dp height for the volume and
     * brightness bars.
     */
    private boolean isPortrait = true;

    private boolean controlsVisible = true;
    private boolean isLocked;
    private boolean isLive;
    private ControlsAutoHider autoHider = new ControlsAutoHider();

    // Player state & data
    private int playState = PlayerState.STATE_IDLE;
    private boolean isSeekingByUser;
    private boolean isBuffering;
    private boolean isPrepared;
    private int currentPosition;
    private long duration;
    private String videoPath;
    private int pendingSeekCount = 0;
    private boolean videoLoaded;

    // Configuration
    private int initialVolume = -1;
    /**
     * Set by onActivityPause: 0 records that the video was playing when the activity paused and 1
     * that it was not. onActivityResume resumes playback only on 0.
     */
    private int wasPlayingOnPause;
    private boolean librariesLoaded = false;
    private int savedSystemUiVisibility;
    /**
     * Brightness at the start of a gesture, in the range 0.01 to 1.0. A negative value makes
     * adjustBrightness read it from the window again, and hideGestureOverlays sets it to -1 after
     * each gesture.
     */
    private float screenBrightness = -1f;
    /**
     * Display width in pixels, taken in initialize and again in onConfigurationChanged; it splits
     * touches into a left half for brightness and a right half for volume.
     */
    private int screenWidth;
    private boolean isGestureDisabled = false;

    /**
     * The activity serves as both the Context and the window owner. rootView must contain every
     * view id looked up in initialize.
     */
    public VideoPlayerController(Activity context, View rootView) {
        this.context = context;
        this.activity = context;
        this.rootView = rootView;
    }

    /**
     * Must run once before any method that touches views, since every view field stays null until
     * here. A failed library load is only logged and leaves librariesLoaded false, which turns
     * play into a log call.
     */
    public VideoPlayerController initialize() {
        // Load IJKPlayer libraries
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            librariesLoaded = true;
        } catch (Throwable e) {
            Log.e(TAG, "loadLibraries error", e);
        }

        // Calculate screen width
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        // Setup orientation listener
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };

        // Setup touch listener on video view
        View touchView = rootView.findViewById(R.id.rl_video_view);
        final GestureDetector gestureDetector = new GestureDetector(context, new PlayerGestureListener());
        touchView.setClickable(true);
        // Every ACTION_UP triggers performClick first. The gesture detector then gets the event,
        // and if it does not consume it, lifting the finger clears the overlays and commits any
        // pending gesture seek.
        touchView.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    break;
            }
            if (gestureDetector.onTouchEvent(event)) return true;

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                hideGestureOverlays();
                v.performClick();
            }
            return false;
        });

        // Initialize UI elements
        // Layouts
        bottomBar = rootView.findViewById(R.id.rl_player_bottom);
        topBar = rootView.findViewById(R.id.rl_player_top);
        maskingView = rootView.findViewById(R.id.v_masking);
        // Main Player controls
        playPauseButton = rootView.findViewById(R.id.iv_play_pause);
        progressSeekBar = rootView.findViewById(R.id.sb_video);
        currentTimeText = rootView.findViewById(R.id.tv_current_time);
        endTimeText = rootView.findViewById(R.id.tv_end_time);
        videoView = rootView.findViewById(R.id.video_view);
        bufferingView = rootView.findViewById(R.id.progressbar);
        fullScreenButton = rootView.findViewById(R.id.iv_full_screen);
        backButton = rootView.findViewById(R.id.iv_back);
        videoContainer = rootView.findViewById(R.id.rl_video);
        // Gesture controls
        fastForwardLayout = rootView.findViewById(R.id.layout_video_fast);
        fastForwardIcon = rootView.findViewById(R.id.iv_video_fast);
        fastForwardText = rootView.findViewById(R.id.tv_video_fast);
        volumeLayout = rootView.findViewById(R.id.layout_volume);
        brightnessLayout = rootView.findViewById(R.id.layout_brightness);
        volumeProgress = rootView.findViewById(R.id.progress_volume);
        brightnessProgress = rootView.findViewById(R.id.progress_brightness);
        // Fullscreen controls
        fullVideoLayout = rootView.findViewById(R.id.ll_full_video);
        fullStartTimeText = rootView.findViewById(R.id.tv_full_start_time);
        fullEndTimeText = rootView.findViewById(R.id.tv_full_end_time);
        resolutionText = rootView.findViewById(R.id.tv_full_resolution);
        fullPlayPauseButton = rootView.findViewById(R.id.iv_full_play_pause);
        fullSeekBar = rootView.findViewById(R.id.sb_full_video);
        // Others
        volumeIcon = rootView.findViewById(R.id.iv_volume);


        // Set click listeners
        playPauseButton.setOnClickListener(this);
        fullPlayPauseButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Set SeekBar listeners
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
        fullSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Setup video view
        videoView.setOnErrorListener(errorListener);
        // The prepared listener enables seek bar touches and starts playback; the info listener
        // shows and hides the buffering spinner.
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnInfoListener(infoListener);
        // A path stored by setVideoPath before initialize starts loading here; after initialize,
        // setVideoPath only stores the path.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
        }

        // Disable touch events by default
        progressSeekBar.setOnTouchListener((v, event) -> true);
        // Returning true swallows every touch, so neither seek bar can be dragged until
        // preparedListener replaces these listeners.
        fullSeekBar.setOnTouchListener((v, event) -> true);

        // Starts out buffering and unprepared; preparedListener flips both. onActivityPause and
        // onActivityResume do nothing until isPrepared is true.
        isBuffering = true;
        isPrepared = false;
        // Setup audio manager
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Maximum music stream volume, the scale onto which adjustVolume maps gesture fractions.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        return this;
    }

    /**
     * Starts the view only when the native libraries loaded. playState is updated by onClick after
     * this call, not here.
     */
    public VideoPlayerController play() {
        if (librariesLoaded) {
            videoView.start();
        } else {
            Log.e(TAG, "播放器不支持此设备");
        }
        return this;
    }

    public VideoPlayerController setVideoPath(String path) {
        videoPath = path;
        return this;
    }

    /**
     * Replaces the source on an initialized controller, shows the spinner until preparedListener
     * hides it, and arms the auto-hide timer. bufferingView is used before the null check, so
     * initialize must already have run.
     */
    public VideoPlayerController loadVideo(String path) {
        videoPath = path;
        videoLoaded = false;
        bufferingView.setVisibility(View.VISIBLE);

        if (videoView != null) {
            videoView.setVideoPath(path);
            if (autoHider != null) autoHider.scheduleHide();
        }

        return this;
    }

    /**
     * Unlike loadVideo, this pauses and stops the current playback through reset before setting
     * the new path.
     */
    public VideoPlayerController resetAndLoad(String path) {
        bufferingView.setVisibility(View.VISIBLE);
        reset();
        videoPath = path;
        videoView.setVideoPath(path);
        return this;
    }

    /**
     * Live mode shows the resolution label, keeps seek bar touches blocked after preparation,
     * turns off horizontal seek gestures and makes getCurrentPosition report -1.
     */
    public VideoPlayerController setLive(boolean isLive) {
        this.isLive = isLive;
        if (isLive) {
            resolutionText.setVisibility(View.VISIBLE);
        } else {
            resolutionText.setVisibility(View.GONE);
        }
        return this;
    }

    public int getCurrentPosition() {
        if (!isLive) {
            currentPosition = videoView.getCurrentPosition();
        } else {
            currentPosition = -1;
        }
        return currentPosition;
    }

    public long getDuration() {
        duration = videoView.getDuration();
        return duration;
    }

    /**
     * Records the paused state and caches the position before pausing; in live mode the cached
     * value is -1.
     */
    public VideoPlayerController pause() {
        playState = PlayerState.STATE_PAUSED;
        getCurrentPosition();
        videoView.pause();
        return this;
    }

    /**
     * Takes effect only if called before initialize, because initialize is where the listener is
     * handed to the view.
     */
    public VideoPlayerController setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        return this;
    }

    /**
     * percent is the horizontal drag since the gesture began, as a fraction of the view width,
     * positive to the right. The full width spans the shorter of 30 minutes and the duration.
     * Example: duration 600000 ms, position 100000 ms and percent 0.25 give target 150000,
     * seekTarget 250000, a label of 150 and progress 416 of 1000. The seek waits in seekTarget
     * until hideGestureOverlays sends MSG_SEEK.
     */
    private void seekByGesture(float percent) {
        fastForwardLayout.setVisibility(View.VISIBLE);
        fastForwardIcon.setVisibility(View.VISIBLE);
        int ct = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        long max = Math.min(30 * 60000, duration);
        long target = (long) (max * percent);

        seekTarget = ct + target;
        // The target is clamped to the range 0 to duration. At the lower end, target is rewritten
        // to -ct so the label shows how far back the start actually is.
        if (seekTarget > duration) {
            seekTarget = duration;
        } else if (seekTarget <= 0) {
            seekTarget = 0;
            target = -ct;
        }
        // The cast binds before the division, so target is truncated to int and then divided into
        // whole seconds. A drag worth under one second shows 0 and leaves the time labels and bars
        // unchanged.
        int showTarget = (int) target / 1000;
        fastForwardText.setText(showTarget + "秒");
        fastForwardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (showTarget >= 0) {
            fastForwardIcon.setImageResource(R.drawable.ic_fast_forward);
        } else {
            fastForwardIcon.setImageResource(R.drawable.ic_fast_rewind);
        }
        if (showTarget != 0) {
            currentTimeText.setText(formatTime(seekTarget));
            fullStartTimeText.setText(formatTime(seekTarget));
            // The seek bars use a 0 to 1000 scale, matching updateProgress; duration must be
            // non-zero here.
            int seekRate = (int) (seekTarget * 1000 / duration);
            progressSeekBar.setProgress(seekRate);
            fullSeekBar.setProgress(seekRate);
        }
    }

    /**
     * percent is the upward drag since the gesture began, as a fraction of the view height. It is
     * added to the brightness captured on the gesture's first call, so repeated calls during one
     * drag do not compound. Example: captured 0.5 and percent 0.3 give 0.8, shown as 80%.
     */
    private void adjustBrightness(float percent) {
        if (isPortrait) {
            brightnessProgress.getLayoutParams().height = DisplayUtils.dpToPx(context, 60);
        } else {
            brightnessProgress.getLayoutParams().height = DisplayUtils.dpToPx(context, 120);
        }
        brightnessLayout.setVisibility(View.VISIBLE);
        fastForwardLayout.setVisibility(View.VISIBLE);
        fastForwardIcon.setVisibility(View.GONE);
        if (screenBrightness < 0) {
            screenBrightness = activity.getWindow().getAttributes().screenBrightness;
            // A non-positive window value (the window's no-override setting is negative) is
            // replaced with 0.5 as the starting point.
            if (screenBrightness <= 0.00f) {
                screenBrightness = 0.50f;
            } else if (screenBrightness < 0.01f) {
                screenBrightness = 0.01f;
            }
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = screenBrightness + percent;
        // Clamped to the range 0.01 to 1.0, so a drag never sets the window brightness to zero.
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        brightnessProgress.setProgress((int) (lp.screenBrightness * 100));
        fastForwardText.setText((int) (lp.screenBrightness * 100) + "%");
        fastForwardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Works like adjustBrightness on the music stream: the fraction scales maxVolume and is added
     * to the volume captured on the gesture's first call. Example: maxVolume 15, captured 5 and
     * percent 0.2 give 3 + 5 = 8, shown as 53%.
     */
    private void adjustVolume(float percent) {
        if (isPortrait) {
            volumeProgress.getLayoutParams().height = DisplayUtils.dpToPx(context, 60);
        } else {
            volumeProgress.getLayoutParams().height = DisplayUtils.dpToPx(context, 120);
        }
        volumeLayout.setVisibility(View.VISIBLE);
        fastForwardLayout.setVisibility(View.VISIBLE);
        fastForwardIcon.setVisibility(View.GONE);
        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (initialVolume < 0) {
                initialVolume = 0;
            }
        }
        int rate = (int) (maxVolume * percent) + initialVolume;
        if (rate > maxVolume) {
            rate = maxVolume;
        } else if (rate < 0) {
            rate = 0;
        }
        if (rate == 0) {
            volumeIcon.setImageResource(R.drawable.ic_volume_off);
        } else {
            volumeIcon.setImageResource(R.drawable.ic_volume);
        }
        // Flags 0 sets the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, rate, 0);
        int process = (int) (rate * 1.0 / maxVolume * 100);
        volumeProgress.setProgress(process);
        String text = process + "%";
        // A level of 0 is shown as a word instead of "0%".
        if (process == 0) {
            text = "off";
        }
        fastForwardText.setText(text);
        fastForwardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    /**
     * Ends a gesture: it clears the captured volume and brightness so the next drag reads them
     * again, hides the overlays, and turns a pending seekTarget into an immediate MSG_SEEK.
     * Removing the message before sending it keeps only one seek in the queue.
     */
    private void hideGestureOverlays() {
        initialVolume = -1;
        screenBrightness = -1f;
        volumeLayout.setVisibility(View.GONE);
        brightnessLayout.setVisibility(View.GONE);
        fastForwardLayout.setVisibility(View.GONE);
        if (seekTarget >= 0) {
            handler.removeMessages(MSG_SEEK);
            handler.sendEmptyMessage(MSG_SEEK);
        }
        handler.removeMessages(MSG_HIDE_OVERLAY);
        handler.sendEmptyMessageDelayed(MSG_HIDE_OVERLAY, 500);
        if (autoHider != null) autoHider.scheduleHide();

    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * Both the inline and the fullscreen buttons follow the view's actual playing state, not
     * playState.
     */
    private void updatePlayPauseIcons() {
        if (videoView.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_video_pause);
            fullPlayPauseButton.setImageResource(R.drawable.ic_video_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_video_play);
            fullPlayPauseButton.setImageResource(R.drawable.ic_video_play);
        }
    }

    /**
     * pause runs before stopPlayback, so playState becomes STATE_PAUSED and the 0 written first is
     * replaced by the position that pause reads.
     */
    public void reset() {
        currentPosition = 0;
        pause();
        videoView.stopPlayback();
        videoView.setRender(2);
    }

    /**
     * Returns the position in ms, which handler uses to schedule the next tick, or 0 while the
     * user drags a seek bar so the thumb is not moved under the finger. Progress is per mille:
     * position 30000 of 120000 gives 250, and a buffer percentage of 40 becomes secondary progress
     * 400 on the same scale.
     */
    private long updateProgress() {
        if (isSeekingByUser) {
            // User is seeking, don't update progress
            return 0L;
        }

        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();

        if (progressSeekBar != null && fullSeekBar != null) {
            // Skipped when the duration is 0 or unknown, which also keeps the division safe from
            // zero.
            if (duration > 0) {
                long pos = 1000L * position / duration;
                progressSeekBar.setProgress((int) pos);
                fullSeekBar.setProgress((int) pos);
            }
            int percent = videoView.getBufferPercentage();
            progressSeekBar.setSecondaryProgress(percent * 10);
            fullSeekBar.setSecondaryProgress(percent * 10);
        }

        currentTimeText.setText(formatTime(position));
        fullStartTimeText.setText(formatTime(position));
        endTimeText.setText(formatTime(duration));
        fullEndTimeText.setText(formatTime(duration));

        return position;
    }

    /**
     * Showing the bars arms the auto-hide timer and hiding them cancels it. Either way one
     * MSG_PROGRESS is sent, and it reschedules itself only while the controls are visible, so
     * ticks stop once the bars are hidden.
     */
    public void toggleControls() {
        controlsVisible = !controlsVisible;

        if (controlsVisible) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            maskingView.setVisibility(View.VISIBLE);
            if (autoHider != null) {
                autoHider.scheduleHide();
            }
        } else {
            topBar.setVisibility(View.GONE);
            maskingView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            if (autoHider != null) {
                autoHider.cancelHide();
            }
        }

        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    /**
     * Play or pause is decided from the view's state, and playState becomes PLAYING only if the
     * start took effect at once. Back first leaves landscape, and it finishes the activity only
     * when no orientation change was requested.
     */
    @Override
    public void onClick(View v) {
        if (v == playPauseButton || v == fullPlayPauseButton) {
            if (videoView.isPlaying()) {
                pause();
            } else {
                play();
                if (videoView.isPlaying()) {
                    playState = PlayerState.STATE_PLAYING;
                }
            }
            updatePlayPauseIcons();
        } else if (v == fullScreenButton) {
            toggleFullScreen();
        } else if (v == backButton) {
            if (!exitFullScreenIfNeeded()) {
                activity.finish();
            }
        }
    }

    /**
     * Toggles the support action bar when the host is an AppCompatActivity, then applies the same
     * choice to the window through setFullScreenFlags.
     */
    private void setActionBarHidden(boolean hide) {
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                if (hide) {
                    ab.hide();
                } else {
                    ab.show();
                }
            }
        }

        setFullScreenFlags(hide);
    }

    /**
     * A true argument swaps the inline container for the fullscreen layout and sets
     * FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; false undoes all four changes.
     */
    private void setFullScreenFlags(boolean isPortrait) {
        if (activity == null) return;

        // The attributes are changed and then written back with setAttributes, because editing the
        // returned object alone does not apply it to the window.
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

        if (isPortrait) {
            videoContainer.setVisibility(View.GONE);
            fullVideoLayout.setVisibility(View.VISIBLE);
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            videoContainer.setVisibility(View.VISIBLE);
            fullVideoLayout.setVisibility(View.GONE);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Does nothing while locked or before a view exists. Otherwise it posts the action bar and
     * window change to the handler, so the change runs after the current callback, and enables the
     * orientation listener.
     */
    private void scheduleFullScreenUpdate(final boolean isPortrait) {
        if (videoView == null || isLocked) {
            return;
        }
        handler.post(() -> setActionBarHidden(!isPortrait));
        orientationListener.enable();
    }

    /**
     * Works out whether the device is naturally portrait by comparing the current rotation with
     * the current width and height, then maps the rotation to an ActivityInfo constant. Example:
     * ROTATION_90 with width 1920 and height 1080 takes the first branch and gives
     * SCREEN_ORIENTATION_LANDSCAPE.
     */
    public int getTargetOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && (height > width)) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && (width > height))) {
            // Device whose natural orientation is portrait
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            // Device whose natural orientation is landscape
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    /**
     * Only plain landscape maps back to portrait; portrait, reverse portrait and reverse landscape
     * all request landscape. The window layout changes in onConfigurationChanged when the activity
     * forwards the change.
     */
    public VideoPlayerController toggleFullScreen() {
        int orientation = getTargetOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return this;
    }

    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
    }

    /**
     * Acts only after preparation and remembers whether the video was playing, so onActivityResume
     * can restore that state.
     */
    public VideoPlayerController onActivityPause() {
        if (isPrepared) {
            wasPlayingOnPause = videoView.isPlaying() ? 0 : 1;

            if (wasPlayingOnPause == 0) {
                pause();
            }
        }
        return this;
    }

    /**
     * Restores the state saved by onActivityPause. wasPlayingOnPause starts at 0, so a resume with
     * no earlier pause starts playback.
     */
    public VideoPlayerController onActivityResume() {
        if (isPrepared) {
            if (wasPlayingOnPause == 0) {
                play();
            } else {
                pause();
            }
        }
        return this;
    }

    /**
     * Stops the orientation listener, drops queued progress, hide and seek messages, and stops playback;
     * only release frees the player.
     */
    public VideoPlayerController onDestroy() {
        orientationListener.disable();
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.removeMessages(MSG_SEEK);
        handler.removeMessages(MSG_PROGRESS);
        autoHider.cancelHide();
        videoView.stopPlayback();
        return this;
    }

    /**
     * Landscape saves the current system UI flags and switches to immersive fullscreen, while
     * portrait restores the saved flags. Without an earlier landscape pass,
     * savedSystemUiVisibility is still 0 and that is what portrait applies.
     */
    public VideoPlayerController onConfigurationChanged(Configuration configuration) {
        isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        scheduleFullScreenUpdate(isPortrait);
        setFullScreenFlags(!isPortrait);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                View decorView = activity.getWindow().getDecorView();
                savedSystemUiVisibility = decorView.getSystemUiVisibility();
                // Hides the status and navigation bars and lays content out behind them; with
                // IMMERSIVE_STICKY, a swipe shows the bars only for a moment.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        return this;
    }

    /**
     * Applies the same immersive flags as the landscape branch of onConfigurationChanged, but does
     * not save the previous flags.
     */
    public void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * Returns true only when it requested portrait, which needs plain landscape and no lock. A
     * false result lets onClick go on to finish the activity.
     */
    public boolean exitFullScreenIfNeeded() {
        if (isLocked) {
            return false;
        }
        int orientation = getTargetOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    /**
     * Shared by both seek bars. While dragging, only the time labels follow the thumb; the seek
     * happens once, on release.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Example: a duration of 200000 ms and progress 250 give 50000 ms, shown as 00:50.
                int newPosition = (int) (getDuration() * progress * 1.0 / 1000);
                String time = formatTime(newPosition);
                currentTimeText.setText(time);
                fullStartTimeText.setText(time);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Blocks updateProgress and removes the pending tick, so no tick moves the bar while
            // the user drags it.
            isSeekingByUser = true;
            handler.removeMessages(MSG_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            long duration = VideoPlayerController.this.getDuration();
            // Ticks resume one second after the seek instead of at once.
            videoView.seekTo((int) (duration * seekBar.getProgress() * 1.0 / 1000));
            handler.removeMessages(MSG_PROGRESS);
            isSeekingByUser = false;
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
        }
    };

    /**
     * Hides the bars 5000 ms after scheduleHide. isScheduled blocks rescheduling while it is true
     * and is cleared when the timer runs or by cancelHide, which toggleControls calls when it
     * hides the bars, so each show starts one fresh timer.
     */
    private class ControlsAutoHider implements Runnable {

        private int hideDelayMs = 5000;

        private boolean isScheduled = false;

        public void scheduleHide() {
            if (!isScheduled) {
                isScheduled = true;
                handler.removeCallbacks(this);
                handler.postDelayed(this, hideDelayMs);
            }
        }

        public void cancelHide() {
            if (isScheduled) {
                handler.removeCallbacks(this);
                isScheduled = false;
            }
        }

        @Override
        public void run() {
            if (isScheduled) {
                handler.removeCallbacks(this);
                isScheduled = false;
                // Skips hiding when gestures are disabled or the bars are already gone.
                if (!isGestureDisabled && controlsVisible) {
                    toggleControls();
                }
            }
        }
    }

    /**
     * The scroll direction and screen side are fixed by the first scroll of each gesture and kept
     * until the next onDown.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean isRightSide;
        private boolean isHorizontalScroll;

        private boolean gestureStarted;

        @Override
        public boolean onDown(MotionEvent e) {
            gestureStarted = true;
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Consumes double taps without any action.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!isGestureDisabled) {
                toggleControls();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isGestureDisabled) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // Distances are measured from the gesture's first down event, not from the previous
            // scroll, so each call passes the total drag so far, and the adjust methods add it to
            // their captured start value.
            float mOldX = e1.getX(), mOldY = e1.getY();
            float moveHeight = mOldY - e2.getY();
            float distanceXOld = mOldX - e2.getX();

            if (gestureStarted) {
                // A tie between the two distances counts as horizontal.
                isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                isRightSide = mOldX > screenWidth * 0.5f;
                gestureStarted = false;
            }

            if (isHorizontalScroll) {
                if (!isLive) {
                    distanceXOld = -distanceXOld;
                    seekByGesture(distanceXOld / videoView.getWidth());
                }
            } else {
                // An upward drag gives a positive fraction.
                float percent = moveHeight / videoView.getHeight();
                if (isRightSide) {
                    adjustVolume(percent);
                } else {
                    adjustBrightness(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * After preparation, seek bar touches are swallowed only for live streams, and playback starts
     * without waiting for a tap.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = iMediaPlayer -> {
        isBuffering = false;
        isPrepared = true;
        progressSeekBar.setOnTouchListener((v, event) -> isLive);
        fullSeekBar.setOnTouchListener((v, event) -> isLive);

        bufferingView.setVisibility(View.GONE);
        play();
        updatePlayPauseIcons();
        this.handler.sendEmptyMessage(MSG_PROGRESS);
    };

    /**
     * arg1 carries the info code: buffering start shows the spinner and buffering end hides it.
     * Every info event is reported as handled.
     */
    private IMediaPlayer.OnInfoListener infoListener = (iMediaPlayer, arg1, arg2) -> {
        if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            isBuffering = true;
            bufferingView.setVisibility(View.VISIBLE);
        } else if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            isBuffering = false;
            bufferingView.setVisibility(View.GONE);
        }
        return true;
    };

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss from one hour up, dropping the sub-second part.
     * Example: 3725000 gives 01:02:05 and 65000 gives 01:05.
     */
    private String formatTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Bound to the main looper, so view updates from posted work run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS: {
                    long pos = updateProgress();

                    if (!isSeekingByUser && controlsVisible) {
                        msg = obtainMessage(MSG_PROGRESS);
                        // The delay puts the next tick on the next whole second of playback: at
                        // position 12345 ms it waits 655 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePlayPauseIcons();
                    }

                    break;
                }
                case MSG_SEEK:
                    // Live streams never seek. Clearing seekTarget means a later finger lift with
                    // no horizontal drag sends no seek.
                    if (!isLive && seekTarget >= 0) {
                        videoView.seekTo((int) seekTarget);
                        seekTarget = -1;
                    }
                    break;
            }
        }
    };
}
