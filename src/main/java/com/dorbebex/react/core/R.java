package com.dorbebex.react.core;

public final class R {
    public static final class dimen {
        public static final int react_native_honor_core_status_bar_height = 0x7f070dbc;

        private dimen() {}
    }
}
