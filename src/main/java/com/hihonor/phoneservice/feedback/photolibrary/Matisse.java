package com.hihonor.phoneservice.feedback.photolibrary;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.phoneservice.feedback.photolibrary.internal.entity.MediaItem;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Fluent API for building media select specification.
 *
 */
public final class Matisse {

    /**
     * Weak references let an unfinished selection flow avoid holding the activity or fragment
     * alive. Both getters may return null once either has been collected.
     */
    public final WeakReference<Activity> activityRef;

    public final WeakReference<Fragment> fragmentRef;

    public Matisse(Activity activity) {
        // With no fragment, fragmentRef wraps null and launchForResult starts the picker from the
        // activity.
        this(activity, null);
    }

    public Matisse(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Start to select media and wrap up selection options.
     *
     * @param activity Activity instance.
     * @return Matisse instance.
     */
    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * Obtain user selected media' {@link MediaItem} list in starting activity for result.
     *
     * @param intent Intent instance.
     * @return User selected media' {@link MediaItem} list.
     */
    public static List<MediaItem> obtainResult(Intent intent) {
        // The key must match the one under which the picker stores its result. The method returns
        // null if the intent has no such extra and throws if the intent itself is null.
        return intent.getParcelableArrayListExtra("extra_result_selection");
    }

    /**
     * get activity
     *
     * @return Activity
     */
    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Media mime type specification, which mime type you may select.
     *
     * @param mimeTypes      mime type.
     * @param mediaTypeExclusive exclusive of image or video.
     * @return {@link SelectionCreator} to build select specification.
     * @see MimeType
     * @see SelectionCreator
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // Each call builds a new SelectionCreator, which starts from a clean spec. Options set
        // through an earlier creator do not carry over.
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /**
     * get fragment
     *
     * @return fragment
     */
    @Nullable
    public Fragment getFragment() {
        if (fragmentRef != null) {
            return fragmentRef.get();
        }
        return null;
    }

}
