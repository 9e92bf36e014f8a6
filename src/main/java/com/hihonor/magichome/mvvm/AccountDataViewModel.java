/*
 * Exposes account LiveData from the shared AccountDataRepository and forwards account requests to
 * it. The getters create the two LiveData holders on first use. The fetch and settings calls pass
 * whichever holders exist at that moment to the repository before sending the request. So the
 * getters need to run first for results to reach an observer.
 */
package com.hihonor.magichome.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.login.AccountDataRepository;

import java.util.Map;

/**
 * AccountData viewmodel
 *
 */
public class AccountDataViewModel extends ViewModel {
    private static final String TAG = "AccountDataViewModel";
    public AccountDataRepository repository;
    public LiveData<String> accountData = null;
    public LiveData accountStatus = null;

    public AccountDataViewModel() {
        repository = AccountDataRepository.getInstance();
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public boolean verifyAccount(String response, String token, MutableLiveData<String> liveData) {
        return repository.deleteSign(response, token, liveData);
    }

    /**
     * 获取返回的账号数据
     * @return LiveData
     */
    public LiveData<String> getAccountData() {
        // Created once on first call; later calls return the same instance, so observers attached
        // earlier stay attached.
        if (accountData == null) {
            accountData = repository.createRequestStatus();
        }

        return accountData;
    }

    /**
     * 获取账号用的数据
     * @return LiveData
     */
    public LiveData getAccountStatus() {
        if (accountStatus == null) {
            accountStatus = repository.createResultLiveData();
        }
        return accountStatus;
    }

    public LiveData fetchAccountData() {
        // Passes the current fields, which are still null if neither getter has been called yet.
        repository.setCurrentLiveData(accountData, accountStatus);

        return repository.queryPrefList();
    }

    public void updateAccountSettings(Map<String, Integer> settings){
        repository.setCurrentLiveData(accountData,accountStatus);
        // The holders are registered with the repository first, so the settings request can report
        // through them.
        repository.sendSettingInfo(settings);
    }

    public void requestAccountInfo(MutableLiveData<String> liveData) {
        repository.stopService(liveData);
    }
}
