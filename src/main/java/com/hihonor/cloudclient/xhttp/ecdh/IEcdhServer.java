/*
 * Retrofit interface for the key-exchange endpoint; it posts a SystemKeyReq as a JSON body and
 * wraps the reply in HttpRsp.
 */
package com.hihonor.cloudclient.xhttp.ecdh;

import com.hihonor.cloudclient.xhttp.bean.HttpRsp;
import com.hihonor.cloudclient.xhttp.bean.SystemKeyReq;
import com.hihonor.cloudclient.xhttp.bean.SystemKeyRsp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IEcdhServer {

    @POST("/dca/ecdh/access")
    Call<HttpRsp<SystemKeyRsp>> requestSystemKey(@Body SystemKeyReq req);



}
