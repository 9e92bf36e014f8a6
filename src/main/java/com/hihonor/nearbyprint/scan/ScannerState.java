/*
 * Holds a scanner's integer state, which starts at 4, and a list of ScanJobState entries that
 * addJob appends to; toString reports only the state.
 */
package com.hihonor.nearbyprint.scan;

import java.util.ArrayList;
import java.util.List;

/**
 * ScannerState
 */
public class ScannerState {
    public int state = 4;

    public List<ScanJobState> jobs = new ArrayList<>();

    public void addJob(ScanJobState state) {
        jobs.add(state);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "ScannerState{"
                + "mState=" + state + '}';
    }
}
