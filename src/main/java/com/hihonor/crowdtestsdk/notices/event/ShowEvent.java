package com.hihonor.crowdtestsdk.notices.event;

/**
 * Event carrying an item index and whether that item is shown
 *
 */
public class ShowEvent {
    public String index;

    public boolean isShown;

    /**
     * The index is kept as a string as given. It is not parsed or validated.
     */
    public ShowEvent(String index, boolean isShown) {
        this.index = index;
        this.isShown = isShown;
    }

    public String getIndex() {
        return index;
    }

    public boolean isShown() {
        return isShown;
    }
}
