/*
 * Factory that creates each request as a FaqXUtilsRequest carrying this manager's debug and
 * consumer flags and its default result parser.
 */
package com.hihonor.phoneservice.faq.base.network;

public class FaqRequestManager {


    public FaqIResultParser mDefualtResultParser;
    public boolean isConsumerConfig;
    public boolean isDebugConfig;

    /**
     * Both flags stay false.
     */
    public FaqRequestManager() {
    }

    public FaqRequestManager(boolean isDebugConfig, boolean isConsumerConfig) {
        this.isDebugConfig = isDebugConfig;
        this.isConsumerConfig = isConsumerConfig;
    }

    public void setDefaultResultParser(FaqIResultParser parser) {
        mDefualtResultParser = parser;
    }

    public FaqRequest request(String url) {
        FaqRequest request = new FaqXUtilsRequest<>(url, isDebugConfig, isConsumerConfig);
        // If setDefaultResultParser was never called, the request gets a null parser.
        request.resultParser(mDefualtResultParser);
        return request;
    }

    public interface Callback<T> {

        void onResult(Throwable throwable, T data);
    }

    /**
     * Reports the total size and the downloaded size; the method does not use the type parameter.
     */
    public interface ProgressCallback<T> {
        void onUpdate(long totalSize, long downloadSize);
    }
}
