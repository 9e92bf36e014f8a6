/*
 * Puts a directory at the front of a class loader's native library search path by rewriting the
 * loader's internal DexPathList fields through reflection. installNativeLibraryPath tries V25,
 * whose makePathElements takes one List, and on any Throwable falls back to V23. The V23
 * makePathElements also takes a File and a list for suppressed IOExceptions. Both variants move
 * the directory to index 0 of nativeLibraryDirectories and append systemNativeLibraryDirectories.
 * They then rebuild the path elements and store them in nativeLibraryPathElements, so the new
 * directory comes first in the rebuilt elements.
 */
package com.hihonor.magichome.utils;

import com.hihonor.magichome.ReflectUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 加载用户自己的so库到classloader
 */
public class LoadLibrary {
    private static final String TAG = "LoadLibrary";

    /**
     * 把用户自己的so库加载到classloader，先用api25的方式安装动态库，失败时再用api23的方式。
     *
     * @param classLoader 对应的classloader
     * @param directory   so存在的文件夹
     */
    public static void installNativeLibraryPath(ClassLoader classLoader, File directory) throws Throwable {
        // A null or missing directory is logged and leaves the loader unchanged; the throws clause
        // covers a V23 failure, which escapes after V25 has already failed.
        if (directory == null || !directory.exists()) {
            LogUtil.logError(TAG, "installNativeLibraryPath, folder %s is illegal");
            return;
        }
        try {
            // V25 rethrows whatever reflection raised, so the catch here is what triggers the V23
            // attempt.
            V25.install(classLoader, directory);
        } catch (Throwable throwable) {
            V23.install(classLoader, directory);
        }
    }

    /**
     * 安装加载器，api25的方式。
     */
    public static final class V25 {
        public static void install(ClassLoader classLoader, File directory) {
            try {
                installPathElements(classLoader, directory);
            } catch (Throwable throwable) {
                // sneakyThrow rethrows the original Throwable without wrapping it, so callers see
                // the real cause even though install declares no checked exception.
                throw sneakyThrow(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        public static void installPathElements(ClassLoader classLoader, File directory) throws Throwable {
            // pathList
            Field pathListField = ReflectUtil.findFieldFromObject(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            // 当前存在的路径
            Field nativeLibraryDirectoriesField = ReflectUtil.findFieldFromObject(dexPathList,
                    "nativeLibraryDirectories");
            // This is the live list held by DexPathList, so the removal and insertion below change
            // it in place; only when the field is null does a fresh local list stand in, and that
            // list is not written back.
            List<File> nativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);

            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList<>(2);
            }
            // Removing an existing equal entry before inserting keeps the directory from appearing
            // twice; for example [A, D] with directory D becomes [D, A]. Only the first match is
            // removed.
            for (Iterator<File> it = nativeLibraryDirectories.iterator(); it.hasNext(); ) {
                File f = it.next();
                if (directory.equals(f)) {
                    it.remove();
                    // 如果当前已经有这个动态库，需要先把这个动态库删除掉，然后再添加
                    break;
                }
            }
            // 新动态库librarySearchPath添加到最前面
            nativeLibraryDirectories.add(0, directory);

            Field systemNativeLibraryDirectoriesField = ReflectUtil.findFieldFromObject(dexPathList,
                    "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories =
                    (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<>(2);
            }
            // 把当前存在的路径和系统路径添加到新的路径
            List<File> allNativeLibraryDirectories = new ArrayList<>(nativeLibraryDirectories.size()
                    + systemNativeLibraryDirectories.size() + 1);
            // The combined list puts app directories before system ones, so [D, A] with system [S]
            // becomes [D, A, S]; the capacity adds one spare slot.
            allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

            // 调用DexPathList的makePathElements
            Method makeElementsMethod = ReflectUtil.findMethodFromObject(dexPathList, "makePathElements",
                    List.class);
            // The element array built from the combined list replaces nativeLibraryPathElements
            // below.
            Object[] elements = (Object[]) makeElementsMethod.invoke(dexPathList,
                    (List<?>) allNativeLibraryDirectories);

            // set new element to nativeLibraryPathElements
            Field nativeLibraryPathElementsField = ReflectUtil.findFieldFromObject(dexPathList,
                    "nativeLibraryPathElements");
            nativeLibraryPathElementsField.set(dexPathList, elements);
        }

        // 不声明受检异常地重新抛出
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * 安装加载器，api23的方式。
     */
    public static final class V23 {
        public static void install(ClassLoader classLoader, File directory) {
            try {
                installPathElements(classLoader, directory);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Same steps as V25.installPathElements; only the makePathElements signature and its
         * arguments differ.
         */
        @SuppressWarnings("unchecked")
        public static void installPathElements(ClassLoader classLoader, File directory) throws Throwable {
            // pathList
            Field pathListField = ReflectUtil.findFieldFromObject(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            // 当前存在的路径
            Field nativeLibraryDirectoriesField = ReflectUtil.findFieldFromObject(dexPathList,
                    "nativeLibraryDirectories");
            List<File> nativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);

            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList<>(2);
            }
            for (Iterator<File> it = nativeLibraryDirectories.iterator(); it.hasNext(); ) {
                File f = it.next();
                if (directory.equals(f)) {
                    it.remove();
                    // 如果当前已经有这个动态库，需要先把这个动态库删除掉，然后再添加
                    break;
                }
            }
            // 新动态库librarySearchPath添加到最前面
            nativeLibraryDirectories.add(0, directory);

            Field systemNativeLibraryDirectoriesField = ReflectUtil.findFieldFromObject(dexPathList,
                    "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories =
                    (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<>(2);
            }
            // 把当前存在的路径和系统路径添加到新的路径
            List<File> allNativeLibraryDirectories = new ArrayList<>(
                    nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

            // 调用DexPathList的makePathElements
            Method makeElementsMethod = ReflectUtil.findMethodFromObject(dexPathList, "makePathElements",
                    List.class, File.class, List.class);
            // This signature takes an optimized directory, passed as null, and a list that
            // collects IOExceptions raised while building elements; the collected exceptions are
            // not inspected afterwards.
            List<IOException> suppressedExceptions = new ArrayList<>();
            Object[] elements = (Object[]) makeElementsMethod.invoke(dexPathList,
                    (List<?>) allNativeLibraryDirectories, null, suppressedExceptions);

            // set new element to nativeLibraryPathElements
            Field nativeLibraryPathElementsField = ReflectUtil.findFieldFromObject(dexPathList,
                    "nativeLibraryPathElements");
            nativeLibraryPathElementsField.set(dexPathList, elements);
        }

        // 不声明受检异常地重新抛出
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
