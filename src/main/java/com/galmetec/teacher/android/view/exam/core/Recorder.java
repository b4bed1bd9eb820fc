/*
 * start() runs record() on a new thread, and that thread reads the microphone until stop() clears
 * a volatile flag that its loop polls. record() picks the storage root, opens AudioRecord, streams
 * raw samples to the PCM file, releases the recorder, and then pcmToWav copies the samples behind
 * a header into the WAV file. Every failure goes to onPermissionDenied: a missing permission, an
 * AudioRecord that will not initialise or start, a write error and a conversion error all arrive
 * the same way. Each start() makes a new thread that writes to the same two paths, overwriting the
 * last recording.
 */
package com.galmetec.teacher.android.view.exam.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.galmetec.teacher.android.Constants;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone as 16-bit mono PCM (AudioRecord) into Constants.PCM_PATH on a thread of
 * its own. After stop() the PCM is wrapped into Constants.WAV_PATH, whose path goes to
 * Callback.onFinish. Both files sit under the app's external files directory on Android 11 and
 * later, and under the external storage root before it.
 */
public class Recorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private Callback callback;
    private Context context;
    /**
     * The field is volatile because stop() writes it on the caller's thread while the recording
     * loop reads it on another; without it the loop might never see the change.
     */
    private volatile boolean isRecording;

    public Recorder(Callback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void start() {
        // The check runs before any thread is made, so on denial onPermissionDenied is called on
        // the thread that called start().
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionDenied();
            return;
        }
        // The flag is set before the thread starts, so a stop() right after start() is not
        // overwritten by the new thread.
        isRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }).start();
    }

    /**
     * This only clears the flag; the loop finishes its current read, and the recorder is then
     * stopped and the WAV written on the recording thread.
     */
    public void stop() {
        isRecording = false;
    }

    private void record() {
        String basePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            basePath = context.getExternalFilesDir(null).getAbsolutePath();
        } else {
            basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        File pcmFile = new File(basePath, Constants.PCM_PATH);
        File wavFile = new File(basePath, Constants.WAV_PATH);
        // The result of mkdirs is not checked; if the directory is missing, the FileOutputStream
        // below throws FileNotFoundException, an IOException that the write loop's catch reports.
        pcmFile.getParentFile().mkdirs();

        // getMinBufferSize returns a size in bytes for these settings; it serves both as
        // AudioRecord's internal buffer and as the size of each read chunk.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            // A recorder that failed to initialise is released at once and reported like a missing
            // permission, and no thread state is left recording.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                isRecording = false;
                callback.onPermissionDenied();
                return;
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            isRecording = false;
            callback.onPermissionDenied();
            return;
        }

        // onStart fires only after startRecording has returned without throwing.
        callback.onStart();
        OutputStream out = null;
        try {
            out = new FileOutputStream(pcmFile);
            byte[] buffer = new byte[bufferSize];
            while (isRecording) {
                int read = audioRecord.read(buffer, 0, bufferSize);
                // read can return zero or a negative error code; only positive counts are written,
                // and on other values the loop simply polls again.
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            isRecording = false;
            callback.onPermissionDenied();
            return;
        } finally {
            // The finally block runs on both normal exit and the IOException return, so the
            // recorder is always stopped and released and the stream closed.
            audioRecord.stop();
            audioRecord.release();
            close(out);
        }

        try {
            // Conversion starts only after the PCM stream is closed, so pcmFile.length() inside
            // pcmToWav sees the final size.
            pcmToWav(pcmFile, wavFile);
            callback.onFinish(wavFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onPermissionDenied();
        }
    }

    /**
     * Writes the 44-byte RIFF header of 16-bit mono PCM at SAMPLE_RATE, then the samples.
     */
    private void pcmToWav(File pcmFile, File wavFile) throws IOException {
        long dataLength = pcmFile.length();
        int channels = 1;
        int bitsPerSample = 16;
        // byteRate = 44100 × 1 × 16 / 8 = 88200 bytes per second, so one second of audio adds
        // 88200 bytes of data.
        long byteRate = SAMPLE_RATE * channels * bitsPerSample / 8;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(pcmFile);
            out = new FileOutputStream(wavFile);
            byte[] header = new byte[44];
            writeString(header, 0, "RIFF");
            // The RIFF size counts every byte after its first 8: the 36 remaining header bytes
            // plus the data, so 88200 data bytes give 88236.
            writeInt(header, 4, dataLength + 36);
            writeString(header, 8, "WAVE");
            writeString(header, 12, "fmt ");
            // 16 is the fmt chunk length for plain PCM, and format code 1 marks uncompressed
            // samples.
            writeInt(header, 16, 16);
            writeShort(header, 20, 1); //PCM
            writeShort(header, 22, channels);
            writeInt(header, 24, SAMPLE_RATE);
            writeInt(header, 28, byteRate);
            // Block align is 1 × 16 / 8 = 2 bytes per sample frame.
            writeShort(header, 32, channels * bitsPerSample / 8);
            writeShort(header, 34, bitsPerSample);
            writeString(header, 36, "data");
            writeInt(header, 40, dataLength);
            out.write(header);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Each char is cast to one byte, so only ASCII tags such as "RIFF" come through intact.
     */
    private static void writeString(byte[] header, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            header[offset + i] = (byte) value.charAt(i);
        }
    }

    /**
     * Writes little-endian, low byte first: 88200 (0x00015888) becomes 0x88 0x58 0x01 0x00.
     */
    private static void writeInt(byte[] header, int offset, long value) {
        header[offset] = (byte) (value & 0xff);
        header[offset + 1] = (byte) ((value >> 8) & 0xff);
        header[offset + 2] = (byte) ((value >> 16) & 0xff);
        header[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void writeShort(byte[] header, int offset, int value) {
        header[offset] = (byte) (value & 0xff);
        header[offset + 1] = (byte) ((value >> 8) & 0xff);
    }

    /**
     * IOExceptions from close are logged and swallowed, so cleanup inside finally cannot replace
     * an exception already on its way out.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
