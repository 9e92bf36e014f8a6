/*
 * Receives results pushed back by the account service. A caller subclasses IHnIDCallbackStub,
 * implements the eight callback methods and passes the stub, through asBinder, into an
 * ICloudAccount request. When the other side transacts on it, onTransact checks the interface
 * token, then reads a result code plus, depending on the transaction code, an optional Bundle, an
 * optional Intent, a string or nothing more. It then calls the matching abstract method and writes
 * a success status into the reply.
 */
package cloudservice.ipc;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHnIDCallback extends IInterface {
    void onBundleError(int i, Bundle bundle);

    void onBundleReady(int i, Bundle bundle);

    void onBundleResult(int i, Bundle bundle);

    void onFinish(int i);

    void onIntentResult(int i, Intent intent);

    void onStringError(int i, String str);

    void onStringReady(int i, String str);

    void onStringResult(int i, String str);

    abstract class IHnIDCallbackStub extends Binder implements IHnIDCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Attaching the descriptor lets queryLocalInterface find this object when the caller and
         * the service share a process.
         */
        public IHnIDCallbackStub() {
            attachInterface(this, "com.hihonor.cloudservice.IHnIDCallback");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is Binder's descriptor query; replying with the name lets the
            // remote side check which interface it holds.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.hihonor.cloudservice.IHnIDCallback");
                return true;
            }
            switch (code) {
                case 1: {
                    // enforceInterface throws SecurityException when the token written by the
                    // sender differs from this descriptor, so the handler is not reached.
                    data.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                    int resultCode = data.readInt();
                    // Reads the 1/0 presence flag written by the sender; for 0 the handler
                    // receives a null Bundle.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onBundleResult(resultCode, bundle);
                    // An exception thrown by the handler skips this line and propagates out of
                    // onTransact.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                    int resultCode = data.readInt();
                    // Same flag scheme, rebuilding an Intent instead of a Bundle.
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    onIntentResult(resultCode, intent);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                    onFinish(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                    int resultCode = data.readInt();
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onBundleReady(resultCode, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                    int resultCode = data.readInt();
                    // The string arrives null if the sender wrote null.
                    onStringError(resultCode, data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                    int resultCode = data.readInt();
                    onStringResult(resultCode, data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                    int resultCode = data.readInt();
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onBundleError(resultCode, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                    int resultCode = data.readInt();
                    onStringReady(resultCode, data.readString());
                    reply.writeNoException();
                    return true;
                }
                // Codes outside 1 to 8 go to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
