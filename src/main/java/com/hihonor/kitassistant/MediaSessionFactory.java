/*
 * Wraps the platform MediaSession constructor in one static method, passing the context, tag and
 * session info bundle straight through.
 */
package com.hihonor.kitassistant;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

public final class MediaSessionFactory {
    public static MediaSession createMediaSession(Context context,
            String tag,
            Bundle sessionInfo) {
        return new MediaSession(context, tag, sessionInfo);
    }
}
