/*
 * Delivers measurement data and failures from a device-side process to a listener across Binder.
 * Unlike the other callbacks, two of its methods carry a HealthData Parcelable, so each of those
 * calls first writes an int flag that says whether an object follows. The Proxy encodes a call
 * into a Parcel and transacts it synchronously, and the Stub's onTransact decodes it and calls
 * onDataChanged, onProgressChanged or onFailed on the subclass. onDataChanged and
 * onProgressChanged share the same wire layout and differ only in their code. A change to any of
 * the three codes, the descriptor or a field order must be made on both sides.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hwddmp.health.data.HealthData;

/**
 * 数据变化的回调.
 *
 */
public interface HealthDataCallback extends IInterface {
    /**
     * 设备数据更新的回调.
     *
     * @param uniqueId 设备的唯一Id
     * @param healthData 数据采集的信息，参考{@link HealthData}
     */
    void onDataChanged(String uniqueId, HealthData healthData) throws RemoteException;

    /**
     * 测量进度的回调.
     *
     * @param uniqueId 设备的唯一Id
     * @param healthData 数据更新的信息
     */
    void onProgressChanged(String uniqueId, HealthData healthData) throws RemoteException;

    /**
     * 设备操作失败回调
     *
     * @param uniqueId 设备的唯一Id
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    void onFailed(String uniqueId, int errorCode, String msg) throws RemoteException;

    /**
     * 抽象基类.
     *
     */
    abstract class Stub extends Binder implements HealthDataCallback {
        /**
         * Compared on every call with the token the Proxy writes; any mismatch fails
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthDataCallback";

        /**
         * Codes 1 to 3 follow the declaration order here. Proxy and Stub must keep using the same
         * numbers.
         */
        static final int TRANSACTION_onDataChanged = 1;
        static final int TRANSACTION_onProgressChanged = 2;
        static final int TRANSACTION_onFailed = 3;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Attaching under the descriptor is what lets same-process callers receive this object
            // from asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an HealthDataCallback interface,
         * generating a proxy if needed.
         *
         * @param obj 跨进程通信的Ibinder
         * @return HealthDataCallback返回代理
         */
        public static HealthDataCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Same process: returns this Stub, and HealthData objects are then passed by reference
            // without parceling. Other process: null, so a Proxy is created.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HealthDataCallback))) {
                return ((HealthDataCallback) iin);
            }
            return new HealthDataCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onDataChanged: {
                    // The token must match before the device id and data are read.
                    data.enforceInterface(descriptor);
                    String uniqueId = data.readString();
                    HealthData healthData;
                    // A nonzero flag means a HealthData follows in the Parcel; zero means the
                    // sender passed null. The flag must be read before createFromParcel, or every
                    // later field would be misaligned.
                    if ((0 != data.readInt())) {
                        // CREATOR reads the object's fields in the order that
                        // HealthData.writeToParcel wrote them.
                        healthData = HealthData.CREATOR.createFromParcel(data);
                    } else {
                        healthData = null;
                    }
                    this.onDataChanged(uniqueId, healthData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProgressChanged: {
                    data.enforceInterface(descriptor);
                    String uniqueId = data.readString();
                    HealthData healthData;
                    // Same presence flag as onDataChanged, so a null progress object on the sender
                    // arrives as null here.
                    if ((0 != data.readInt())) {
                        healthData = HealthData.CREATOR.createFromParcel(data);
                    } else {
                        healthData = null;
                    }
                    this.onProgressChanged(uniqueId, healthData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(descriptor);
                    String uniqueId = data.readString();
                    // onFailed has no Parcelable: the layout is string, int, string, matching the
                    // Proxy.
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    this.onFailed(uniqueId, errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            // Other codes go to the Binder base class, which handles the framework's own
            // transactions.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements HealthDataCallback {
            private IBinder mRemote;

            /**
             * 代理类的构造函数.
             *
             * @param obj 跨进程通信的Ibinder
             */
            public Proxy(IBinder obj) {
                // Every transaction below goes through this binder, and asBinder returns it.
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * 获取接口描述符.
             *
             * @return 接口描述符
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDataChanged(String uniqueId, HealthData data) throws RemoteException {
                // Both Parcels are pooled and returned in finally, even when transact or
                // writeToParcel throws.
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    mData.writeString(uniqueId);
                    // Writes 1 and then the object, or only 0 for null. For example,
                    // onDataChanged("dev1", null) sends "dev1" followed by 0, and the Stub then
                    // passes null to the receiver.
                    if ((data != null)) {
                        mData.writeInt(1);
                        // A writeToParcel flags value of 0 marks this as an ordinary argument
                        // rather than a return value.
                        data.writeToParcel(mData, 0);
                    } else {
                        mData.writeInt(0);
                    }
                    // With flags 0 the device-side thread blocks until the listener's
                    // onDataChanged returns.
                    mRemote.transact(TRANSACTION_onDataChanged, mData, mReply, 0);
                    // Throws here any exception the Stub recorded in the reply.
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void onProgressChanged(String uniqueId, HealthData data) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    mData.writeString(uniqueId);
                    // Same flag-then-object encoding as onDataChanged, so the Stub's
                    // TRANSACTION_onProgressChanged branch decodes it identically.
                    if ((data != null)) {
                        mData.writeInt(1);
                        data.writeToParcel(mData, 0);
                    } else {
                        mData.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onProgressChanged, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void onFailed(String uniqueId, int errorCode, String msg) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    mData.writeString(uniqueId);
                    // The error code sits between the two strings, mirroring the Stub's reads for
                    // TRANSACTION_onFailed.
                    mData.writeInt(errorCode);
                    mData.writeString(msg);
                    mRemote.transact(TRANSACTION_onFailed, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }
        }
    }
}
