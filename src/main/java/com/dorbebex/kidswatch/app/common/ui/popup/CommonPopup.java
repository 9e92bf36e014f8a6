/*
 * A popup window whose content is a single text row. Tapping the row closes the popup and then
 * forwards the tap to an optional listener. Builder collects the context, text and listener, and
 * build() passes the builder to the private constructor, which inflates the layout and wires up
 * the row.
 */
package com.dorbebex.kidswatch.app.common.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbebex.kidswatch.app.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommonPopup extends PopupWindow {
    private Builder mBuilder;

    private CommonPopup(Builder builder) {
        super(builder.getContext(builder));
        // The superclass is created with the builder's context, and init then inflates the content
        // with that same context.
        init(builder);
    }

    private void init(final Builder builder) {
        View view = LayoutInflater.from(builder.getContext(builder)).inflate(R.layout.kidswatch_common_popup_layout, null);
        setContentView(view);

        TextView textView = view.findViewById(R.id.title_tv);
        textView.setText(builder.getText(builder));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the whole handler body.
                NBSActionInstrumentation.onClickEventEnter(v);
                // The popup is dismissed first, so it is already closed when the listener runs.
                // The listener is looked up at click time and skipped when none is set.
                dismiss();
                if (builder.getClickListener(builder) != null) {
                    builder.getClickListener(builder).onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable window with a non-null, transparent background closes on outside taps
        // without drawing a frame of its own.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        //item gravity
        private int itemGravity;
        //popup width
        private int popupWidth;
        //item height
        private int itemHeight;
        //text color
        private int textColor;
        private int textSize;
        //background resource
        private int backgroundRes;

        private Context context;
        private String text;
        private View.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These static accessors take the builder as an argument; the popup reads its context,
         * text and listener only through them.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static View.OnClickListener getClickListener(Builder builder) {
            return builder.listener;
        }

        public static String getText(Builder builder) {
            return builder.text;
        }

        /**
         * Each setter stores its value and returns the same builder, so calls can be chained
         * before build().
         */
        public Builder itemGravity(int itemGravity) {
            this.itemGravity = itemGravity;
            return this;
        }

        public Builder popupWidth(int popupWidth) {
            this.popupWidth = popupWidth;
            return this;
        }

        public Builder itemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder backgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder clickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopup build() {
            // Each call creates a new popup. The text is fixed when the popup is built, but the
            // listener is read from this builder on every click, so a later clickListener call
            // also changes popups that already exist.
            return new CommonPopup(this);
        }
    }
}
