package com.hihonor.magichome.familyspace.guide.impl;

import com.hihonor.magichome.familyspace.guide.IGuideCategory;

/**
 * A device category of the add-device guide, as the cloud lists it: its id (e.g. "B000"), the
 * shown name, the report code (watch, phone, pad or the id itself) and the bundled icon (0 for
 * none).
 */
public class CloudGuideCategory implements IGuideCategory {
    private final String id;
    private final String name;
    private final String code;
    private final int icon;

    public CloudGuideCategory(String id, String name, String code, int icon) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.icon = icon;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public String getCode() {
        return code;
    }
}
