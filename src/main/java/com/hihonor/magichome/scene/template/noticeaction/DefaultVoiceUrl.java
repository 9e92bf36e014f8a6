package com.hihonor.magichome.scene.template.noticeaction;

import androidx.annotation.Keep;

/**
 * The preset voice of a notice action for one speaker: the speaker's value and the address of its
 * recording, as the template sends them.
 */
@Keep
public class DefaultVoiceUrl {
    private String speaker;

    private String url;
}
