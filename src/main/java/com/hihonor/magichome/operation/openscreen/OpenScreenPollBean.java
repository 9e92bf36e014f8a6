/*
 * Poll record stored as JSON: reveal times in milliseconds, appended in order, plus the index
 * shown last.
 */
package com.hihonor.magichome.operation.openscreen;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OpenScreenPollBean {
    public List<Long> revealTimeList;

    public int showContentIndex;

    public OpenScreenPollBean() {
        super();
        revealTimeList = new ArrayList<>();
        showContentIndex = 0;
    }
}
