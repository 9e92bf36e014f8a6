/*
 * Base item data for a list adapter that compares and copies items by reflection on annotated
 * fields. The first construction of each concrete class gathers its @Key and @Content fields,
 * walking superclasses up to and including LItemData, and records whether the class carries
 * @Unique. These per-class caches live in static maps shared by all instances. areItemsTheSame
 * compares key fields and contentSameWith compares content fields, and a class with no such fields
 * falls back to its @Unique flag. copy() creates an instance through the public no-arg constructor
 * and copies field values shallowly.
 */
package com.hihonor.magichome.scene.base.model.base;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.Unique;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * item data基础类，该类保证返回的copy()与当前类一致
 * 实际使用中：
 * 1、区分是否为同一对象：areItemsTheSame(other)，使用Key区分；若未定义Key，则由类上是否有Unique注解决定
 * 2、区分对象内容是否一致：contentSameWith(other)，使用Content区分；若无Content，则由类上是否有Unique注解决定
 * 3、复制对象：copy()
 *      浅复制当前类及其各级父类（直到LItemData）定义的属性
 */
public class SuperLItemData extends LItemData {

    /**
     * Filled once per concrete class in the constructor and never cleared.
     */
    private static final Map<Class<? extends SuperLItemData>, List<Field>> sKeyFieldsMap = new HashMap<>();

    private static final Map<Class<? extends SuperLItemData>, List<Field>> sContentFieldsMap = new HashMap<>();

    private static final Map<Class<? extends SuperLItemData>, Boolean> sClassUniqueMap = new HashMap<>();

    @Content
    public Rect outRect;

    public Drawable background;

    @Content
    public int spanSize;

    public SuperLItemData() {
        this(new Rect());
    }

    public SuperLItemData(Rect outRect) {
        this(outRect, null);
    }

    public SuperLItemData(Rect outRect, Drawable background) {
        this.outRect = outRect;
        this.background = background;

        LogUtil.logDebug("SuperLItemData", getClass().getSimpleName());
        // The reflection scan is skipped when both maps already hold this class, so its cost is
        // paid once per class and not once per item.
        if (!(SuperLItemData.sKeyFieldsMap.containsKey(getClass()) && SuperLItemData.sContentFieldsMap.containsKey(getClass()))) {
            Field[] thisFields = getClass().getDeclaredFields();
            List<Field> keyFields = new ArrayList<>(), contentFields = new ArrayList<>();
            // Superclass fields go in first, nearest superclass first, followed by the class's own
            // declared fields.
            addSuperFields(getClass(), keyFields, contentFields);
            addFields(thisFields, keyFields, contentFields);
            SuperLItemData.sKeyFieldsMap.put(getClass(), keyFields);
            SuperLItemData.sContentFieldsMap.put(getClass(), contentFields);
        }
        if (!SuperLItemData.sClassUniqueMap.containsKey(getClass())) {
            boolean unique = getClass().isAnnotationPresent(Unique.class);
            SuperLItemData.sClassUniqueMap.put(getClass(), unique);
        }
    }

    private void addFields(Field[] fields, List<Field> keyFields, List<Field> contentFields) {
        try {
            // A field carrying both @Key and @Content lands in both lists.
            for (Field field : fields) {
                // 需要内容更新的属性
                boolean isContent = field.isAnnotationPresent(Content.class);
                // 使用反射获取私有的成员属性，否则会因为private属性无法获取
                field.setAccessible(true);
                // key
                if (field.isAnnotationPresent(Key.class)) {
                    keyFields.add(field);
                    LogUtil.logWarn(SuperLItemData.class.getSimpleName(), "key：" + field);
                }
                // content
                if (isContent) {
                    contentFields.add(field);
                    LogUtil.logDebug(SuperLItemData.class.getSimpleName(), "superClass:content：" + field);
                }
            }
        } catch (Exception exception) {
            // A reflection error ends the scan of this field array, and the fields added before it
            // are kept.
            LogUtil.logWarn(SuperLItemData.class.getSimpleName(), "addFields" + exception);
        }
    }

    /**
     * Recurses one superclass at a time and stops after adding LItemData's fields; starting from
     * SuperLItemData itself, only LItemData is visited.
     */
    private void addSuperFields(Class<?> clazz, List<Field> keyFields, List<Field> contentFields) {
        try {
            Class<?> superClass = clazz.getSuperclass();
            LogUtil.logDebug(SuperLItemData.class.getSimpleName(), "superClass：" + superClass.getSimpleName());
            // 获取父类的所有属性
            final Field[] superFields = superClass.getDeclaredFields();
            addFields(superFields, keyFields, contentFields);
            if (superClass != LItemData.class) {
                addSuperFields(superClass, keyFields, contentFields);
            }
        } catch (Exception exception) {
            LogUtil.logWarn(SuperLItemData.class.getSimpleName(), "content" + exception);
        }
    }

    /**
     * Same walk as addSuperFields, writing each superclass field's value from this object into t.
     * An IllegalAccessException ends the walk at that point and is logged, and copy() still
     * returns t.
     */
    private void copyFieldSet(SuperLItemData t, Class<?> clazz) {
        try {
            Class<?> superClass = clazz.getSuperclass();
            LogUtil.logDebug(SuperLItemData.class.getSimpleName(), "superClass：" + superClass.getSimpleName());
            // 获取父类的所有属性
            final Field[] superFields = superClass.getDeclaredFields();
            for (Field field : superFields) {
                // 获取指定属性的访问权限，设置Accessible为true，可访问私有属性
                field.setAccessible(true);
                Object value = field.get(this);
                field.set(t, value);
            }
            if (superClass != LItemData.class) {
                copyFieldSet(t, superClass);
            }
        } catch (IllegalAccessException exception) {
            LogUtil.logDebug(SuperLItemData.class.getSimpleName(), exception.toString());
        }
    }

    private boolean isSameFields(Map<Class<? extends SuperLItemData>, List<Field>> fieldsMap, @NotNull LItemData other) {
        List<Field> fields = fieldsMap.get(getClass());
        if (null != fields && !fields.isEmpty()) {
            return fields.stream().allMatch(field -> {
                try {
                    Object value1 = field.get(other);
                    Object value2 = field.get(this);
                    return Objects.equals(value1, value2);
                } catch (IllegalAccessException e) {
                    return false;
                }
            });
        }
        Boolean unique = SuperLItemData.sClassUniqueMap.get(getClass());
        return unique != null && unique;
    }

    @Override
    public boolean areItemsTheSame(@NotNull LItemData other) {
        // isInstance accepts other when it is this class or a subclass, so this class's fields can
        // be read from it; the reverse call with the subclass as receiver may return false.
        if (!(getClass().isInstance(other))) {
            return false;
        }
        return isSameFields(SuperLItemData.sKeyFieldsMap, other);
    }

    @Override
    public boolean contentSameWith(@NotNull LItemData other) {
        if (!(getClass().isInstance(other))) {
            return false;
        }
        return isSameFields(SuperLItemData.sContentFieldsMap, other);
    }

    /***
     * 浅复制，复制实现类及其父类的属性值
     */
    @NotNull
    @Override
    public LItemData copy() {
        try {
            // Needs a public no-arg constructor; without one, NoSuchMethodException sends control
            // to the catch. The new instance's constructor also runs and finds the cached field
            // lists.
            SuperLItemData t = getClass().getConstructor().newInstance();
            //获取所有属性并设置属性的值
            for (Field field : this.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // Values are assigned by reference, so mutable fields such as outRect are shared
                // between the original and the copy.
                Object value = field.get(this);
                field.set(t, value);
            }
            copyFieldSet(t, getClass());
            return t;
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException
                 | NoSuchMethodException e) {
            // Returning the same instance means callers get no separate copy in this case.
            return this;
        }
    }
}
