/*
 * Reports a click on an operation message: it picks a source tag from the URI, builds a widget
 * name from the link, that tag and the message id, and sends the resulting report data to the
 * operation server.
 */
package com.hihonor.magichome.route;

import android.net.Uri;

import com.hihonor.magichome.app_api.ha.IOperateMsgHAService;
import com.hihonor.magichome.operation.magichome.util.OperationServerUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.report.ReportManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class OperateMsgHAService implements IOperateMsgHAService {

    private static final String TAG = "OperateMsgHAService";

    @Override
    public void reportClick(String msgType, String msgId, String linkUrl, Uri uri) {
        String wi = SourceUtil.getTgkSourceFromUri(uri);
        // Falls back to the wi query parameter only when no source tag was found in the URI.
        if (!StringUtil.isNotEmpty((wi))) {
            wi = UriUtil.getQueryParameter(uri, "wi");
        }
        String widgetName = ReportManager.buildWidgetName(linkUrl, wi, msgId);
        OperationServerUtils.report(ReportManager.createReportData(msgType, widgetName));
    }
}
