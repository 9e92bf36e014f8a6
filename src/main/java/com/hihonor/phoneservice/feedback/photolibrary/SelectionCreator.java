package com.hihonor.phoneservice.feedback.photolibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.hihonor.phoneservice.feedback.photolibrary.engine.ImageEngine;
import com.hihonor.phoneservice.feedback.photolibrary.internal.entity.MediaItem;
import com.hihonor.phoneservice.feedback.photolibrary.internal.entity.SelectionSpec;
import com.hihonor.phoneservice.feedback.photolibrary.ui.MatisseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Set;

/**
 * Fluent API for creating media select specification.
 *
 */
public final class SelectionCreator {

    public final Matisse matisse;

    public final SelectionSpec spec;
    /**
     * Constructs a new specification builder.
     *
     * @param mimeTypes mime types to select.
     * @param mediaTypeExclusive whether merge all mime types.
     */
    public SelectionCreator(Matisse matisse, @NonNull Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        // All setters below write into this spec object rather than into fields of the creator.
        spec = SelectionSpec.getCleanInstance();
        // The set is stored as given, not copied.
        spec.mimeTypeSet = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
        // -1 is the platform value for an unspecified screen orientation, so the system chooses
        // unless setOrientation overrides it.
        spec.orientation = -1;
    }

    /**
     * Set thumbnail scale of item grid views.
     */
    public SelectionCreator setThumbnailScale(float thumbnailScale) {
        // The range is open at zero and closed at one. For example, 0.5 and 1.0 pass, while 0, a
        // negative value or 1.5 throws.
        if (thumbnailScale <= 0f || thumbnailScale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        spec.thumbnailScale = thumbnailScale;
        return this;
    }

    /**
     * Set image engine.
     */
    public SelectionCreator setImageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    /**
     * Set the default selection for the gallery.
     */
    public SelectionCreator setSelectedItems(List<MediaItem> medias) {
        // The list is stored by reference, so later changes to it are visible through spec.
        spec.selectedItems = medias;
        return this;
    }

    /**
     * Set orientation when Gallery is activated. Default value is -1.
     *
     * @param orientation orientation of screen.
     * @return {@link SelectionCreator} for fluent API.
     * @see android.content.pm.ActivityInfo#screenOrientation
     */
    public SelectionCreator setOrientation(
            @ScreenOrientation int orientation) {
        spec.orientation = orientation;
        return this;
    }

    /**
     * set span count of grid view.
     *
     * @param spanCount grid view span count.
     * @return {@link SelectionCreator} for fluent API.
     */
    public SelectionCreator setSpanCount(int spanCount) {
        // The value is not range-checked; any int is stored as given.
        spec.spanCount = spanCount;
        return this;
    }

    /**
     * set camera showing
     *
     * @param showCamera whether the camera is shown
     * @return {@link SelectionCreator} for fluent API.
     */
    public SelectionCreator setShowCamera(boolean showCamera) {
        spec.showCamera = showCamera;
        return this;
    }

    /**
     * Set max selectable, or max image and video selectable.
     *
     * @param maxSelectable maxSelectable
     * @return {@link SelectionCreator} for fluent API.
     */
    public SelectionCreator setMaxSelectable(int maxSelectable) {
        // Zero and negative values are rejected.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to"
                    + " one");
        }
        // A single overall limit cannot be combined with per-type limits. This throws if either
        // per-type limit is already above zero.
        if (spec.maxImageSelectable > 0 || spec.maxVideoSelectable > 0) {
            throw new IllegalStateException("already set maxImageSelectable and "
                    + "maxVideoSelectable");
        }
        spec.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * Set whether preview is enabled.
     *
     * @param previewEnabled previewEnabled
     * @return {@link SelectionCreator} for fluent API.
     */
    public SelectionCreator setPreviewEnabled(boolean previewEnabled) {
        spec.previewEnabled = previewEnabled;
        return this;
    }

    /**
     * set original enable
     *
     * @param originalEnable originalEnable
     * @return {@link SelectionCreator} for fluent API.
     */
    public SelectionCreator setOriginalEnabled(boolean originalEnable) {
        spec.originalEnabled = originalEnable;
        return this;
    }

    /**
     * Start to open system activity for selecting photo.
     *
     * @param requestCode Identity of activity request.
     */
    public void launchForResult(int requestCode) {
        // If the activity has been collected, this returns silently and no result will ever
        // arrive.
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = matisse.getFragment();
        // The fragment takes precedence when present, so the result goes to the fragment's
        // onActivityResult instead of the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Screen Orientation Specification (used for setOrientation)
     */
    @Retention(RetentionPolicy.SOURCE)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public @interface ScreenOrientation {
    }

}
