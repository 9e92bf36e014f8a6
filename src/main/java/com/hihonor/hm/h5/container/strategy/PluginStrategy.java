/*
 * Intercepts URLs that start with "plugin" and expects an "id" in the query string. handle parses
 * the query and, when the query or the id is missing, passes an H5Exception to the callback.
 * Otherwise it asks PluginService for the latest version of that plugin. copy builds a new
 * instance that shares the config but has no callback, so each copy needs setCallback, as
 * StrategyChain.setCallback does.
 */
package com.hihonor.hm.h5.container.strategy;

import android.webkit.WebView;

import com.hihonor.hm.h5.container.H5Exception;
import com.hihonor.hm.h5.container.H5Logger;
import com.hihonor.hm.h5.container.ILoadUrlCallback;
import com.hihonor.hm.plugin.service.PluginService;
import com.hihonor.hm.plugin.service.PluginServiceConfig;
import com.hihonor.hm.plugin.service.async.PluginServiceReqCallback;
import com.hihonor.hm.plugin.service.bean.PluginInfo;
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * 拦截Plugin动态包的URL策略
 *
 */
public class PluginStrategy extends BaseStrategy {
    /**
     * 打印日志来源
     */
    private static final String TAG = "PluginStrategy";

    /**
     * 拦截Plugin动态包组件类型错误码
     */
    public static final Integer pluginErrorCode;

    static {
        // This assignment changes the prefix that every BaseStrategy subclass uses in matches.
        BaseStrategy.scheme = "plugin";
        pluginErrorCode = 10;
    }

    /**
     * Plugin动态包配置类
     */
    public final PluginServiceConfig config;

    /**
     * 构造器
     *
     * @param config 插件动态包配置类对象
     */
    public PluginStrategy(PluginServiceConfig config) {
        this.config = config;
    }

    @Override
    public void handle(WebView view, String url) {
        H5Logger.info(TAG, "dealInterceptAction:" + url);
        try {
            Map<String, String> params = parseParams(url);
            String host = params.get("id");

            if (host == null) {
                reportError(
                        view,
                        url,
                        new H5Exception(
                                H5Exception.PARAM_PARSE_ERROR, "pluginId could not be null"));
                return;
            }
            // The anonymous subclass declares no members of its own.
            PluginServiceReqCallback<PluginVersionResultDTO<? extends PluginInfo>> callback =
                    new PluginServiceReqCallback<PluginVersionResultDTO<? extends PluginInfo>>() {};
            PluginService.getLatestPluginVersionById(host, callback);
        } catch (H5Exception e) {
            reportError(view, url, e);
        }
    }

    @Override
    public void setCallback(ILoadUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public IStrategy copy() {
        // The copy starts with priority 0 and a null callback, whatever this instance held.
        return new PluginStrategy(this.config);
    }

    /**
     * 解析URL中的参数
     *
     * @param url 当前加载的URL
     * @return 参数键值对
     */
    public final HashMap<String, String> parseParams(String url) throws H5Exception {
        HashMap<String, String> dataSet = new HashMap<>();
        // Only the first "?" counts; everything after it, including any "#" fragment, is treated
        // as parameters.
        int start = url.indexOf("?");
        if (start == -1) {
            throw new H5Exception(H5Exception.PARAM_PARSE_ERROR, "no params in plugin url");
        }

        String rawParams = url.substring(start + 1);
        String[] rawParamArray = rawParams.split("&");
        if (rawParamArray.length <= 0) {
            throw new H5Exception(
                    H5Exception.PARAM_PARSE_ERROR, "invalid connect symbol in plugin url");
        }

        for (String rawParam : rawParamArray) {
            // Pairs without exactly one "=" are skipped, such as "id=" (split gives ["id"]) or
            // "u=a=b". Values are not URL-decoded, and a repeated key keeps its last value.
            String[] splitRawParam = rawParam.split("=");
            if (splitRawParam.length != 2) {
                H5Logger.debug(TAG, "illegal arguments in plugin url");
                continue;
            }
            dataSet.put(splitRawParam[0], splitRawParam[1]);
        }

        return dataSet;
    }

    /**
     * When no callback is set, the failure is only logged.
     */
    public final void reportError(WebView webView, String url, H5Exception exception) {
        H5Logger.debug(TAG, exception.toString());
        if (callback != null) {
            callback.onFail(url, exception);
        }
    }
}
