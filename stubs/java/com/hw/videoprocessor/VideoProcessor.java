/*
 * Stand-in for VideoProcessor (com.hw.videoprocessor), which no registry serves. Plain stand-in:
 * there is no video encoder here, so processing copies the input file to the output unchanged; the
 * size, bitrate and frame rate asked for are not applied.
 */
package com.hw.videoprocessor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoProcessor {
    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor();
    }

    /** Collects one processing job; process() runs it on the calling thread. */
    public static class Processor {
        private String input;
        private String output;

        Processor() {
        }

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        /** Not applied: the output keeps the input's width. */
        public Processor outWidth(int outWidth) {
            return this;
        }

        /** Not applied: the output keeps the input's height. */
        public Processor outHeight(int outHeight) {
            return this;
        }

        /** Not applied: the output keeps the input's bitrate. */
        public Processor bitrate(int bitrate) {
            return this;
        }

        /** Not applied: the output keeps the input's frame rate. */
        public Processor frameRate(int frameRate) {
            return this;
        }

        /** Writes the input file to the output path. */
        public void process() throws IOException {
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
