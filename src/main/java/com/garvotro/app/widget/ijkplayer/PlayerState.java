/*
 * Integer codes for the player's lifecycle states, kept as plain int constants; the controller
 * stores one of them in its playState field.
 */
package com.garvotro.app.widget.ijkplayer;

public class PlayerState {
    public final static int STATE_IDLE = 330;
    public final static int STATE_PREPARING = 331;
    public final static int STATE_PLAYING = 332;
    public final static int STATE_BUFFERING = 333;
    public final static int STATE_STOPPED = 334;
    public final static int STATE_PAUSED = 335;
    public final static int STATE_ERROR = 336;
}
