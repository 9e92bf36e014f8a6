/*
 * Gives LItemData subclasses reflection-driven diffing. The first construction of each class
 * records its public fields annotated @Key and @Content, and whether the class carries @Unique, in
 * static maps shared by every instance. areItemsTheSame and contentSameWith then compare the
 * recorded fields of two objects with Objects.equals. copy builds a new instance through the
 * no-arg constructor and copies public fields across.
 */
package com.melmerix.lrvadapter.extend;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.melmerix.lrvadapter.LItemData;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class SimpleLItemData extends LItemData {
    private static final Map<Class<? extends SimpleLItemData>, List<Field>> sKeyFieldsMap = new HashMap<>();
    private static final Map<Class<? extends SimpleLItemData>, List<Field>> sContentFieldsMap = new HashMap<>();
    private static final Map<Class<? extends SimpleLItemData>, Boolean> sClassUniqueMap = new HashMap<>();

    public Drawable background;

    @Content
    public Rect outRect;
    @Content
    public int spanSize;

    public SimpleLItemData() {
        this(new Rect());
    }

    public SimpleLItemData(Rect outRect) {
        this(outRect, null);
    }

    public SimpleLItemData(Rect outRect, Drawable background) {
        super();
        this.outRect = outRect;
        this.background = background;

        if (!sKeyFieldsMap.containsKey(this.getClass()) || !sContentFieldsMap.containsKey(this.getClass())) {
            // getFields returns only public fields, inherited ones included, so annotations on
            // private or protected fields are ignored.
            Field[] fields = this.getClass().getFields();
            List<Field> keyFields = new ArrayList<>(), contentFileds = new ArrayList<>();
            for (Field field : fields) {
                if (field.isAnnotationPresent(Key.class)) {
                    keyFields.add(field);
                }
                sKeyFieldsMap.put(this.getClass(), keyFields);
                if (field.isAnnotationPresent(Content.class)) {
                    contentFileds.add(field);
                }
                sContentFieldsMap.put(this.getClass(), contentFileds);
            }
        }

        if (!sClassUniqueMap.containsKey(getClass())) {
            boolean unique = this.getClass().isAnnotationPresent(Unique.class);
            sClassUniqueMap.put(this.getClass(), unique);
        }
    }

    private boolean isSameFields(
            Map<Class<? extends SimpleLItemData>, List<Field>> fieldMap,
            LItemData otherData
    ) {
        List<Field> fields = fieldMap.get(this.getClass());
        // With nothing to compare, the result depends only on @Unique: any two instances of a
        // @Unique class match, otherwise none do. So a class without @Key fields never counts as
        // the same item as another unless it is marked @Unique.
        if (fields == null || fields.isEmpty()) {
            Boolean unique = sClassUniqueMap.get(this.getClass());
            return unique != null && unique;
        }

        return fields.stream().allMatch(field -> {
            try {
                // A field that cannot be read counts as different.
                return Objects.equals(field.get(otherData), field.get(this));
            } catch (IllegalAccessException e) {
                return false;
            }
        });
    }

    @Override
    public boolean areItemsTheSame(@NotNull LItemData other) {
        // isInstance accepts the same class or a subclass, so a subclass item can match a
        // parent-class receiver but not the reverse.
        if (!this.getClass().isInstance(other)) {
            return false;
        }

        return isSameFields(sKeyFieldsMap, other);
    }

    @Override
    public boolean contentSameWith(@NotNull LItemData other) {
        if (!this.getClass().isInstance(other)) {
            return false;
        }

        return isSameFields(sContentFieldsMap, other);
    }

    /**
     * 不支持深层copy，请注意fields是否有引用类型
     * 如果copy失败，返回自身
     */
    @NotNull
    @Override
    public LItemData copy() {
        try {
            SimpleLItemData copy = this.getClass().getConstructor().newInstance();
            // Only public fields are copied; any others keep the values the no-arg constructor
            // gave them.
            for (Field field : this.getClass().getFields()) {
                field.set(copy, field.get(this));
            }
            return copy;
        } catch (IllegalAccessException |
                 InstantiationException |
                 InvocationTargetException |
                 NoSuchMethodException e) {
            return this;
        }
    }
}
