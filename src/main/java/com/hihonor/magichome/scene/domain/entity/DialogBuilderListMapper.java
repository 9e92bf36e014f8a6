/*
 * Contract for turning the implementing object into a list of dialog builders.
 */
package com.hihonor.magichome.scene.domain.entity;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.List;

public interface DialogBuilderListMapper {
    List<DialogBuilder> mapping();
}
