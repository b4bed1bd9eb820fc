package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/**
 * Stand-in for ijkplayer's media data source interface, which no registry serves: random-access
 * reads from a media source of known size.
 */
public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
