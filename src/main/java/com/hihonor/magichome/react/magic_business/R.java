package com.hihonor.magichome.react.magic_business;

public final class R {

    public static final class id {
        public static final int dataBinding = 2131363280;
        public static final int onAttachStateChangeListener = 2131366134;
        public static final int onDateChanged = 2131366135;
        public static final int textWatcher = 2131367603;
        public static final int view_tree_lifecycle_owner = 2131368454;

        private id() {
        }
    }
}
