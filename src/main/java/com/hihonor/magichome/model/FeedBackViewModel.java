/*
 * Exposes feedback data from a FeedBackRepository to the UI. Four LiveData fields start null and
 * are filled lazily by their getters from the repository. Each request method first passes a pair
 * of those fields to the repository and then returns the LiveData of a repository request. Unless
 * the matching getters have run first, the pair passed is null.
 */
package com.hihonor.magichome.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.repository.FeedBackRepository;

public class FeedBackViewModel extends ViewModel {
    private static final String TAG = "FeedBackViewModel";

    public LiveData<String> categoryData = null;

    public LiveData<String> subCategoryData = null;

    public LiveData questionData = null;

    public LiveData answerData = null;

    public FeedBackRepository repository;

    public FeedBackViewModel() {
        repository = FeedBackRepository.getInstance();
    }

    public LiveData submitFeedback(FeedBackBean dataBean) {
        // Unlike the fetch methods, this passes subCategoryData and answerData, and the request it
        // starts is requestFeedBackCategory.
        repository.setCurrentLiveDataCategory(subCategoryData, answerData);
        return repository.requestFeedBackCategory(dataBean);
    }

    public LiveData fetchFeedBackList(FeedBackBean dataBean) {
        // Every fetch method passes categoryData and questionData; only the repository request
        // differs, here requestFeedBackComment.
        repository.setCurrentLiveData(categoryData, questionData);
        return repository.requestFeedBackComment(dataBean);
    }

    public LiveData fetchFeedBackDetail(FeedBackBean dataBean) {
        repository.setCurrentLiveData(categoryData, questionData);
        return repository.requestFeedBackDetail(dataBean);
    }

    public LiveData fetchFeedBackReply(FeedBackBean dataBean) {
        repository.setCurrentLiveData(categoryData, questionData);
        return repository.requestFeedBackDeviceList(dataBean);
    }

    public LiveData fetchFeedBackStatus(FeedBackBean dataBean) {
        repository.setCurrentLiveData(categoryData, questionData);
        return repository.requestFeedBackKnowBrowseLog(dataBean);
    }

    public LiveData fetchFeedBackAttachment(FeedBackBean dataBean) {
        repository.setCurrentLiveData(categoryData, questionData);
        return repository.requestFeedBackList(dataBean);
    }

    public LiveData<String> getCategoryData() {
        if (categoryData == null) {
            // The repository is asked only once; later calls return the cached LiveData.
            categoryData = repository.getRequestStatus();
        }
        return categoryData;
    }

    public LiveData<String> getSubCategoryData() {
        if (subCategoryData == null) {
            subCategoryData = repository.getCategoryStatus();
        }
        return subCategoryData;
    }

    public LiveData getQuestionData() {
        if (questionData == null) {
            questionData = repository.getResultData();
        }
        return questionData;
    }

    public LiveData getAnswerData() {
        if (answerData == null) {
            answerData = repository.getCategoryResult();
        }
        return answerData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
