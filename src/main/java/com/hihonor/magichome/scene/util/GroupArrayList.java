/*
 * Presents a list of groups as one flat, read-only sequence. Callers can index items across groups
 * and learn whether each item starts, ends or sits inside its group. The total size is summed once
 * in the constructor. getPositionFlag and get both walk the groups with a running end offset to
 * turn a flat index into a group and an index within it. Changes made to the groups later are not
 * reflected in totalSize.
 */
package com.hihonor.magichome.scene.util;

import androidx.annotation.Nullable;

import java.util.List;

public class GroupArrayList<T> implements GroupList<T> {
    @Nullable
    public final List<List<T>> groups;
    public final int totalSize;

    public GroupArrayList(@Nullable List<List<T>> groups) {
        this.groups = groups;

        int totalSize = 0;
        if (groups != null) {
            for (List<T> group : groups) {
                totalSize += group.size();
            }
        }
        this.totalSize = totalSize;
    }

    @PositionFlag
    @Override
    public int getPositionFlag(int position) {
        if (groups == null) {
            return 0;
        }

        // Example: groups of sizes 2 and 3, position 3. The first group ends at 2, so the walk
        // moves on to the second, which ends at 5; the index in that group is 3 - (5 - 3) = 1.
        // That is neither first nor last, so the result is MIDDLE. A one-item group gets FIRST |
        // LAST.
        int acMII = 0;
        for (List<T> group : groups) {
            acMII += group.size();
            if (acMII > position) {
                int indexInGroup = position - (acMII - group.size());
                int flag = 0;
                if (indexInGroup == 0) {
                    flag |= POSITION_FLAG_FIRST;
                }
                if (indexInGroup == group.size() - 1) {
                    flag |= POSITION_FLAG_LAST;
                }
                if (flag == 0) {
                    return POSITION_FLAG_MIDDLE;
                }
                return flag;
            }
        }
        // Positions at or past the end return 0, which is not one of the declared flags.
        return 0;
    }

    @Nullable
    @Override
    public T get(int index) {
        // Bounds are checked against the size counted at construction; a null groups list has size
        // 0, so every index is out of bounds.
        if (index < 0 || index >= totalSize) {
            throw new IndexOutOfBoundsException(buildIndexMessage(index));
        }
        if (groups == null) {
            return null;
        }

        int acMii = 0;
        for (List<T> group : groups) {
            acMii += group.size();
            if (acMii > index) {
                return group.get(index - (acMii - group.size()));
            }
        }
        return null;
    }

    @Override
    public int size() {
        return totalSize;
    }

    public final String buildIndexMessage(int index) {
        return "Index: " + index + ", Size: " + totalSize;
    }
}
