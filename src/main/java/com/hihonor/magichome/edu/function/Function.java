/*
 * Each constant serves both ends of one cross-process operation: getClientAdapter returns an
 * IEduApiAdapter overriding a single method, which builds a Bundle with params() and sends it
 * through execute for blocking calls or enqueue for calls answered through a Callback. On the
 * server, the matching convertCallAtServer variant reads the same private keys and calls the real
 * IEduApi, and reply wraps asynchronous results. Both sides share the key constants, so a key
 * changed for one side must change for the other. RemoteException is logged and swallowed at every
 * binder call, leaving a null result or a consumer that is never called.
 */
package com.hihonor.magichome.edu.function;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.magichome.edu.Call;
import com.hihonor.magichome.edu.Callback;
import com.hihonor.magichome.edu.Callback2;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.IEduApiAdapter;
import com.hihonor.magichome.edu.bean.AccountInfo;
import com.hihonor.magichome.edu.bean.BindAccountInfo;
import com.hihonor.magichome.edu.bean.EduLauncherPushMsgModel;
import com.hihonor.magichome.edu.bean.SquareTaskRequest;
import com.hihonor.magichome.edu.bean.SquareTaskResponse;
import com.hihonor.magichome.edu.bean.StudyAnalyzeRequest;
import com.hihonor.magichome.edu.bean.StudyAnalyzeResponse;
import com.hihonor.magichome.edu.bean.StudyFunctionResponse;
import com.hihonor.magichome.edu.bean.StudyTaskRequest;
import com.hihonor.magichome.edu.bean.StudyTaskResponse;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * The operations of IEduApi as they travel over a Call: the client side packs the arguments into a
 * Bundle named by the constant ("functionName"), the server side unpacks them and calls its IEduApi.
 * Results of asynchronous operations come back through a Callback under "result".
 */
public enum Function implements IFunction {
    /**
     * The request travels as a Parcelable under "request"; the response reaches the client's
     * consumer as the "result" value, cast unchecked to StudyAnalyzeResponse.
     */
    GET_ASYNC_STUDY_ANALYZE {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void getStudyAnalyze(StudyAnalyzeRequest request, Consumer<StudyAnalyzeResponse> callback) {
                    Bundle params = params();
                    params.putParcelable(KEY_REQUEST, request);
                    enqueue(call, params, callback);
                }
            };
        }

        @Override
        public void convertCallAtServer(Bundle params, Callback callback, IEduApi api) {
            // reply(callback) is given to the api as its consumer, so whatever the api passes to
            // it is packed and sent back over the call.
            api.getStudyAnalyze(params.getParcelable(KEY_REQUEST), reply(callback));
        }
    },
    /**
     * Same request-and-response shape as GET_ASYNC_STUDY_ANALYZE, with StudyTaskRequest and
     * StudyTaskResponse.
     */
    GET_ASYNC_STUDY_TASK_LIST {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void getStudyTaskList(StudyTaskRequest request, Consumer<StudyTaskResponse> callback) {
                    Bundle params = params();
                    params.putParcelable(KEY_REQUEST, request);
                    enqueue(call, params, callback);
                }
            };
        }

        @Override
        public void convertCallAtServer(Bundle params, Callback callback, IEduApi api) {
            api.getStudyTaskList(params.getParcelable(KEY_REQUEST), reply(callback));
        }
    },
    /**
     * One-way call: the three account lists travel under separate keys, and the empty Bundle the
     * server returns is not read by the client.
     */
    SET_BIND_ACCOUNT_INF {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void setBindAccountInfo(ArrayList<BindAccountInfo> defaultAccounts,
                    ArrayList<String> allowAccounts, ArrayList<String> disableAccounts) {
                    Bundle params = params();
                    params.putParcelableArrayList(KEY_DEFAULT_ACCOUNTS, defaultAccounts);
                    params.putStringArrayList(KEY_ALLOW_ACCOUNTS, allowAccounts);
                    params.putStringArrayList(KEY_DISABLE_ACCOUNTS, disableAccounts);
                    execute(call, params);
                }
            };
        }

        @Override
        public Bundle convertCallAtServer(Bundle params, IEduApi api) {
            // A list the client passed as null is read back here as null.
            api.setBindAccountInfo(params.getParcelableArrayList(KEY_DEFAULT_ACCOUNTS),
                params.getStringArrayList(KEY_ALLOW_ACCOUNTS), params.getStringArrayList(KEY_DISABLE_ACCOUNTS));
            return new Bundle();
        }
    },
    /**
     * Registers a listener across processes: the client sends no arguments and keeps its Runnable
     * on the client side of the reply callback, and the server's listener fires that callback.
     */
    SET_REFRESH_AT_LISTENER {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void setRefreshAtListener(Runnable callback) {
                    // The cast fixes T as Object so the result value needs no type and is ignored;
                    // with a null Runnable the registration still goes out but a reply does
                    // nothing.
                    enqueue(call, params(), (Consumer<Object>) ignored -> {
                        if (callback != null) {
                            callback.run();
                        }
                    });
                }
            };
        }

        @Override
        public void convertCallAtServer(Bundle params, Callback callback, IEduApi api) {
            Consumer<Object> reply = reply(callback);
            // Each time the api runs this Runnable, reply sends a response; null is packed as an
            // empty Bundle, so the client's consumer gets null and runs the Runnable.
            api.setRefreshAtListener(() -> reply.accept(null));
        }
    },
    /**
     * Same request-and-response shape as GET_ASYNC_STUDY_ANALYZE, with SquareTaskRequest and
     * SquareTaskResponse.
     */
    GET_ASYNC_TASK_SQUARE_LIST {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void getTaskSquareList(SquareTaskRequest request, Consumer<SquareTaskResponse> callback) {
                    Bundle params = params();
                    params.putParcelable(KEY_REQUEST, request);
                    enqueue(call, params, callback);
                }
            };
        }

        @Override
        public void convertCallAtServer(Bundle params, Callback callback, IEduApi api) {
            api.getTaskSquareList(params.getParcelable(KEY_REQUEST), reply(callback));
        }
    },
    /**
     * One-way call; the AccountInfo reuses the "request" key.
     */
    SET_ACCOUNT_INFO {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void setAccountInfo(AccountInfo accountInfo) {
                    Bundle params = params();
                    params.putParcelable(KEY_REQUEST, accountInfo);
                    execute(call, params);
                }
            };
        }

        @Override
        public Bundle convertCallAtServer(Bundle params, IEduApi api) {
            api.setAccountInfo(params.getParcelable(KEY_REQUEST));
            return new Bundle();
        }
    },
    /**
     * The consumer comes first and the user id and name follow, in that order on both sides.
     */
    GET_ASYNC_STUDY_FUNCTION {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void getStudyFunction(Consumer<StudyFunctionResponse> consumer, String userId, String userName) {
                    Bundle params = params();
                    params.putString(KEY_USER_ID, userId);
                    params.putString(KEY_USER_NAME, userName);
                    enqueue(call, params, consumer);
                }
            };
        }

        @Override
        public void convertCallAtServer(Bundle params, Callback callback, IEduApi api) {
            api.getStudyFunction(reply(callback), params.getString(KEY_USER_ID), params.getString(KEY_USER_NAME));
        }
    },
    /**
     * No arguments go out; a Boolean answer from the server is packed with putBoolean, while a
     * null answer reaches the client's consumer as null, not false.
     */
    TRY_OPEN_PRIVACY_PAGE {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void tryOpenPrivacyPage(Consumer<Boolean> callback) {
                    enqueue(call, params(), callback);
                }
            };
        }

        @Override
        public void convertCallAtServer(Bundle params, Callback callback, IEduApi api) {
            api.tryOpenPrivacyPage(reply(callback));
        }
    },
    SEND_PUSH_MESSAGE {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void sendPushMessage(EduLauncherPushMsgModel message) {
                    Bundle params = params();
                    params.putParcelable(KEY_REQUEST, message);
                    execute(call, params);
                }
            };
        }

        @Override
        public Bundle convertCallAtServer(Bundle params, IEduApi api) {
            api.sendPushMessage(params.getParcelable(KEY_REQUEST));
            return new Bundle();
        }
    },
    /**
     * Reverses the direction: the server pulls the IM id from the client, which registers a
     * Callback2 whose onResponse calls the client's Supplier each time and returns the value under
     * "result".
     */
    SET_IM_ID_SUPPER {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void setImIdSupplier(Supplier<String> callback) {
                    try {
                        call.enqueue2(params(), new Callback2.Stub() {
                            @Override
                            public Bundle onResponse(Bundle request) {
                                Bundle result = new Bundle();
                                // A null supplier answers null instead of failing.
                                result.putString(KEY_RESULT, callback == null ? null : callback.get());
                                return result;
                            }
                        });
                    } catch (RemoteException e) {
                        Log.i(TAG, "setImIdSupplier: RemoteException");
                    }
                }
            };
        }

        // Each get() on the server's supplier makes a blocking binder call back to the client; a
        // null reply or a RemoteException gives null.
        @Override
        public void convertCallAtServer2(Bundle params, Callback2 callback, IEduApi api) {
            api.setImIdSupplier(() -> {
                try {
                    Bundle result = callback.onResponse(new Bundle());
                    return result == null ? null : result.getString(KEY_RESULT);
                } catch (RemoteException e) {
                    Log.i(TAG, "imIdSupplier: RemoteException");
                    return null;
                }
            });
        }
    },
    /**
     * One-way call with two strings; a null string is read back as null.
     */
    NAVIGATE_LAUNCHER_MESSAGE_PAGE {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void navigateLauncherMessagePage(String messageId, String sourceIn) {
                    Bundle params = params();
                    params.putString(KEY_MESSAGE_ID, messageId);
                    params.putString(KEY_SOURCE_IN, sourceIn);
                    execute(call, params);
                }
            };
        }

        @Override
        public Bundle convertCallAtServer(Bundle params, IEduApi api) {
            api.navigateLauncherMessagePage(params.getString(KEY_MESSAGE_ID), params.getString(KEY_SOURCE_IN));
            return new Bundle();
        }
    },
    /**
     * The caller's input Bundle travels nested under "input"; a null one is read back as null.
     */
    NAVIGATE_PAGE {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public void navigatePage(String pageID, Bundle input) {
                    Bundle params = params();
                    params.putString(KEY_PAGE_ID, pageID);
                    params.putBundle(KEY_INPUT, input);
                    execute(call, params);
                }
            };
        }

        @Override
        public Bundle convertCallAtServer(Bundle params, IEduApi api) {
            api.navigatePage(params.getString(KEY_PAGE_ID), params.getBundle(KEY_INPUT));
            return new Bundle();
        }
    },
    /**
     * Blocking call whose answer the client reads: a failed call (null Bundle) or a missing key
     * both give false.
     */
    IS_SUPPORT_EDU_FEATURE {
        @Override
        public IEduApi getClientAdapter(Call call) {
            return new IEduApiAdapter(call) {
                @Override
                public boolean isSupportEduFeature(String featureType, String featureName) {
                    Bundle params = params();
                    params.putString(KEY_FEATURE_TYPE, featureType);
                    params.putString(KEY_FEATURE_NAME, featureName);
                    Bundle result = execute(call, params);
                    return result != null && result.getBoolean(KEY_RESULT, false);
                }
            };
        }

        @Override
        public Bundle convertCallAtServer(Bundle params, IEduApi api) {
            Bundle result = new Bundle();
            result.putBoolean(KEY_RESULT,
                api.isSupportEduFeature(params.getString(KEY_FEATURE_TYPE), params.getString(KEY_FEATURE_NAME)));
            return result;
        }
    };

    private static final String TAG = "EduFunction";
    private static final String KEY_FUNCTION_NAME = "functionName";
    private static final String KEY_RESULT = "result";
    private static final String KEY_REQUEST = "request";
    private static final String KEY_DEFAULT_ACCOUNTS = "defaultAccounts";
    private static final String KEY_ALLOW_ACCOUNTS = "allowAccounts";
    private static final String KEY_DISABLE_ACCOUNTS = "disableAccounts";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_MESSAGE_ID = "messageId";
    private static final String KEY_SOURCE_IN = "sourceIn";
    private static final String KEY_PAGE_ID = "pageID";
    private static final String KEY_INPUT = "input";
    private static final String KEY_FEATURE_TYPE = "featureType";
    private static final String KEY_FEATURE_NAME = "featureName";

    /**
     * The IEduApi that sends this operation over the call; its other methods do nothing.
     */
    public abstract IEduApi getClientAdapter(Call call);

    /**
     * Every outgoing Bundle starts here; "functionName" holds name(), so a constant's name is part
     * of what crosses the process boundary.
     */
    Bundle params() {
        Bundle params = new Bundle();
        params.putString(KEY_FUNCTION_NAME, name());
        return params;
    }

    /**
     * Returns the server's Bundle, or null when the binder call throws RemoteException, so callers
     * must treat null as failure.
     */
    static Bundle execute(Call call, Bundle params) {
        try {
            return call.execute(params);
        } catch (RemoteException e) {
            Log.i(TAG, "execute: RemoteException");
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> void enqueue(Call call, Bundle params, Consumer<T> consumer) {
        try {
            // This Callback.Stub is the binder through which the server answers.
            call.enqueue(params, new Callback.Stub() {
                @Override
                public void onResponse(Bundle response) {
                    // With no consumer the answer is dropped, though the request was still sent.
                    if (consumer == null) {
                        return;
                    }
                    if (response != null) {
                        // The Bundle comes from another process; without this class loader,
                        // reading a custom Parcelable such as a response bean could not find its
                        // class.
                        response.setClassLoader(Function.class.getClassLoader());
                    }
                    // The cast is unchecked, so a value of the wrong type fails only inside the
                    // consumer; a null response or a missing key gives null.
                    consumer.accept(response == null ? null : (T) response.get(KEY_RESULT));
                }
            });
        } catch (RemoteException e) {
            Log.i(TAG, "enqueue: RemoteException");
        }
    }

    /**
     * A consumer that sends the server's result back through the callback.
     */
    static <T> Consumer<T> reply(Callback callback) {
        // A null callback makes the consumer a no-op, so the api may still call it safely.
        return value -> {
            if (callback == null) {
                return;
            }
            Bundle response = new Bundle();
            // Only Parcelable and Boolean values are packed; null or any other type leaves
            // "result" absent, and the client's consumer then receives null.
            if (value instanceof Parcelable) {
                response.putParcelable(KEY_RESULT, (Parcelable) value);
            } else if (value instanceof Boolean) {
                response.putBoolean(KEY_RESULT, (Boolean) value);
            }
            try {
                // The consumer may be called more than once, and each call sends one response, as
                // SET_REFRESH_AT_LISTENER relies on for repeated refreshes.
                callback.onResponse(response);
            } catch (RemoteException e) {
                Log.i(TAG, "reply: RemoteException");
            }
        };
    }
}
