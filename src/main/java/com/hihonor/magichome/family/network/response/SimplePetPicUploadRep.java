package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

/**
 * Response of a pet consultation picture upload: where the picture is stored.
 *
 */
@Keep
public class SimplePetPicUploadRep {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
