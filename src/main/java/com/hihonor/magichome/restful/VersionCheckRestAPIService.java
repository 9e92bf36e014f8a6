/*
 * Declares an empty Retrofit service interface with no endpoint methods.
 */
package com.hihonor.magichome.restful;

public interface VersionCheckRestAPIService {
}
