/*
 * Holds the LiveData that a third-party account bind page observes, and fills it from bind
 * parameters. The nested data class carries account fields, bind-page texts and a bind result, and
 * createData builds it for the base class. bindAccount reports an analytics event, derives the
 * bound flag from the params and pushes params values into the account fields. updateBindState
 * keeps the public bound field and the bindResult LiveData in step.
 */
package com.hihonor.magichome.thirdplatforms.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.mvvm.base.AbsViewModel;
import com.hihonor.magichome.mvvm.base.LoadDataStatus;
import com.hihonor.magichome.thirdplatforms.params.AccountBindParams;
import com.hihonor.magichome.utils.HAUtil;

import java.util.LinkedHashMap;

public class AccountBindViewModel extends AbsViewModel<AccountBindViewModel.AccountBindData, AccountBindParams> {
    /**
     * Written by updateBindState and true exactly when the params' bind status is the string "1";
     * it is public, so other code can also write it directly.
     */
    public boolean bound;

    /**
     * Each getter returns the same instance as its public field, so observers and setters reach
     * the same LiveData object.
     */
    public static class AccountBindData extends LoadDataStatus<Object> {
        public final MutableLiveData<String> accountId = new MutableLiveData<>();
        public final MutableLiveData<String> accountName = new MutableLiveData<>();
        public final MutableLiveData<String> avatarUrl = new MutableLiveData<>();
        public final MutableLiveData<String> phoneNumber = new MutableLiveData<>();

        public AccountBindData(AbsViewModel viewModel) {
            super(viewModel);
        }
        /**
         * Mirrors the bound flag after every updateBindState call.
         */
        public final MutableLiveData<Boolean> bindResult = new MutableLiveData<>();

        public MutableLiveData<Boolean> getBindResult() {
            return bindResult;
        }

        public MutableLiveData<String> getAvatarUrl() {
            return avatarUrl;
        }

        public MutableLiveData<String> getAccountName() {
            return accountName;
        }

        public MutableLiveData<String> getAccountId() {
            return accountId;
        }

        public MutableLiveData<String> getPhoneNumber() {
            return phoneNumber;
        }

        // the texts and logo of the bind page that its layout binds
        public final MutableLiveData<String> accountBindTitle = new MutableLiveData<>();
        public final MutableLiveData<String> accountBindSubtitle = new MutableLiveData<>();
        public final MutableLiveData<String> accountBindDes = new MutableLiveData<>();
        public final MutableLiveData<String> logoUrl = new MutableLiveData<>();
        /**
         * Nothing in this class sets this value.
         */
        public final MutableLiveData<Boolean> accountBindBtn = new MutableLiveData<>();

        public MutableLiveData<String> getAccountBindTitle() {
            return accountBindTitle;
        }

        public MutableLiveData<String> getAccountBindSubtitle() {
            return accountBindSubtitle;
        }

        public MutableLiveData<String> getAccountBindDes() {
            return accountBindDes;
        }

        public MutableLiveData<String> getLogoUrl() {
            return logoUrl;
        }

        public MutableLiveData<Boolean> getAccountBindBtn() {
            return accountBindBtn;
        }
    }

    public AccountBindViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public String getTag() {
        return "CloudConTag_AccountBindViewModel";
    }

    @Override
    public AccountBindData createData() {
        return new AccountBindData(this);
    }

    public boolean isBound() {
        return bound;
    }

    public final void updateBindState(AccountBindParams params) {
        // Any other status, null included, makes bound false, and calling equals on the literal
        // avoids a null dereference. setValue must run on the main thread.
        bound = "1".equals(params.getBindStatus());
        getDataStatus().getBindResult().setValue(bound);
    }

    /**
     * Null params return at once, so no event is reported.
     */
    public void bindAccount(AccountBindParams params) {
        if (params == null) {
            return;
        }
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        // A LinkedHashMap keeps these keys in insertion order for the report.
        reportMap.put("eventTag", "020002105");
        reportMap.put("eventDesc", "bindAccount");
        reportMap.put("operName", "bindAccount");
        HAUtil.reportEvent880014100(reportMap);

        updateBindState(params);
        // Maps app name to account id, app subtitle to account name, app description to avatar URL
        // and app logo to phone number.
        getDataStatus().getAccountId().setValue(params.getAppName());
        getDataStatus().getAccountName().setValue(params.getAppSubtitle());
        getDataStatus().getAvatarUrl().setValue(params.getAppDesc());
        getDataStatus().getPhoneNumber().setValue(params.getAppLogo());
    }
}
