/*
 * Shows one function entry in a card grid: an icon, a name and an optional corner badge chosen by
 * SubIconStatus. Callers assemble a FunctionItemViewData through its Builder, either from a
 * FunctionItemBean or a Function. The adapter then hands it to bind, which fills the views and
 * installs click and long-click handlers that route through the static dispatch methods. The item
 * data also holds helpers for the grid's outer spacing and column cap, and an equals that compares
 * only key and display fields, so callbacks and badge state are ignored.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.bean.FunctionItemBean;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpFunctionBinding;
import com.hihonor.magichome.familyspace.ui.card.PtDeviceClickParam;
import com.hihonor.magichome.familyspace.ui.function.Function;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 功能项的viewHolder
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_function")
public class FunctionVH extends LVH<FunctionVH.FunctionItemViewData> {
    /**
     * Bound once in the constructor and reused by each bind call as the holder is recycled.
     */
    public final VhCardSpFunctionBinding binding;

    public FunctionVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * Selects what bind does with the secondary icon fIcon2; the two placeholder values also
     * replace the main icon and blank the name.
     */
    public enum SubIconStatus {
        /**
         * 不显示
         */
        NONE,

        /**
         * 添加
         */
        ADD,

        /**
         * 删除
         */
        DELETE,

        /**
         * 占位符
         */
        PLACEHOLDER,

        /**
         * 占位符
         */
        PLACEHOLDER_ADD,

    }

    @Override
    public void bind(@NotNull FunctionItemViewData itemData) {
        super.bind(itemData);
        // Icon and name are written before the switch so that the PLACEHOLDER cases can overwrite
        // them; moving these lines after the switch would undo the placeholder look.
        binding.fIcon.setImageResource(itemData.iconResId);
        binding.fName.setText(itemData.name);
        // The click listener is replaced on each bind, so a recycled holder runs the current
        // item's onClick and not the previous one's.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> dispatchClick(itemData, v)));
        // Clearing the long-click listener when there is none stops a recycled holder from keeping
        // the previous item's handler, and it means dispatchLongClick is only reached with a
        // non-null onLongClick.
        if (itemData.onLongClick != null) {
            binding.getRoot().setOnLongClickListener(v -> dispatchLongClick(itemData, v));
        } else {
            binding.getRoot().setOnLongClickListener(null);
        }

        // subIconStatus must not be null, since switching on a null enum throws
        // NullPointerException; Builder defaults it to NONE, but the public no-arg constructor
        // leaves it null until assigned.
        switch (itemData.subIconStatus) {
            case NONE ->
                binding.fIcon2.setVisibility(View.GONE);
            case DELETE -> {
                binding.fIcon2.setVisibility(View.VISIBLE);
                // mutate gives this drawable its own state, so the tint and alpha below don't
                // carry over to other uses of the same resource.
                Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.icsvg_public_remove_filled);
                if (drawable != null) {
                    drawable.mutate();
                    drawable.setTint(getContext().getColor(R.color.magic_color_8));
                    // 230 of 255 is about 90% opacity.
                    drawable.setAlpha(230);
                    binding.fIcon2.setBackground(drawable);
                }
            }
            case ADD -> {
                binding.fIcon2.setVisibility(View.VISIBLE);
                Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.icsvg_public_add_norm_filled);
                if (drawable != null) {
                    drawable.mutate();
                    drawable.setTint(getContext().getColor(R.color.magic_color_4));
                    drawable.setAlpha(230);
                    binding.fIcon2.setBackground(drawable);
                }
            }
            // Placeholders hide the badge and show a fixed image with an empty label, whatever
            // icon and name the item carried.
            case PLACEHOLDER -> {
                binding.fIcon2.setVisibility(View.GONE);
                binding.fIcon.setImageResource(R.drawable.sp_pt_more_function_placeholder);
                binding.fName.setText("");
            }
            case PLACEHOLDER_ADD -> {
                binding.fIcon2.setVisibility(View.GONE);
                binding.fIcon.setImageResource(R.drawable.sp_pt_more_function_placeholder_add);
                binding.fName.setText("");
            }
        }

    }

    /**
     * Runs the item's onClick between the instrumentation enter and exit calls; with a null
     * onClick only the enter and exit pair happens.
     */
    public static void dispatchClick(FunctionItemViewData itemData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (itemData.onClick != null) {
            itemData.onClick.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * No null check here because bind only installs this when onLongClick is non-null; returning
     * true consumes the long press so no click follows it.
     */
    public static boolean dispatchLongClick(FunctionItemViewData itemData, View view) {
        itemData.onLongClick.run();
        return true;
    }

    @Unique
    public static class FunctionItemViewData extends SimpleLItemData {
        /**
         * 应用Id
         */
        @Key
        public int appId;

        /**
         * 功能名称
         */
        @Content
        public String name;

        /**
         * 图标
         */
        @Content
        public int iconResId;

        /**
         * Neither callback is compared in equals, so items that differ only in their handlers
         * compare equal.
         */
        public Runnable onClick;
        public Runnable onLongClick;

        @Content
        public SubIconStatus subIconStatus;

        /**
         * Source of deviceId at construction; not compared itself.
         */
        public PtDeviceClickParam ptDeviceClickParam;

        @Content
        public String key;

        @Content
        public String binderUserId;

        @Content
        public String deviceId;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies the builder's values, then turns a null or empty binderUserId, and a missing
         * ptDeviceClickParam or empty device id, into the empty string, so built items never carry
         * null in those two compared fields; for example, a builder with ptDeviceClickParam null
         * yields an empty deviceId.
         */
        private FunctionItemViewData(Builder builder) {
            outRect = Builder.getOutRect(builder);
            name = Builder.getName(builder);
            iconResId = Builder.getIconResId(builder);
            onClick = Builder.getOnClick(builder);
            onLongClick = Builder.getOnLongClick(builder);
            subIconStatus = Builder.getSubIconStatus(builder);
            ptDeviceClickParam = Builder.getPtDeviceClickParam(builder);
            key = Builder.getKey(builder);
            appId = Builder.getAppId(builder);
            binderUserId = TextUtils.isEmpty(Builder.getBinderUserId(builder)) ? "" : Builder.getBinderUserId(builder);
            deviceId = (ptDeviceClickParam == null || TextUtils.isEmpty(ptDeviceClickParam.deviceId)) ? "" : ptDeviceClickParam.deviceId;
        }

        public FunctionItemViewData() {

        }

        /**
         * Builds the item's outer rectangle for the grid: the same horizontal margin goes in for
         * both sides, followed by the small and medium vertical margins and two zeros, with the
         * grid shape and screen type forwarded to ViewUtils.calculateOutRect. Server.appInfo must
         * already hold a context.
         */
        public static Rect getAdapterRect(int columnCount, int rowCount, int screenType) {
            Context context = Server.appInfo.get().getContext();
            int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2);
            return ViewUtils.calculateOutRect(paddingHorizontal, paddingHorizontal
                    , context.getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalS)
                    , context.getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM)
                    , 0
                    , 0
                    , columnCount, rowCount, screenType);
        }

        /**
         * Caps the column count at 4 when screenType is 2 or less and at 5 otherwise, and a
         * smaller spanCount passes through; for example spanCount 6 gives 4 for screenType 1 and 5
         * for screenType 3, while spanCount 3 gives 3 for both.
         */
        public static int getAdapterSpanCount(int spanCount, int screenType) {
            if (screenType <= 2) {
                return Math.min(spanCount, 4);
            } else {
                return Math.min(spanCount, 5);
            }
        }

        // 只比较key、名称、图标、绑定用户、设备和应用Id
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            FunctionItemViewData that = (FunctionItemViewData) obj;
            // The negated OR is true only when all six fields match; boxing iconResId and appId
            // gives the same result as comparing the ints. subIconStatus, the callbacks,
            // ptDeviceClickParam and outRect are left out, so two items that differ only in badge
            // state compare equal.
            return !(!Objects.equals(key, that.key)
                    || !Objects.equals(name, that.name)
                    || !Integer.valueOf(iconResId).equals(that.iconResId)
                    || !Objects.equals(binderUserId, that.binderUserId)
                    || !Objects.equals(deviceId, that.deviceId)
                    || !Integer.valueOf(appId).equals(that.appId));
        }

        /**
         * Mutable builder. name, iconResId, appId, binderUserId and outRect have no setters and
         * are filled by the apply methods or by assigning the public fields.
         */
        public static final class Builder {
            public Rect outRect;
            public String name;
            public int iconResId;
            public Runnable onClick;
            public Runnable onLongClick;
            /**
             * Defaults to NONE so built items give bind a non-null status unless setSubIconStatus
             * is passed null.
             */
            public SubIconStatus subIconStatus = SubIconStatus.NONE;

            public int appId;
            public PtDeviceClickParam ptDeviceClickParam;
            public String key;
            public String binderUserId;

            public Builder() {
            }

            /**
             * These static getters are how the private FunctionItemViewData constructor reads the
             * builder.
             */
            public static int getAppId(Builder builder) {
                return builder.appId;
            }

            public static String getBinderUserId(Builder builder) {
                return builder.binderUserId;
            }

            public static int getIconResId(Builder builder) {
                return builder.iconResId;
            }

            public static String getKey(Builder builder) {
                return builder.key;
            }

            public static String getName(Builder builder) {
                return builder.name;
            }

            public static Runnable getOnClick(Builder builder) {
                return builder.onClick;
            }

            public static Runnable getOnLongClick(Builder builder) {
                return builder.onLongClick;
            }

            public static Rect getOutRect(Builder builder) {
                return builder.outRect;
            }

            public static PtDeviceClickParam getPtDeviceClickParam(Builder builder) {
                return builder.ptDeviceClickParam;
            }

            public static SubIconStatus getSubIconStatus(Builder builder) {
                return builder.subIconStatus;
            }

            /**
             * Maps the bean as written: order to iconResId, name to both name and key, type to
             * appId, and icon to binderUserId; other fields keep their earlier values, and the
             * builder is returned for chaining.
             */
            public Builder applyItemBean(FunctionItemBean functionItemBean) {
                iconResId = functionItemBean.getOrder();
                name = functionItemBean.getName();
                key = functionItemBean.getName();
                appId = functionItemBean.getType();
                binderUserId = functionItemBean.getIcon();
                return this;
            }

            /**
             * key comes from function.name(), independent of the displayed name.
             */
            public Builder applyFunction(Function function) {
                // iconResId takes the info's widgetId.
                iconResId = function.getInfo().widgetId;
                name = function.getInfo().name;
                key = function.name();
                return this;
            }

            public Builder setKey(String key) {
                this.key = key;
                return this;
            }

            public Builder setOnClick(Runnable onClick) {
                this.onClick = onClick;
                return this;
            }

            public Builder setPtDeviceClickParam(PtDeviceClickParam ptDeviceClickParam) {
                this.ptDeviceClickParam = ptDeviceClickParam;
                return this;
            }

            public Builder setSubIconStatus(SubIconStatus subIconStatus) {
                this.subIconStatus = subIconStatus;
                return this;
            }

            public Builder setOnLongClick(Runnable onLongClick) {
                this.onLongClick = onLongClick;
                return this;
            }

            /**
             * Each call copies the current values into a new item, so one builder can produce
             * several items.
             */
            public FunctionItemViewData build() {
                return new FunctionItemViewData(this);
            }
        }
    }
}
