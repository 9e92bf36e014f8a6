package com.hihonor.devicemanager.message;

/**
 * 重新注册message
 *
 */
public class RegisterAgainMessage implements Message {
}
