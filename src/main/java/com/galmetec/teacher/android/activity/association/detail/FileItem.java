/*
 * Describes one local media file by path, display name, date string, duration and image or video
 * type, and orders files newest first. compareTo parses both date strings as longs and compares
 * the other item's value with this one, so a sort puts larger dates earlier.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.support.annotation.NonNull;

public class FileItem implements Comparable<FileItem>{

    public String path;
    public String name;
    public String date;
    /**
     * Not set by the constructor; stays 0 unless assigned afterwards.
     */
    public long duration;
    public Type type;

    public FileItem(String path, String name, String date,Type type) {
        this.path = path;
        this.name = name;
        this.date = date;
        this.type = type;
    }

    public enum Type {
        Image(0),
        Video(1);

        private final int code;

        Type(int c) {
            this.code = c;
        }

        public int getCode() {
            return this.code;
        }
    }

    @Override
    public int compareTo(@NonNull FileItem o) {
        // Operands are swapped for descending order: with this.date "5" and o.date "9", 9 compared
        // to 5 is positive, so this item sorts after the other. Both strings must parse as longs,
        // otherwise NumberFormatException is thrown.
        Long a = Long.valueOf(o.date);
        Long b = Long.valueOf(this.date);

        return a.compareTo(b);
    }

    @Override
    public String toString() {
        return "FileItem{" +
                "path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", duration=" + duration +
                ", type=" + type +
                '}';
    }
}
