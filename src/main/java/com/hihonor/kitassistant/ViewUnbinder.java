/*
 * Implements ButterKnife's Unbinder with an empty unbind body, so each call returns at once.
 */
package com.hihonor.kitassistant;

import butterknife.Unbinder;

public final class ViewUnbinder implements Unbinder {
    @Override
    public void unbind() {
    }
}
