// Stand-in for ijkplayer's TextureMediaPlayer (tv.danmaku.ijk.media.player): a proxy player meant to draw into a texture.
package tv.danmaku.ijk.media.player;

public class TextureMediaPlayer extends MediaPlayerProxy {

    public TextureMediaPlayer(IMediaPlayer backEndMediaPlayer) {
        super(backEndMediaPlayer);
    }
}
