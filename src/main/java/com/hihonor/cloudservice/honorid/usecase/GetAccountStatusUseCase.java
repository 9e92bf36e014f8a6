/*
 * Reads one account-status string from a content provider and hands it to this use case's callback
 * in a Bundle under "accountstatus". The query runs synchronously in executeUseCase. A thrown
 * query exception is logged and swallowed, so the success callback still fires, with a null
 * status. RequestValues carries no data.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.honorid.UseCase;

import cloudservice.ipc.sdk.core.log.HnLogger2;

public class GetAccountStatusUseCase extends UseCase<GetAccountStatusUseCase.RequestValues> {
    public Context context;

    public GetAccountStatusUseCase(Context context) {
        this.context = context;
    }

    @Override
    public void executeUseCase(GetAccountStatusUseCase.RequestValues requestValues) {
        HnLogger2.info( "GetAccountStatusUseCase", "GetAccountStatusUseCase", true);
        Bundle bundle = new Bundle();
        String accountStatus = null;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.id.api.provider/honor_id_account_status");
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            // Only the first row is read; a null cursor or an empty result leaves accountStatus
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                accountStatus = cursor.getString(cursor.getColumnIndex("accountstatus"));
            }
        } catch (RuntimeException e) {
            HnLogger2.error( "GetAccountStatusUseCase", "RuntimeException", true);
        } catch (Exception e) {
            HnLogger2.error( "GetAccountStatusUseCase", "Exception", true);
        } finally {
            // Closing in finally releases the cursor whether the read succeeded or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Stores null when nothing was read, so receivers must tolerate a missing status.
        bundle.putString("accountstatus", accountStatus);
        getCallback().onSuccess(bundle);
    }

    /**
     * Has no fields: writeToParcel writes nothing and the Parcel constructor reads nothing, which
     * keeps the two in step.
     */
    public static final class RequestValues extends UseCase.RequestValues {
        public static final Parcelable.Creator<GetAccountStatusUseCase.RequestValues> CREATOR = new Parcelable.Creator<GetAccountStatusUseCase.RequestValues>() {
            public GetAccountStatusUseCase.RequestValues createFromParcel(Parcel in) {
                return new GetAccountStatusUseCase.RequestValues(in);
            }
            public GetAccountStatusUseCase.RequestValues[] newArray(int size) {
                return new GetAccountStatusUseCase.RequestValues[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public RequestValues() {
        }

        public RequestValues(Parcel in) {
        }
    }
}
