/*
 * Interface with no methods, so it declares no requests to call.
 */
package com.hihonor.magichome.restful;

public interface AmsAgreementRestAPIService {
}
