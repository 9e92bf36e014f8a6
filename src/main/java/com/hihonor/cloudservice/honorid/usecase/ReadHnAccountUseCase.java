/*
 * Loads the stored HonorAccount list from "accounts.xml" through AccountFileReader and passes it
 * to the callback in a Bundle under "account". The forceRefresh flag from RequestValues goes
 * straight to the reader. The context field has no constructor assigning it, so it is set from
 * outside before execution.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.honorid.UseCase;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.storage.file.AccountFileReader;

import java.util.ArrayList;

import cloudservice.ipc.sdk.core.log.HnLogger2;

public class ReadHnAccountUseCase extends UseCase<ReadHnAccountUseCase.RequestValues> {
    public Context context;

    @Override
    public void executeUseCase(ReadHnAccountUseCase.RequestValues requestValues) {
        HnLogger2.info("ReadHnAccountUseCase", "readHnAccount", true);
        ArrayList<HonorAccount> accounts = AccountFileReader
            .readAccounts("accounts.xml", context, requestValues.forceRefresh);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("account", accounts);
        getCallback().onSuccess(bundle);
    }

    /**
     * Declares only a Parcel constructor, so instances come from CREATOR or from unparcelling.
     */
    public static final class RequestValues extends UseCase.RequestValues {
        public static final Parcelable.Creator<ReadHnAccountUseCase.RequestValues> CREATOR = new Parcelable.Creator<ReadHnAccountUseCase.RequestValues>() {
            public ReadHnAccountUseCase.RequestValues createFromParcel(Parcel in) {
                return new ReadHnAccountUseCase.RequestValues(in);
            }
            public ReadHnAccountUseCase.RequestValues[] newArray(int size) {
                return new ReadHnAccountUseCase.RequestValues[size];
            }
        };
        /**
         * Travels as one byte: 1 for true, 0 for false. On reading, any byte other than 1 becomes
         * false.
         */
        public boolean forceRefresh;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.forceRefresh ? (byte) 1 : (byte) 0);
        }

        public RequestValues(Parcel in) {
            this.forceRefresh = in.readByte() == 1;
        }
    }
}
