/*
 * Maps an integer album type to an ICloudAlbumAccessor class and builds a new instance of that
 * class by reflection on each create call. The map is filled once, in the private constructor. The
 * single factory is the Holder's INSTANCE, which the JVM creates the first time Holder is
 * initialized. Callers get null when no class is registered for the type and also when
 * construction throws.
 */
package com.dorbebex.kidswatch.app.business.album.presentation.manager;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.common.api.ICloudAlbumAccessor;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AlbumAccessorFactory {
    private static final String TAG = "AccessorFactory";
    private final ConcurrentMap<Integer, Class<? extends ICloudAlbumAccessor>> accessorClassMapper = new ConcurrentHashMap<>();

    private AlbumAccessorFactory() {
        // Type 1 is the only entry, so for example create(2) logs the missing class and returns
        // null.
        accessorClassMapper.put(1, MobileAlbumAccessor.class);
    }

    public static AlbumAccessorFactory getInstance() {
        return Holder.instance();
    }

    public static final class Holder {
        private static final AlbumAccessorFactory INSTANCE = new AlbumAccessorFactory();

        private Holder() {
        }

        public static AlbumAccessorFactory instance() {
            return INSTANCE;
        }
    }

    public ICloudAlbumAccessor create(int albumType) {
        Class<? extends ICloudAlbumAccessor> accessorClass = accessorClassMapper.get(albumType);
        if (accessorClass == null) {
            LogUtil.logError(TAG, "get accessorClass is null,albumType:" + albumType);
            return null;
        }
        try {
            // setAccessible lets a private no-argument constructor be used too; any Throwable,
            // including NoSuchMethodException for a class without one, ends in the null return
            // below.
            Constructor<? extends ICloudAlbumAccessor> constructor = accessorClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "create accessorClass Throwable,albumType:" + albumType);
            return null;
        }
    }
}
