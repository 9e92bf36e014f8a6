package com.hihonor.hm.h5.container.preload

import com.hihonor.hm.plugin.service.download.DownloadPluginListener

/**
 * 网页预加载监听类
 *
 */
internal class PreloadPluginListener :DownloadPluginListener {

}
