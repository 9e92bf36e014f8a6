/*
 * Turns a raw response string into an object of the requested type.
 */
package com.hihonor.phoneservice.faq.base.network;

import java.lang.reflect.Type;

public interface FaqIResultParser {
    Object parse(Type type, String result, boolean directParse) throws Throwable;
}
