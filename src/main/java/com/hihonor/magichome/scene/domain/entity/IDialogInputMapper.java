/*
 * Turns the implementing object into a DialogInputInfo through mapping.
 */
package com.hihonor.magichome.scene.domain.entity;

public interface IDialogInputMapper {
    DialogInputInfo mapping();
}
