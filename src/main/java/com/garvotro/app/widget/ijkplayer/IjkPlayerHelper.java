/*
 * Static helpers that look through IMediaPlayer wrappers to reach an IjkMediaPlayer and forward
 * track selection to it. unwrapIjkPlayer is the shared step: the track methods call it and quietly
 * do nothing, or return -1, when the player is null or not backed by IjkMediaPlayer.
 * describePlayer builds a short label naming the player class and, for a TextureMediaPlayer, the
 * class of the player it wraps.
 */
package com.garvotro.app.widget.ijkplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

public class IjkPlayerHelper {
    /**
     * Returns "null" for a null player and "TextureMediaPlayer <Inner>" for a texture wrapper,
     * with "null>" when the wrapper holds no inner player. Any other player gives its simple class
     * name, for example "IjkMediaPlayer".
     */
    public static String describePlayer(IMediaPlayer iMediaPlayer) {
        String description;

        if (iMediaPlayer == null) {
            description = "null";
        } else if (iMediaPlayer instanceof TextureMediaPlayer) {
            StringBuilder sb = new StringBuilder("TextureMediaPlayer <");
            IMediaPlayer innerPlayer = ((TextureMediaPlayer) iMediaPlayer).getInternalMediaPlayer();
            if (innerPlayer == null) {
                sb.append("null>");
            } else {
                sb.append(innerPlayer.getClass().getSimpleName());
                sb.append(">");
            }

            description = sb.toString();
        } else {
            description = iMediaPlayer.getClass().getSimpleName();
        }

        return description;
    }

    /**
     * Looks through exactly one MediaPlayerProxy layer. A proxy whose inner player is another
     * proxy, or is not an IjkMediaPlayer, yields null, as does any other player type.
     */
    public static IjkMediaPlayer unwrapIjkPlayer(IMediaPlayer iMediaPlayer) {
        if (iMediaPlayer == null) {
            return null;
        } else if (iMediaPlayer instanceof IjkMediaPlayer) {
            return (IjkMediaPlayer) iMediaPlayer;
        } else if (iMediaPlayer instanceof MediaPlayerProxy) {
            if (((MediaPlayerProxy) iMediaPlayer).getInternalMediaPlayer() instanceof IjkMediaPlayer) {
                return (IjkMediaPlayer) ((MediaPlayerProxy) iMediaPlayer).getInternalMediaPlayer();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static void selectTrack(IMediaPlayer ijkMediaPlayer, int index) {
        IjkMediaPlayer ijkPlayer = unwrapIjkPlayer(ijkMediaPlayer);
        if (ijkPlayer != null) {
            ijkPlayer.selectTrack(index);
        }
    }

    public static void deselectTrack(IMediaPlayer ijkMediaPlayer, int index) {
        IjkMediaPlayer ijkPlayer = unwrapIjkPlayer(ijkMediaPlayer);
        if (ijkPlayer != null) {
            ijkPlayer.deselectTrack(index);
        }
    }

    /**
     * -1 means there was no IjkMediaPlayer to ask; otherwise the value is whatever
     * IjkMediaPlayer.getSelectedTrack reports for the track type.
     */
    public static int getSelectedTrack(IMediaPlayer ijkMediaPlayer, int trackType) {
        IjkMediaPlayer ijkPlayer = unwrapIjkPlayer(ijkMediaPlayer);
        if (ijkPlayer == null) {
            return -1;
        } else {
            return ijkPlayer.getSelectedTrack(trackType);
        }
    }
}
