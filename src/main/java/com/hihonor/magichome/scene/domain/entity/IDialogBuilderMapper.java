/*
 * Contract for turning the implementing object into a single dialog builder.
 */
package com.hihonor.magichome.scene.domain.entity;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

public interface IDialogBuilderMapper {
    DialogBuilder mapping();
}
