/*
 * Runs a list of interceptors in order. Each chain node remembers its index into the shared list,
 * and proceed calls the interceptor at that index with a new node one position further on. Each
 * interceptor hands over to the next by calling proceed on the node it receives. The client and
 * event listener travel unchanged along the chain, while the request, and through the two-argument
 * proceed also the task, may be replaced at each step.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;

import java.io.IOException;
import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {

    public final int index;

    public Request request;

    public HttpClient client;

    public RCEventListener eventListener;

    public List<Interceptor> interceptors;

    public RequestTask task;

    /**
     * 构造方法
     * @param client client
     * @param request request
     * @param interceptors interceptors
     * @param eventListener eventListener
     * @param index index
     * @param task task
     */
    public RealInterceptorChain(HttpClient client, Request request, List<Interceptor> interceptors,
            RCEventListener eventListener, int index, RequestTask task) {
        this.client = client;
        this.request = request;
        this.interceptors = interceptors;
        this.index = index;
        this.eventListener = eventListener;
        this.task = task;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        return proceed(request, task);
    }

    /**
     * @return HttpClient
     */
    public HttpClient getClient() {
        return client;
    }

    @Override
    public Request request() {
        return request;
    }

    /**
     * @return RCEventListener
     */
    public RCEventListener getEventListener() {
        return eventListener;
    }

    /**
     * @return RequestTask
     */
    public RequestTask getTask() {
        return task;
    }

    /**
     * @param request request
     * @param task task
     * @return Response
     * @throws IOException IOException
     */
    public Response proceed(Request request, RequestTask task) throws IOException {
        // The last interceptor must answer without calling proceed. For example, with 3
        // interceptors the third receives a node with index 3, and proceed on that node fails here
        // because 3 >= 3.
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        RealInterceptorChain next = new RealInterceptorChain(client, request, interceptors,
                eventListener, index + 1, task);
        Interceptor interceptor = interceptors.get(index);
        Response response = interceptor.intercept(next);
        // Rejects a null response at once and names the interceptor that produced it.
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        }
        return response;
    }
}
