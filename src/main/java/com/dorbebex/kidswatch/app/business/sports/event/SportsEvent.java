/*
 * Event holder whose StepsEvent carries a status code, a key and a list of chart bar entries.
 */
package com.dorbebex.kidswatch.app.business.sports.event;

import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

public class SportsEvent {
    public static final class StepsEvent {
        public int status;
        public String key;
        public ArrayList<BarEntry> entryList;

        public StepsEvent(int status, String key, ArrayList<BarEntry> mList) {
            this.status = status;
            this.key = key;
            // Stores the caller's list itself, so later changes to that list show up in the event.
            entryList = mList;
        }
    }
}
