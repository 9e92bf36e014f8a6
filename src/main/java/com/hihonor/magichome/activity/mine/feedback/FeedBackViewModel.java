/*
 * Holds the feedback screen's LiveData and forwards load requests to the shared FeedBackRepository
 * singleton. Each getter lazily asks the repository for a fresh holder. Each load method first
 * points the repository's fields back at this view model's holders, because another view model may
 * have installed its own in the meantime.
 */
package com.hihonor.magichome.activity.mine.feedback;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class FeedBackViewModel extends ViewModel {

    public static final String TAG = "FeedBackViewModel";

    public LiveData<String> statusData = null;

    public LiveData<String> messageData = null;

    public LiveData listData = null;

    public LiveData categoryData = null;

    public FeedBackRepository repository = null;

    public FeedBackViewModel() {
        repository = FeedBackRepository.getInstance();
    }

    public LiveData<String> getStatusData() {
        if (statusData == null) {
            // createStatusData also stores the new holder in the repository, so both refer to the
            // same object until something replaces it.
            statusData = repository.createStatusData();
        }
        return statusData;
    }

    public LiveData<String> getMessageData() {
        if (messageData == null) {
            messageData = repository.createMessageData();
        }
        return messageData;
    }

    public LiveData getListData() {
        if (listData == null) {
            listData = repository.createListData();
        }
        return listData;
    }

    public LiveData getCategoryData() {
        if (categoryData == null) {
            categoryData = repository.createCategoryData();
        }
        return categoryData;
    }

    public LiveData loadCategories(FeedBackBean feedBackBean) {
        // Uses the message/category pair. If getMessageData and getCategoryData were not called
        // first, both fields are null: the category status is dropped and this returns null.
        repository.setMessageSources(messageData, categoryData);
        return repository.queryCategoryList(feedBackBean);
    }

    public LiveData loadFeedBackLists(FeedBackBean feedBackBean) {
        // Points the shared status and list holders at this instance before every query, because
        // the singleton keeps whichever pair was set last.
        repository.setStatusSources(statusData, listData);
        return repository.queryFeedBackLists(feedBackBean);
    }

    public LiveData loadFeedBackInfo(FeedBackBean feedBackBean) {
        repository.setStatusSources(statusData, listData);
        return repository.queryFeedBackInfo(feedBackBean);
    }

    public LiveData loadFeedBackItems(FeedBackBean feedBackBean) {
        repository.setStatusSources(statusData, listData);
        return repository.queryFeedBackItems(feedBackBean);
    }

    public LiveData loadList(FeedBackBean feedBackBean) {
        repository.setStatusSources(statusData, listData);
        return repository.queryFeedBackList(feedBackBean);
    }

    public LiveData loadDetails(FeedBackBean feedBackBean) {
        repository.setStatusSources(statusData, listData);
        return repository.queryDetailList(feedBackBean);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
