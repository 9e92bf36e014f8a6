/*
 * Binder IPC contract through which a client sends function calls to a router SDK service and
 * registers listeners for callbacks, built in the standard AIDL shape. On the caller side,
 * Stub.asInterface wraps a remote IBinder in Proxy. Proxy writes the interface token and arguments
 * into a Parcel, sends them under a fixed transaction code and reads back the result. On the
 * service side, a Stub subclass receives the same codes in onTransact, reads the arguments in the
 * same order and calls its own implementation. When a transaction is not handled, Proxy can fall
 * back to a process-wide default implementation, set once through setDefaultImpl.
 */
package com.hihonor.routerplugin.api;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 拆测SDK需要完成的接口
 */
public interface IRouterSdkInterface extends IInterface {
    /**
     * Interface token written first into every request and checked by the receiving Stub; both
     * processes must use the same string or calls are rejected.
     */
    String DESCRIPTOR = "com.hihonor.routerplugin.api.IRouterSdkInterface";

    /**
     * 功能接口
     *
     * @param code 功能码
     * @param fun 传递的功能数据
     * @return int 处理结果
     * @throws RemoteException 远程调用异常
     */
    int callFunction(int code, String fun) throws RemoteException;

    /**
     * SDK使用 监听服务 回调数据上报
     *
     * @param iListener 监听的对象
     * @throws RemoteException 注册异常
     */
    void registListener(IRouterSdkListener iListener) throws RemoteException;

    /**
     * BI使用 监听服务 回调数据上报
     *
     * @param iListener 监听的对象
     * @throws RemoteException 注册异常
     */
    void registBiListener(IRouterSdkListener iListener) throws RemoteException;

    /**
     * Default implementation for IRouterSdkInterface.
     */
    class Default implements IRouterSdkInterface {
        /**
         * Does nothing and reports 0, so code that falls back to this class gets a neutral result
         * instead of a remote call.
         */
        @Override
        public int callFunction(int code,String fun)throws RemoteException{
            return 0;
        }

        @Override
        public void registListener(IRouterSdkListener iListener) throws RemoteException{

        }

        @Override
        public void registBiListener(IRouterSdkListener iListener) throws RemoteException{

        }

        /**
         * No binder backs this object, so it returns null and cannot be sent across processes.
         */
        @Override
        public android.os.IBinder asBinder(){
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IRouterSdkInterface {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub(){
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly instead of a Proxy.
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.routerplugin.api.IRouterSdkInterface interface,
         * generating a proxy if needed.
         */
        public static IRouterSdkInterface asInterface(android.os.IBinder obj){
            // A null binder yields null rather than a Proxy.
            if((obj==null)){
                return null;
            }
            // If the binder lives in this process, its Stub is returned as is and calls skip
            // parceling; otherwise a Proxy forwards each call over IPC.
            android.os.IInterface iin=obj.queryLocalInterface(DESCRIPTOR);
            if(((iin!=null)&&(iin instanceof IRouterSdkInterface))){
                return ((IRouterSdkInterface)iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder(){
            return this;
        }

        @Override
        public boolean onTransact(int code,android.os.Parcel data,android.os.Parcel reply,int flags)throws android.os.RemoteException{
            switch(code){
                // Answers the framework's descriptor query with this interface's token.
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callFunction:{
                    // Rejects the call unless the caller wrote the same token; the reads below
                    // must follow the exact order Proxy.callFunction writes: int, then string.
                    data.enforceInterface(DESCRIPTOR);
                    int code0=data.readInt();
                    String fun=data.readString();
                    int result=this.callFunction(code0,fun);
                    // The no-exception marker must come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registListener:{
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder gives a null listener; a binder from another process is
                    // wrapped in an IRouterSdkListener proxy so the service can call it back.
                    IRouterSdkListener iListener=IRouterSdkListener.Stub.asInterface(data.readStrongBinder());
                    this.registListener(iListener);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_registBiListener:{
                    data.enforceInterface(DESCRIPTOR);
                    // Same decoding as for the SDK listener, but the result goes to
                    // registBiListener.
                    IRouterSdkListener iBiListener=IRouterSdkListener.Stub.asInterface(data.readStrongBinder());
                    this.registBiListener(iBiListener);
                    reply.writeNoException();
                    return true;
                }

                default:{
                    // Unknown codes go to Binder, which handles the framework's built-in
                    // transactions and returns false for the rest.
                    return super.onTransact(code,data,reply,flags);
                }
            }
        }

        /**
         * Caller-side implementation that turns each method into one synchronous transaction on
         * the remote binder.
         */
        public static class Proxy implements IRouterSdkInterface {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote){
                mRemote=remote;
            }
            @Override
            public android.os.IBinder asBinder(){
                return mRemote;
            }

            /**
             * 获取接口描述符
             *
             * @return 接口描述符
             */
            public String getInterfaceDescriptor(){
                return DESCRIPTOR;
            }

            @Override
            public int callFunction(int code,String fun) throws RemoteException{
                // Both parcels come from the pool and are returned in finally, on the early
                // fallback return as well as when an exception is thrown.
                android.os.Parcel data=android.os.Parcel.obtain();
                android.os.Parcel reply=android.os.Parcel.obtain();
                int result;
                try{
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(fun);
                    // Flag 0 makes the call synchronous, so this thread blocks until the service
                    // replies; a false status means the code was not handled.
                    boolean status=mRemote.transact(Stub.TRANSACTION_callFunction,data,reply,0);
                    // Only when a default has been registered is the call redirected to it, and
                    // its result is returned in place of a remote one.
                    if(!(status)&&(getDefaultImpl()!=null)){
                        return getDefaultImpl().callFunction(code,fun);
                    }
                    // Rethrows an exception reported by the service before the int result is read.
                    reply.readException();
                    result=reply.readInt();
                }finally{
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * SDK使用 监听服务 回调数据上报
             *
             * @param iListener 监听的对象
             */
            @Override
            public void registListener(IRouterSdkListener iListener) throws RemoteException{
                android.os.Parcel data=android.os.Parcel.obtain();
                android.os.Parcel reply=android.os.Parcel.obtain();
                try{
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the Stub turns back into
                    // null.
                    data.writeStrongBinder((((iListener!=null)?(iListener.asBinder()):(null))));
                    boolean status=mRemote.transact(Stub.TRANSACTION_registListener,data,reply,0);
                    if(!(status)&&(getDefaultImpl()!=null)){
                        getDefaultImpl().registListener(iListener);
                        return;
                    }
                    reply.readException();
                }finally{
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * BI使用 监听服务 回调数据上报
             *
             * @param iListener 监听的对象
             */
            @Override
            public void registBiListener(IRouterSdkListener iListener) throws RemoteException{
                android.os.Parcel data=android.os.Parcel.obtain();
                android.os.Parcel reply=android.os.Parcel.obtain();
                try{
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same encoding as registListener; only the transaction code differs.
                    data.writeStrongBinder((((iListener!=null)?(iListener.asBinder()):(null))));
                    boolean status=mRemote.transact(Stub.TRANSACTION_registBiListener,data,reply,0);
                    if(!(status)&&(getDefaultImpl()!=null)){
                        getDefaultImpl().registBiListener(iListener);
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Static, so one default serves every Proxy in the process; it is written only by
             * setDefaultImpl.
             */
            public static IRouterSdkInterface sDefaultImpl;
        }

        /**
         * 设置远程调用失败时使用的默认实现，只能设置一次
         *
         * @param impl 默认实现
         * @return 是否设置成功
         */
        public static boolean setDefaultImpl(IRouterSdkInterface impl){
            // Once a default is stored, any further call throws; passing null stores nothing and
            // returns false, so a later non-null call can still succeed.
            if(Stub.Proxy.sDefaultImpl!=null){
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if(impl!=null){
                Stub.Proxy.sDefaultImpl=impl;
                return true;
            }
            return false;
        }

        /**
         * 获取默认实现
         *
         * @return 默认实现
         */
        public static IRouterSdkInterface getDefaultImpl(){
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order; both processes
         * must use the same numbering, so new methods go after the last code.
         */
        static final int TRANSACTION_callFunction=(android.os.IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_registListener=(android.os.IBinder.FIRST_CALL_TRANSACTION+1);
        static final int TRANSACTION_registBiListener=(android.os.IBinder.FIRST_CALL_TRANSACTION+2);
    }
}
