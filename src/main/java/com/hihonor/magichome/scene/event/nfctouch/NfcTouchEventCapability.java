/*
 * Describes the NFC-touch trigger as an editable capability. It has no dialog steps and a fixed
 * executor flag. convertDto turns it back into a request through the create-event mapper
 * registered under "NfcTouch".
 */
package com.hihonor.magichome.scene.event.nfctouch;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.bean.NfcTouchInfo;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NfcTouchEventCapability extends EventCapability {
    private NfcTouchInfo info;

    public NfcTouchEventCapability() {
        setCapabilityType("NfcTouch");
    }

    @Override
    public String getType() {
        return "NfcTouch";
    }

    @Override
    public int getExecutorFlag() {
        return 1;
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        // An empty list means there is no dialog for the user to fill in, so this capability has
        // nothing to collect beyond its info.
        return Collections.emptyList();
    }

    @Override
    public String getFormat() {
        LibContext.getInstance().getAppInfo().getContext();
        return super.getFormat();
    }

    @Override
    public AbstractConditionReq convertDto() {
        // The mapper is looked up by the same "NfcTouch" key that getType returns. requireNonNull
        // throws a NullPointerException if that key has no registered mapper.
        ICreateEventMapper mapper = SceneService.findCreateEventMapper("NfcTouch");
        Objects.requireNonNull(mapper);
        return mapper.voToDto(this);
    }

    public NfcTouchInfo getInfo() {
        return info;
    }

    public void setInfo(NfcTouchInfo info) {
        this.info = info;
    }
}
