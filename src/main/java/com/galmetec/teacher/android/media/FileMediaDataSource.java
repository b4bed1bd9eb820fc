/*
 * Supplies ijkplayer with random-access reads from a local file opened read-only, with its size
 * captured once when the source is created.
 */
package com.galmetec.teacher.android.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile mFile;
    private long mFileSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        mFileSize = mFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Seeks only when the requested position differs from the current pointer, so sequential
        // reads skip the seek.
        if (mFile.getFilePointer() != position) {
            mFile.seek(position);
        }

        if (size == 0) {
            return 0;
        }

        // Returns the count actually read, or -1 at end of file, as RandomAccessFile.read does.
        return mFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return mFileSize;
    }

    @Override
    public void close() throws IOException {
        mFileSize = 0;
        mFile.close();
        mFile = null;
    }
}
