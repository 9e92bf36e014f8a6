/*
 * Stand-in for the awareness SDK's request (the SDK's service-interface classes are not in the
 * tree and no registry serves them): a request type, the fence key it concerns, the fence and
 * pending intent of a registration, the caller's package and the listener its result goes to.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class AwarenessRequest implements Parcelable {
    public static final Creator<AwarenessRequest> CREATOR = new Creator<AwarenessRequest>() {
        @Override
        public AwarenessRequest createFromParcel(Parcel in) {
            AwarenessRequest request = new AwarenessRequest(in.readString(), in.readString(), in.readString());
            request.packageName = in.readString();
            request.fence = in.readParcelable(AwarenessFence.class.getClassLoader());
            request.pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
            request.listener = WorkingEventListener.Stub.asInterface(in.readStrongBinder());
            return request;
        }

        @Override
        public AwarenessRequest[] newArray(int size) {
            return new AwarenessRequest[size];
        }
    };

    private final String requestId;

    private final String type;

    private final String key;

    private String packageName;

    private AwarenessFence fence;

    private PendingIntent pendingIntent;

    private WorkingEventListener listener;

    private AwarenessRequest(String requestId, String type, String key) {
        this.requestId = requestId;
        this.type = type;
        this.key = key;
    }

    /** A copy of the request, listener included. */
    public AwarenessRequest(AwarenessRequest other) {
        this(other.requestId, other.type, other.key);
        packageName = other.packageName;
        fence = other.fence;
        pendingIntent = other.pendingIntent;
        listener = other.listener;
    }

    public String getRequestId() {
        return requestId;
    }

    /** The fence key. */
    public String a() {
        return key;
    }

    /** The request type, e.g. "register_fence_by_pending_intent" or "unregister_fence". */
    public String b() {
        return type;
    }

    /** The listener the result goes to. */
    public WorkingEventListener c() {
        return listener;
    }

    /** Sets the listener the result goes to. */
    public void d(WorkingEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(type);
        dest.writeString(key);
        dest.writeString(packageName);
        dest.writeParcelable(fence, flags);
        dest.writeParcelable(pendingIntent, flags);
        dest.writeStrongBinder(listener == null ? null : listener.asBinder());
    }

    /** Builds requests. */
    public static class Builder {
        private final String type;

        private final String key;

        private AwarenessFence fence;

        private PendingIntent pendingIntent;

        private Builder(String type, String key) {
            this.type = type;
            this.key = key;
        }

        /** Registers the fence; when it triggers, the pending intent is sent. */
        public static Builder c(AwarenessFence fence, PendingIntent pendingIntent) {
            Builder builder = new Builder("register_fence_by_pending_intent", fence == null ? null : fence.getKey());
            builder.fence = fence;
            builder.pendingIntent = pendingIntent;
            return builder;
        }

        /** Unregisters the fence of the key. */
        public static Builder e(String key) {
            return new Builder("unregister_fence", key);
        }

        /** The request, sent on behalf of the context's package. */
        public AwarenessRequest d(Context context) {
            AwarenessRequest request = new AwarenessRequest(UUID.randomUUID().toString(), type, key);
            request.packageName = context == null ? null : context.getPackageName();
            request.fence = fence;
            request.pendingIntent = pendingIntent;
            return request;
        }
    }
}
