// Stand-in for com.hihonor.uikit.hweffect.engine.HnShadowInterface of the UI kit SDK (not served by
// any registry): what a view's shadow offers (its size, offsets and look).
package com.hihonor.uikit.hweffect.engine;

public interface HnShadowInterface {
    float getElevation();

    float getOffsetX();

    float getOffsetY();

    boolean isShowShadow();

    void setCornerRadius(float cornerRadius);

    void setShadowType(int shadowType);

    void setShadowLevel(int shadowLevel);

    void setShadowDrawnSide(int selectPosition);

    void setShadowColor(int shadowColor);
}
