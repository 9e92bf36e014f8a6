/*
 * Keeps one shared instance, created at class load. Its public fields hold auto-scroll and seeking
 * flags, a list of LrcTime entries and a list of line times in milliseconds.
 */
package com.hihonor.magichome.activity.scene.select.view.speech;

import com.hihonor.magichome.activity.scene.select.view.speech.model.bean.LrcTime;
import com.hihonor.magichome.activity.scene.select.wave.common.EventObservable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SpeechManager extends EventObservable {

    public static final SpeechManager instance = new SpeechManager();

    public static SpeechManager getInstance() {
        return instance;
    }

    public boolean autoScroll = true;

    public boolean seeking = false;

    public List<LrcTime> lrcLines = new ArrayList<>(16);

    public List<Long> lineTimesMs = new LinkedList<>();

}
