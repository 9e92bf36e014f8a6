/*
 * Converts source records of type T into LiteDevice entries and writes them into the shared
 * WidgetDataStoreCenter component. Each update method posts its work to the Handler held in the
 * static sHandler, so writes posted through it run one at a time, in posting order, off the
 * caller's thread. updateAllData replaces this source's devices while keeping devices from other
 * data sources, then raises the first-data flag that LiteDeviceDSHandlerCenter polls. Subclasses
 * supply the converter and the numeric type.
 */
package com.hihonor.magichome.wds.handler;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.util.Consumer;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public abstract class AbsDataSourceHandler<T> implements IDataSourceHandler<T> {
    private static final String TAG_ABS = "AbsDataSourceHandler";
    private final IConverter<T> mConverter;
    /**
     * Static, so it is created by the first constructor that finds it null and reused by later
     * instances of every subclass.
     */
    private static Handler sHandler;
    /**
     * Volatile because it is written on the handler thread and read by callers on other threads.
     * Once it is true, nothing here sets it back.
     */
    private volatile boolean mIsFirstDataReady;

    public AbsDataSourceHandler() {
        // This calls an abstract method from the base constructor, so the subclass implementation
        // runs before the subclass's own fields are initialized.
        mConverter = getConverter();
        if (sHandler == null) {
            LogUtil.info(TAG_ABS, "AbsDataSourceHandler: sHandler create");
            HandlerThread handlerThread = new HandlerThread(TAG_ABS);
            handlerThread.start();
            sHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * The tag is used both as the log tag and as the suffix of store update keys. Unknown types
     * fall back to the number as text, so type 7 gives "7".
     */
    private String getTypeTag() {
        switch (getType()) {
            case 1:
                return "personal";
            case 2:
                return "mid";
            case 3:
                return "family";
            case 4:
                return "third_audio";
            case 5:
                return "third_route";
            case 6:
                return "infrared";
            default:
                return String.valueOf(getType());
        }
    }


    abstract public IConverter<T> getConverter();

    /**
     * 确保异步处理，不会因为业务的异常导致线程挂死
     *
     * @param runnable runnable
     */
    private void safeAsyncExecute(Runnable runnable) {
        // Catching Throwable keeps one failing converter or consumer from ending the looper
        // thread, which would stop all later updates posted by every handler.
        sHandler.post(() -> {
            try {
                runnable.run();
            } catch (Throwable throwable) {
                LogUtil.error(getTypeTag(), "safeAsyncExecute throwable ", throwable);
            }
        });
    }

    @Override
    public boolean isFirstDataReady() {
        return mIsFirstDataReady;
    }

    @Override
    public void updateAllData(List<T> sourceList) {
        safeAsyncExecute(() -> {
            final int d_source_type = getType();
            List<LiteDevice> devices = new ArrayList<>();
            // The store key is "all-" plus the tag, for example "all-family" for type 3.
            WidgetDataStoreCenter.getInstance().updateComponent("all-" + getTypeTag(), old -> {
                if (sourceList != null) {
                    sourceList.forEach(data -> devices.add(mConverter.convert(old, data)));
                }
                // Only devices from other sources are carried over. Existing devices of this type
                // are dropped unless sourceList reconverts them, so a null or empty list clears
                // this source's devices.
                Stream<LiteDevice> otherTypeDevs = old.getDeviceMap().values()
                        .stream()
                        .filter(device -> device.getDataSource() != d_source_type);
                LiteDeviceComponent.Builder builder = LiteDeviceComponent.newBuilder();
                otherTypeDevs.forEach(other -> {
                    builder.putDevice(other.getId(), other);
                });
                // Converted devices are put after the others, so on an id clash the newly
                // converted device replaces the other source's entry.
                devices.forEach(add -> builder.putDevice(add.getId(), add));
                return builder.build();
            });
            // The flag is set after the store update even when sourceList was null.
            if (!mIsFirstDataReady) {
                LogUtil.info(getTypeTag(), "updateAllData: first data Read");
                mIsFirstDataReady = true;
            }
        });
    }

    @Override
    public void updateAllDataProperty(Consumer<LiteDevice.Builder> io) {
        safeAsyncExecute(() -> {
            final int d_source_type = getType();
            WidgetDataStoreCenter.getInstance().updateComponent("all-property" + getTypeTag(), old -> {
                LiteDeviceComponent.Builder builder = old.toBuilder();
                // Only devices whose data source equals this handler's type are passed to the
                // consumer. Others stay as copied by toBuilder.
                old.getDeviceMap().forEach((s, device) -> {
                    if (device.getDataSource() != d_source_type) {
                        return;
                    }
                    LiteDevice.Builder left = device.toBuilder();
                    io.accept(left);
                    builder.putDevice(s, left.build());
                });
                return builder.build();
            });
        });
    }

    @Override
    public void updateData(String dId, T source) {
        safeAsyncExecute(() -> {
            WidgetDataStoreCenter.getInstance().updateComponent("one-" + getTypeTag(), old -> {
                LiteDevice converted = mConverter.convert(old, source);
                // Inserts or replaces the entry under dId. The converter receives the current
                // component along with the source record.
                return old.toBuilder().putDevice(dId, converted).build();
            });
        });
    }

    @Override
    public void updateProperty(String dId, Consumer<LiteDevice.Builder> io) {
        safeAsyncExecute(() -> {
            // Delegates the single-device edit to the store under the key "property-" plus the
            // tag.
            WidgetDataStoreCenter.getInstance().updateDeviceProperty("property-" + getTypeTag(), dId, io::accept);
        });
    }

}
