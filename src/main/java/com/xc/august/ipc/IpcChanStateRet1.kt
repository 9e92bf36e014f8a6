/*
 * Gson TypeToken subclass that captures XCChanState as the type to parse.
 */
package com.xc.august.ipc

import com.google.gson.reflect.TypeToken
import com.xc.august.ipc.bean.XCChanState

class IpcChanStateRet1: TypeToken<XCChanState>()
