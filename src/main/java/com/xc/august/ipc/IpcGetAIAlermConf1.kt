/*
 * Gson TypeToken subclass that captures List<Int> and keeps its element type.
 */
package com.xc.august.ipc

import com.google.gson.reflect.TypeToken

class IpcGetAIAlermConf1: TypeToken<List<Int>>()
