/*
 * Stand-in for the awareness SDK's fence (the SDK's service-interface classes are not in the tree
 * and no registry serves them): a key, an action type and its arguments, and the state the
 * service reports when the fence triggers.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AwarenessFence implements Parcelable {
    public static final Creator<AwarenessFence> CREATOR = new Creator<AwarenessFence>() {
        @Override
        public AwarenessFence createFromParcel(Parcel in) {
            AwarenessFence fence = new AwarenessFence();
            fence.key = in.readString();
            fence.type = in.readString();
            fence.args = in.readBundle(AwarenessFence.class.getClassLoader());
            fence.state = in.readParcelable(FenceState.class.getClassLoader());
            return fence;
        }

        @Override
        public AwarenessFence[] newArray(int size) {
            return new AwarenessFence[size];
        }
    };

    private String key;

    private String type;

    private Bundle args;

    private FenceState state;

    /**
     * A fence of the given key, action type and arguments, with the given state; the last
     * argument (the SDK's sub-fence list) is not used by this client.
     */
    public static AwarenessFence a(String key, String type, Bundle args, FenceState state,
        AwarenessFence[] subFences) {
        AwarenessFence fence = new AwarenessFence();
        fence.key = key;
        fence.type = type;
        fence.args = args;
        fence.state = state;
        return fence;
    }

    /** The fence key. */
    public String getKey() {
        return key;
    }

    /** The action type. */
    public String getType() {
        return type;
    }

    /** The arguments the fence was made with. */
    public Bundle getArgs() {
        return args;
    }

    /** The state reported when the fence triggered, or null. */
    public FenceState c() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(type);
        dest.writeBundle(args);
        dest.writeParcelable(state, flags);
    }
}
