/*
 * Data source that grows its atomic backing array on demand and reports the number of writes as
 * its length. A write beyond the capacity doubles the array under a lock and copies the old values
 * before the ordinary atomic write.
 */
package com.hihonor.magichome.activity.scene.select.sample.realtime;

import com.hihonor.magichome.activity.scene.select.sample.AudioSampler;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class AutoExtendAtomicArrayDataSource extends AudioSampler.AtomicArrayDataSource {

    public final Object lock2 = new Object();

    public AtomicInteger count = new AtomicInteger(0);

    public AutoExtendAtomicArrayDataSource(int size) {
        super(size);
    }

    @Override
    public void setValue(int position, int value) {
        if (values.length() <= position) {
            synchronized (lock2) {
                int oldLength = values.length();
                // Checked again inside the lock so that two writers that both saw a short array
                // grow it only once; 1024 slots become 2048.
                if (oldLength <= position) {
                    AtomicIntegerArray newArray = new AtomicIntegerArray(oldLength * 2);
                    for (int i = 0; i < oldLength; i++) {
                        newArray.set(i, values.get(i));
                    }
                    values = newArray;
                }
            }
        }

        super.setValue(position, value);

        count.getAndIncrement();
    }

    @Override
    public int length() {
        // number of writes so far, not the capacity of the backing array
        return count.get();
    }

}
