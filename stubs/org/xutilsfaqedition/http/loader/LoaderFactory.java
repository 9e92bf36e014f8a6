/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: the loader of a result type (text or a
 * downloaded file).
 */
package org.xutilsfaqedition.http.loader;

import org.xutilsfaqedition.http.RequestParams;

import java.io.File;

public final class LoaderFactory {
    private LoaderFactory() {
    }

    public static Loader<?> getLoader(Class<?> type, RequestParams params) {
        if (type == File.class) {
            return entity -> {
                File file = params.getSaveFilePath() == null ? null : new File(params.getSaveFilePath());
                return file != null && file.isFile() ? file : null;
            };
        }
        return entity -> entity == null ? null : entity.getTextContent();
    }
}
