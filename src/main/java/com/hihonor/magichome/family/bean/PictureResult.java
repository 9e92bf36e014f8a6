/*
 * Pairs a Uri with a File. Each setter returns this, so both fields can be set in one chained
 * expression.
 */
package com.hihonor.magichome.family.bean;

import android.net.Uri;

import java.io.File;

public class PictureResult {
    public Uri uri;
    public File file;

    public File getFile() {
        return file;
    }

    public Uri getUri() {
        return uri;
    }

    public PictureResult setFile(File file) {
        this.file = file;
        return this;
    }

    public PictureResult setUri(Uri uri) {
        this.uri = uri;
        return this;
    }
}
