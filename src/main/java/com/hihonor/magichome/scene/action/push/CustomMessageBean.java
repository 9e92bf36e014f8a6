/*
 * Plain holder for one custom message text. The validation annotations require it to be non-blank
 * and add a size constraint with default bounds whenever a Bean Validation engine checks it.
 */
package com.hihonor.magichome.scene.action.push;

import androidx.annotation.Keep;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

@Keep
public class CustomMessageBean {
    @NotBlank
    @Size
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
