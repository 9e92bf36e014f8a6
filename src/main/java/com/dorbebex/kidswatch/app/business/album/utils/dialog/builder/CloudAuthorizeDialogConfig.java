/*
 * Config for the authorization dialog, built from a ProtocolDetailResponse. It takes the
 * response's title, turns each urlList entry into a clickable action within its content, and adds
 * two buttons that report to one callback with the response as data. urlCallback is set separately
 * through build and is read each time a link action is asked for its callback.
 * isMsgContainsClickspan returns true, so the builder makes those links clickable.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.builder;

import android.content.Context;
import android.text.SpannableString;

import com.hihonor.magichome.utils.ListUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.UrlMapBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.ProtocolDetailResponse;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IDialogConfig;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IMessageAction;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.manager.AlbumSpanManager;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

import java.util.ArrayList;
import java.util.List;

public class CloudAuthorizeDialogConfig implements IDialogConfig<ProtocolDetailResponse> {

    private final Context context;

    private final ProtocolDetailResponse response;

    private final ICommonCallback<ProtocolDetailResponse, Void> callback;

    private ICommonCallback<UrlMapBean, Void> urlCallback;

    public CloudAuthorizeDialogConfig(Context context, ProtocolDetailResponse response,
            ICommonCallback<ProtocolDetailResponse, Void> callback) {
        this.context = context;
        this.response = response;
        this.callback = callback;
    }

    /**
     * This fluent setter returns this, so it chains after the constructor, as AlbumDialogUtil
     * does.
     */
    public CloudAuthorizeDialogConfig build(ICommonCallback<UrlMapBean, Void> urlCallback) {
        this.urlCallback = urlCallback;
        return this;
    }

    @Override
    public SpannableString getDialogMessage() {
        // When urlList fails the isNotEmpty check, the method returns null, so the dialog gets no
        // message at all, not even response.content.
        if (ListUtil.isNotEmpty(response.urlList)) {
            List<IMessageAction<UrlMapBean>> actions = new ArrayList<>(response.urlList.size());
            for (UrlMapBean bean : response.urlList) {
                // Each action captures its own bean, but getCallback reads the outer urlCallback
                // field when called, so the value set by build is the one returned.
                IMessageAction<UrlMapBean> action = new IMessageAction<UrlMapBean>() {
                    @Override
                    public UrlMapBean getData() {
                        return bean;
                    }

                    @Override
                    public ICommonCallback<UrlMapBean, Void> getCallback() {
                        return urlCallback;
                    }

                    @Override
                    public String getText() {
                        return bean.text;
                    }

                    @Override
                    public List<Integer> getTypes() {
                        // Every link gets the same two type codes, 2 then 1, which are passed on
                        // to AlbumSpanManager.
                        List<Integer> list = new ArrayList<>(2);
                        list.add(2);
                        list.add(1);
                        return list;
                    }
                };
                actions.add(action);
            }
            // The raw content and one action per URL entry go to AlbumSpanManager, which produces
            // the spanned message.
            return AlbumSpanManager.getInstance().getMessageSpan(context, response.content, actions);
        }
        return null;
    }

    @Override
    public String getDialogTitle() {
        return response.title;
    }

    @Override
    public ProtocolDetailResponse getData() {
        return response;
    }

    @Override
    public BtnConfigBuilder<ProtocolDetailResponse> getIKnowCallback() {
        return null;
    }

    @Override
    public BtnConfigBuilder<ProtocolDetailResponse> getNegativeCallback() {
        // Cancel reports -2 to callback, with the response as data.
        return new BtnConfigBuilder<>(context.getString(R.string.cancel), callback);
    }

    @Override
    public BtnConfigBuilder<ProtocolDetailResponse> getPositiveCallback() {
        // The label depends on membership: members see kidswatch_notice_manager and others see
        // agree. Either way, the tap reports -1 with the response.
        return new BtnConfigBuilder<>(context.getString(response.isMember() ? R.string.kidswatch_notice_manager : R.string.agree), callback);
    }

    @Override
    public boolean isMsgContainsClickspan() {
        return true;
    }
}
