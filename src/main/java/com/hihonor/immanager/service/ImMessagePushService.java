/*
 * Empty class with no fields, methods or state.
 */
package com.hihonor.immanager.service;

public class ImMessagePushService {
}
