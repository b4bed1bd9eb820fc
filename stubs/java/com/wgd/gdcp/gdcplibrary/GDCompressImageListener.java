/*
 * Stand-in for GDCompressImageListener of GDCompress, which no registry serves. Written from the
 * app's calls: told how one image compression ended.
 */
package com.wgd.gdcp.gdcplibrary;

public interface GDCompressImageListener {
    /** path is where the compressed image was saved. */
    void OnSuccess(String path);

    void OnError(int code, String errorMsg);
}
