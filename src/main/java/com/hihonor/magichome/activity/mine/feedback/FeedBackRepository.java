/*
 * Process-wide singleton that sends feedback requests through RestAPIManager and reports their
 * outcome through LiveData holders it shares with FeedBackViewModel. The view model either takes
 * fresh holders from the create methods or points the four holder fields at its own holders
 * through the set...Sources methods. Each query then captures the current mediator before it
 * subscribes, so results go to whichever holders were installed at call time. Each query chains
 * the scheduler from Schedulers.b() and AndroidSchedulers.mainThread(). Its result Consumer posts
 * an errorCode/tag string and, for the data queries, wraps the response list in a new LiveData
 * that it binds as a source of the mediator. The submit, search and interval methods skip all of
 * this and return the API Flowable unsubscribed.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.mvvm.MutableUniqueData;
import com.hihonor.magichome.nps.bean.IntervalReqBean;
import com.hihonor.magichome.nps.bean.IntervalResBean;
import com.hihonor.magichome.nps.bean.SearchReqBean;
import com.hihonor.magichome.nps.bean.SearchResBean;
import com.hihonor.magichome.nps.bean.SubmitReqBean;
import com.hihonor.magichome.nps.bean.SubmitResBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class FeedBackRepository {
    public static final String TAG = "FeedBackRepository";

    // 单例实例
    public static volatile FeedBackRepository instance = null;

    // api
    public RestAPIManager apiManager = null;

    // 当前意见反馈通信状态
    public MutableLiveData<String> statusData = new MutableLiveData<>();

    // 当前意见反馈消息
    public MutableLiveData<String> messageData = new MutableLiveData<>();

    // 当前意见反馈列表
    public MediatorLiveData listData = new MediatorLiveData<>();

    // 当前意见反馈分类
    public MediatorLiveData categoryData = new MediatorLiveData<>();

    /**
     * Only fetches the shared RestAPIManager. The LiveData fields are already set by their
     * initializers, so a new repository can post before any view model supplies its own holders.
     */
    public FeedBackRepository(Context context) {
        // 网络API
        apiManager = RestAPIManager.getInstance();
    }

    /**
     * 获取 FeedBackRepository 单例
     *
     * @return FeedBackRepository
     */
    public static FeedBackRepository getInstance() {
        // 双重检查锁定以获取一个线程安全的单一实例对象
        if (instance == null) {
            // Lazily creates the singleton with the application context. initInstance repeats the
            // null check under the lock, so concurrent first calls still produce a single
            // instance, and the volatile field makes the finished object visible to other threads.
            initInstance(HonorApplication.getContext());
        }
        return instance;
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            // Locks on HomeDatabase.class rather than on this class, so this initialization
            // contends with any other code that synchronizes on that same class object.
            synchronized (HomeDatabase.class) {
                if (instance == null) {
                    instance = new FeedBackRepository(context);
                }
            }
        }
    }

    public LiveData<String> createStatusData() {
        // Replaces the field rather than clearing it, so earlier observers keep the old holder and
        // only observers of the returned object see statuses posted afterwards.
        statusData = new MutableLiveData<>();
        return statusData;
    }

    public LiveData<String> createMessageData() {
        messageData = new MutableLiveData<>();
        return messageData;
    }
    public LiveData createListData() {
        // A new, empty mediator with no sources; sources bound by earlier queries stay attached to
        // the previous mediator only.
        listData = new MediatorLiveData<>();
        return listData;
    }

    public LiveData createCategoryData() {
        categoryData = new MediatorLiveData<>();
        return categoryData;
    }

    public void setStatusSources(LiveData statusData, LiveData listData) {
        // The casts require a MutableLiveData and a MediatorLiveData, and any other LiveData type
        // throws ClassCastException. A null passes the cast, which turns postStatus into a no-op
        // and makes later queries capture a null mediator.
        this.statusData = (MutableLiveData<String>) statusData;
        this.listData = (MediatorLiveData) listData;
    }

    public void setMessageSources(LiveData messageData, LiveData categoryData) {
        // Same pairing for the category query: messageData carries its errorCode/2 string and
        // categoryData carries its list.
        this.messageData = (MutableLiveData<String>) messageData;
        this.categoryData = (MediatorLiveData) categoryData;
    }

    public final void postStatus(String status) {
        if (statusData != null) {
            // postValue may be called from any thread; several posts made before the main thread
            // runs collapse to the last value.
            statusData.postValue(status);
        }
    }

    public final void postMessage(String message) {
        if (messageData != null) {
            messageData.postValue(message);
        }
    }

    public final void handleObject(Object liveData) {

    }

    public final void handleObjectData(Object liveData, MediatorLiveData mediatorLiveData) {

    }

    public final void bindSource(LiveData liveData, MediatorLiveData mediatorLiveData) {
        // Does nothing if either side is null, so a query issued before the view model created its
        // mediator delivers no data and returns null.
        if (liveData != null && mediatorLiveData != null) {
            mediatorLiveData.addSource(liveData, new Observer() {
                @Override
                public void onChanged(Object o) {
                    // Forwards every change of the source to the mediator. Sources are never
                    // removed, so each query leaves one more source attached. Because each query
                    // binds a newly created LiveData, addSource never sees the same source twice.
                    mediatorLiveData.postValue(o);
                }
            });
        }
    }

    public LiveData queryCategoryList(FeedBackBean feedBackBean) {
        // Captured in a final local so the callbacks bind to the mediator that is current at call
        // time, even if createCategoryData or setMessageSources swaps the field before the
        // response arrives.
        final MediatorLiveData finalHomeMediatorLiveData = categoryData;
        Flowable<ResponseEntity<List<FeedBackCategoryInfo>>> responseFlowable = apiManager.getFeedBackCategory(feedBackBean);
        // With no Flowable from the API manager, no request is made: the placeholder goes to
        // handleObjectData and the mediator is returned without a new source.
        if (responseFlowable == null) {
            handleObjectData(new FeedBackListInfo(), finalHomeMediatorLiveData);
        } else {
            responseFlowable.b(Schedulers.b())
                    .b(new Consumer<ResponseEntity<List<FeedBackCategoryInfo>>>() {
                        @Override
                        public void accept(ResponseEntity<List<FeedBackCategoryInfo>> listResponseEntity) throws Exception {
                            handleObject(listResponseEntity);
                        }
                    })
                    .a(AndroidSchedulers.mainThread()).a(new Consumer<ResponseEntity<List<FeedBackCategoryInfo>>>() {
                @Override
                public void accept(ResponseEntity<List<FeedBackCategoryInfo>> listResponseEntity) throws Exception {
                    LogUtil.info(TAG, listResponseEntity.toString());
                    // Category results report on messageData, not statusData. With an errorCode of
                    // 0 the posted string is "0/2"; the 2 tells this query apart from the status
                    // tags 1 and 3 to 6 used by the other queries.
                    postMessage(listResponseEntity.getErrorCode() + "/" + 2);
                    MutableLiveData<List<FeedBackCategoryInfo>> result = new MutableUniqueData();
                    // Using setValue rather than postValue relies on this Consumer being delivered
                    // on the main-thread scheduler chained just above; LiveData.setValue throws on
                    // any other thread.
                    result.setValue(listResponseEntity.getData());
                    // The new source already holds a value when it is added, so the list reaches
                    // the mediator's observers once the mediator has active observers.
                    bindSource(result, finalHomeMediatorLiveData);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.info(TAG, throwable.getMessage());
                    // Failures post the throwable's message, which can be null, on the same
                    // channel as successes, so observers must tell an errorCode/tag string apart
                    // from a plain message.
                    postMessage(throwable.getMessage());
                }
            });
        }
        return finalHomeMediatorLiveData;
    }

    public LiveData queryFeedBackLists(FeedBackBean feedBackBean) {
        // Results land on listData. This method and queryFeedBackList call the same
        // getFeedBackList endpoint and differ only in the status tag.
        final MediatorLiveData finalHomeMediatorLiveData = listData;
        Flowable<ResponseEntity<List<FeedBackListInfo>>> responseFlowable = apiManager.getFeedBackList(feedBackBean);
        if (responseFlowable == null) {
            handleObjectData(new FeedBackListInfo(), finalHomeMediatorLiveData);
        } else {
            responseFlowable.b(Schedulers.b())
                    .b(new Consumer<ResponseEntity<List<FeedBackListInfo>>>() {
                        @Override
                        public void accept(ResponseEntity<List<FeedBackListInfo>> listResponseEntity) throws Exception {
                            handleObject(listResponseEntity);
                        }
                    })
                    .a(AndroidSchedulers.mainThread()).a(new Consumer<ResponseEntity<List<FeedBackListInfo>>>() {
                @Override
                public void accept(ResponseEntity<List<FeedBackListInfo>> listResponseEntity) throws Exception {
                    LogUtil.info(TAG, listResponseEntity.toString());
                    postStatus(listResponseEntity.getErrorCode() + "/" + 1);
                    MutableLiveData<List<FeedBackListInfo>> result = new MutableUniqueData();
                    result.setValue(listResponseEntity.getData());
                    bindSource(result, finalHomeMediatorLiveData);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.info(TAG, throwable.getMessage());
                    postStatus(throwable.getMessage());
                }
            });
        }
        return finalHomeMediatorLiveData;
    }

    public LiveData queryFeedBackInfo(FeedBackBean feedBackBean) {
        // listData is captured only to be returned. The response below posts an errorCode/3 status
        // but binds nothing, so the returned mediator gets no new value from this call.
        final MediatorLiveData finalHomeMediatorLiveData = listData;
        apiManager.getFeedBackInfo(feedBackBean)
                .b(Schedulers.b())
                .b(new Consumer<ResponseEntity<List>>() {
                    @Override
                    public void accept(ResponseEntity<List> listResponseEntity) throws Exception {
                        handleObject(listResponseEntity);
                    }
                })
                .a(AndroidSchedulers.mainThread()).a(new Consumer<ResponseEntity<List>>() {
            @Override
            public void accept(ResponseEntity<List> listResponseEntity) throws Exception {
                LogUtil.info(TAG, listResponseEntity.toString());
                postStatus(listResponseEntity.getErrorCode() + "/" + 3);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.info(TAG, throwable.getMessage());
                postStatus(throwable.getMessage());
            }
        });
        return finalHomeMediatorLiveData;
    }

    public LiveData queryFeedBackItems(FeedBackBean feedBackBean) {
        // Like queryFeedBackInfo, this only posts a status, here tagged 4, and leaves the returned
        // listData mediator without a new source.
        final MediatorLiveData finalHomeMediatorLiveData = listData;
        apiManager.getFeedBackItems(feedBackBean)
                .b(Schedulers.b())
                .b(new Consumer<ResponseEntity<List>>() {
                    @Override
                    public void accept(ResponseEntity<List> listResponseEntity) throws Exception {
                        handleObject(listResponseEntity);
                    }
                })
                .a(AndroidSchedulers.mainThread()).a(new Consumer<ResponseEntity<List>>() {
            @Override
            public void accept(ResponseEntity<List> listResponseEntity) throws Exception {
                LogUtil.info(TAG, listResponseEntity.toString());
                postStatus(listResponseEntity.getErrorCode() + "/" + 4);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.info(TAG, throwable.getMessage());
                postStatus(throwable.getMessage());
            }
        });
        return finalHomeMediatorLiveData;
    }

    public LiveData queryDetailList(FeedBackBean feedBackBean) {
        // Detail results are bound into the same listData mediator as the list queries, so one
        // observer may receive either List<FeedBackDetailInfo> or List<FeedBackListInfo>. The
        // status tag (5 here, 1 or 6 for lists) tells which request produced the latest post.
        final MediatorLiveData finalHomeMediatorLiveData = listData;
        Flowable<ResponseEntity<List<FeedBackDetailInfo>>> responseFlowable = apiManager.getFeedBackDetail(feedBackBean);
        if (responseFlowable == null) {
            handleObjectData(new FeedBackDetailInfo(), finalHomeMediatorLiveData);
        } else {
            responseFlowable.b(Schedulers.b())
                    .b(new Consumer<ResponseEntity<List<FeedBackDetailInfo>>>() {
                        @Override
                        public void accept(ResponseEntity<List<FeedBackDetailInfo>> listResponseEntity) throws Exception {
                            handleObject(listResponseEntity);
                        }
                    })
                    .a(AndroidSchedulers.mainThread()).a(new Consumer<ResponseEntity<List<FeedBackDetailInfo>>>() {
                @Override
                public void accept(ResponseEntity<List<FeedBackDetailInfo>> listResponseEntity) throws Exception {
                    LogUtil.info(TAG, listResponseEntity.toString());
                    postStatus(listResponseEntity.getErrorCode() + "/" + 5);
                    MutableLiveData<List<FeedBackDetailInfo>> result = new MutableUniqueData();
                    result.setValue(listResponseEntity.getData());
                    bindSource(result, finalHomeMediatorLiveData);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.info(TAG, throwable.getMessage());
                    postStatus(throwable.getMessage());
                }
            });
        }
        return finalHomeMediatorLiveData;
    }

    public LiveData queryFeedBackList(FeedBackBean feedBackBean) {
        final MediatorLiveData finalHomeMediatorLiveData = listData;
        Flowable<ResponseEntity<List<FeedBackListInfo>>> responseFlowable = apiManager.getFeedBackList(feedBackBean);
        if (responseFlowable == null) {
            handleObjectData(new FeedBackListInfo(), finalHomeMediatorLiveData);
        } else {
            responseFlowable.b(Schedulers.b())
                    .b(new Consumer<ResponseEntity<List<FeedBackListInfo>>>() {
                        @Override
                        public void accept(ResponseEntity<List<FeedBackListInfo>> listResponseEntity) throws Exception {
                            handleObject(listResponseEntity);
                        }
                    })
                    .a(AndroidSchedulers.mainThread()).a(new Consumer<ResponseEntity<List<FeedBackListInfo>>>() {
                @Override
                public void accept(ResponseEntity<List<FeedBackListInfo>> listResponseEntity) throws Exception {
                    LogUtil.info(TAG, listResponseEntity.toString());
                    // Tag 6 is the only difference from queryFeedBackLists: an errorCode of 0
                    // posts "0/6" here and "0/1" there.
                    postStatus(listResponseEntity.getErrorCode() + "/" + 6);
                    MutableLiveData<List<FeedBackListInfo>> result = new MutableUniqueData();
                    result.setValue(listResponseEntity.getData());
                    bindSource(result, finalHomeMediatorLiveData);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.info(TAG, throwable.getMessage());
                    postStatus(throwable.getMessage());
                }
            });
        }
        return finalHomeMediatorLiveData;
    }

    /**
     * submit
     *
     * @param request request params
     */
    public Flowable<SubmitResBean> submitFeedBack(final SubmitReqBean request) {
        // Returns the API Flowable as is. Nothing runs until the caller subscribes, the caller
        // picks the threads, and nothing is posted to the LiveData holders.
        return apiManager.submitNps(request);
    }

    /**
     * search
     *
     * @param request request params
     */
    public Flowable<SearchResBean> searchFeedBack(final SearchReqBean request) {
        // Passed straight through like submitFeedBack; the search response reaches only the
        // caller's subscriber.
        return apiManager.searchNps(request);
    }

    /**
     * fetchInterval
     *
     * @param request request params
     */
    public Flowable<IntervalResBean> fetchIntervals(final IntervalReqBean request) {
        // Also a direct pass-through; results and errors reach only the caller's subscriber.
        return apiManager.queryNpsInterval(request);
    }
}
