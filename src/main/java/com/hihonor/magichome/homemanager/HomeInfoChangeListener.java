package com.hihonor.magichome.homemanager;

/**
 * Home info change listener
 */
public interface HomeInfoChangeListener {
    /**
     * Home info change callback
     *
     * @param homeId The id of the current home
     * @param changed True if the current home is the default home, false
     *         otherwise
     */
    void onHomeInfoChanged(String homeId, boolean changed);
}
