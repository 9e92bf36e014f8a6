/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: which failures are sent again.
 */
package org.xutilsfaqedition.http.app;

import org.xutilsfaqedition.common.Callback;
import org.xutilsfaqedition.ex.HttpException;
import org.xutilsfaqedition.http.request.UriRequest;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

public class HttpRetryHandler {
    /** Failures that sending again cannot mend. */
    public static final Set<Class<?>> blackList = new HashSet<>();

    static {
        blackList.add(HttpException.class);
        blackList.add(Callback.CancelledException.class);
        blackList.add(MalformedURLException.class);
        blackList.add(UnknownHostException.class);
        blackList.add(FileNotFoundException.class);
        blackList.add(NoRouteToHostException.class);
        blackList.add(PortUnreachableException.class);
        blackList.add(ProtocolException.class);
    }

    protected int maxRetryCount = 2;

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    /**
     * The request argument is ignored here, so any method may be retried; xUtils refuses a null
     * request and methods, such as POST, that do not permit retry.
     */
    public boolean canRetry(UriRequest request, Throwable ex, int yetRetryCount) {
        return yetRetryCount <= maxRetryCount && ex != null && !blackList.contains(ex.getClass());
    }
}
