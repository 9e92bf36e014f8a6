/*
 * Collects tag conditions as a name-to-value map, chainable through equel, and turns them into a
 * Tag array on request. Each getTagConditions call rebuilds that array from the map, so a repeated
 * name keeps only its last value.
 */
package com.hihonor.kvdatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagQuery implements Query{
    private Map<String, String> conditions = new HashMap<>();
    private Tag [] mtagConditions;

    /**
     * Set the tag conditions
     *
     * @param tagConditions  the tag condition
     */
    public void setTagConditions(Map<String, String> tagConditions) {
        // The caller's map is kept by reference, so later equel calls write into it.
        conditions = tagConditions;
    }
    @Override
    public TagQuery equel(String key, String value) {
        conditions.put(key, value);
        return this;
    }

    public void setTagConditions(List<Tag> tags) {
        mtagConditions = tags.toArray(new Tag[tags.size()]);
    }

    public static TagQuery build() {
        return new TagQuery();
    }

    @Override
    public Tag[] getTagConditions() {
        // Tag order follows HashMap iteration, not insertion order.
        List<Tag> list = new ArrayList<>();
        for (Map.Entry<String, String> condition : conditions.entrySet()){
            String name = condition.getKey();
            String value =  condition.getValue();
            Tag tag = new Tag(name, value);
            list.add(tag);
        }
        mtagConditions = list.toArray(new Tag[list.size()]);
        return mtagConditions;
    }
}
