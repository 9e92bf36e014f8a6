/*
 * Renders per-app usage rows, each with an icon, a name, an elapsed time and two progress bars, in
 * card-styled groups, and can open a detail screen for an app. mNonInteractive picks one of two
 * modes. Interactive rows get padding, no divider and a per-row click handler that calls
 * startDetailActivity. Non-interactive rows hide the arrow, use the shared mItemClickListener
 * attached at creation, turn off the card effect and show dividers between rows. The name text is
 * the app name plus optional extra info, and the extra tail gets a smaller, secondary-colour span.
 * The optional delay map is read only when a detail screen is opened, looked up by package name.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.activity.AppUsageDetailActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageStatActivity;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * AppUsageStatAdapter
 *
 */
@NBSInstrumented
public class AppUsageStatAdapter extends HnAbsCardAdapter {
    /**
     * When true, the elapsed time is capped at one day before it is formatted.
     */
    private boolean mCapToDay;

    private final Context mContext;

    /**
     * Must be non-null, because getItemCount reads its size without a check.
     */
    private final List<AppUsageInfo> mAppUsageInfos;

    private final int mPaddingStart;

    private final int mPaddingEnd;

    private final int mDividerPaddingStart;

    /**
     * Selects between the two row modes. It is read by isCardEffectEnable, onCreateViewHolder and
     * bindViewHolder.
     */
    private boolean mNonInteractive;

    /**
     * Listener attached to each newly created row, but only in non-interactive mode.
     */
    private View.OnClickListener mItemClickListener;

    /**
     * Maps a package name to its delay values, which are passed on to the detail screen. It stays
     * null when the two-argument constructor is used.
     */
    private Map<String, List<Long>> mDelayInfoMap = null;

    /**
     * When true, the name row shows only the app name, with no extra info.
     */
    private boolean mShowPlainName = false;

    /**
     * AppUsageViewHolder
     */
    public static class AppUsageViewHolder extends RecyclerView.ViewHolder {
        HwImageView icon;

        HwTextView name;

        HwTextView elapsedTime;

        HwProgressBar progressBar;

        HwProgressBar progressForeground;

        View divider;

        HwImageView rightArrow;

        /**
         * Resolves every child view once per inflated row.
         */
        public AppUsageViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name);
            elapsedTime = view.findViewById(R.id.elapsed_time);
            progressBar = view.findViewById(R.id.progress_time);
            progressForeground = view.findViewById(R.id.progress_time_foreground);
            divider = view.findViewById(R.id.divider);
            rightArrow = view.findViewById(R.id.icon_right_arrow);
        }
    }

    /**
     * AppUsageStatAdapter
     *
     * @param context context
     * @param appUsageInfos App usage info list
     */
    public AppUsageStatAdapter(Context context, List<AppUsageInfo> appUsageInfos) {
        this.mContext = context;
        this.mAppUsageInfos = appUsageInfos;
        this.mNonInteractive = false;

        mPaddingStart = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_max_start);
        mPaddingEnd = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_max_end);
        // The divider inset aligns with the text after the icon: end padding plus icon size plus
        // bar margin.
        mDividerPaddingStart = mPaddingEnd
                + context.getResources().getDimensionPixelOffset(R.dimen.app_icon_size)
                + context.getResources().getDimensionPixelOffset(R.dimen.bar_margin_start);
    }

    /**
     * AppStatAdapter
     *
     * @param context context
     * @param appUsageInfos App usage info list
     * @param delayInfoMap delay info of each apps
     */
    public AppUsageStatAdapter(Context context, List<AppUsageInfo> appUsageInfos, Map<String, List<Long>> delayInfoMap) {
        this.mContext = context;
        this.mAppUsageInfos = appUsageInfos;
        this.mNonInteractive = false;

        mPaddingStart = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_max_start);
        mPaddingEnd = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_max_end);
        mDividerPaddingStart = mPaddingEnd
                + context.getResources().getDimensionPixelOffset(R.dimen.app_icon_size)
                + context.getResources().getDimensionPixelOffset(R.dimen.bar_margin_start);
        // Same setup as the other constructor, plus the delay map, which only startDetailActivity
        // reads.
        this.mDelayInfoMap = delayInfoMap;
    }

    /**
     * set ShowPlainName
     *
     * @param isShowPlainName isShowPlainName
     */
    public void setShowPlainName(boolean isShowPlainName) {
        this.mShowPlainName = isShowPlainName;
    }

    @Override
    public int getItemCount() {
        return mAppUsageInfos.size();
    }

    @Override
    public int getGroupId(int position) {
        return 0;
    }

    @Override
    public int getCardType(int position) {
        // Every row uses card type 2, whatever its position.
        return 2;
    }

    @Override
    public int getDividerPaddingStart(int position) {
        return mDividerPaddingStart;
    }

    @Override
    public int getGroupType(int position) {
        return super.getGroupType(position);
    }

    @Override
    public boolean isCardEffectEnable() {
        // The card press effect is on only in interactive mode.
        return !mNonInteractive;
    }

    /**
     * do onCreateViewHolder
     *
     * @param viewGroup viewGroup
     * @param viewType viewType
     * @return AppUsageViewHolder
     */
    @Nullable
    @Override
    public AppUsageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewGroup == null) {
            Logger2.error("AppStatAdapter", "onCreateViewHolder -> viewGroup is null");
            return null;
        }
        AppUsageViewHolder holder = new AppUsageViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_stat_list_item,
                        viewGroup, false));

        // Non-interactive rows share one listener set at creation, so recycled rows keep it
        // without being rebound.
        if (mNonInteractive) {
            holder.itemView.setOnClickListener(mItemClickListener);
        }
        return holder;
    }

    /**
     * do onBindViewHolder
     *
     * @param holder holder
     * @param position position
     */
    public void bindViewHolder(@NonNull AppUsageViewHolder holder, int position) {
        if (mAppUsageInfos == null || mAppUsageInfos.isEmpty()) {
            Logger2.error("AppStatAdapter", "onBindViewHolder -> get illegal mAppUsageInfoList");
            return;
        }
        AppUsageInfo appUsageInfo = mAppUsageInfos.get(position);
        if (appUsageInfo == null) {
            Logger2.error("AppStatAdapter", "onBindViewHolder -> get null appUsageInfo at position:" + position);
            return;
        }

        Drawable icon = appUsageInfo.getIcon();
        if (icon == null) {
            holder.icon.setImageDrawable(AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon));
        } else {
            holder.icon.setImageBitmap(BitmapUtils2.drawableToBitmap(icon));
        }

        long foregroundTime = appUsageInfo.getForegroundTime();
        String appName = appUsageInfo.getAppName();
        // Starts as the plain name. The branches below may replace it with a formatted string that
        // contains the name.
        String appNameExtraInfo = appName;
        // The plain name is kept when the app has any launch count or plain names were requested.
        // The empty branch only serves to skip the later cases.
        if (appUsageInfo.getLaunchCount() != 0 || mShowPlainName) {
        } else if (foregroundTime > 0 && foregroundTime < Integer.MAX_VALUE) {
            // foregroundTime is used as a plural count, and the upper bound keeps the int casts
            // from overflowing. For example, a value of 3 selects the plural form for 3, and the
            // result is placed after the name.
            appNameExtraInfo = String.format(mContext.getString(R.string.delay_app_times),
                    appName, mContext.getResources().getQuantityString(R.plurals.delay_app_times_bubble,
                            (int) foregroundTime, (int) foregroundTime));
        } else {
            // getMode is treated as a limit in minutes and shown only when the level is non-zero
            // and the limit is positive. For example, 30 becomes 1,800,000 ms before formatting.
            long appLimitTime = appUsageInfo.getMode();
            if (appUsageInfo.getLevel() != 0 && appLimitTime > 0L) {
                appNameExtraInfo = String.format(mContext.getString(R.string.limit_app_time),
                        appName, TimeUtils2.formatElapsedTime(mContext, appLimitTime * 60000L));
            }
        }
        //app name切换size
        int startIndex = appName.length();
        // The styled tail runs from the end of the app name to the end of the full text. With a
        // name of length 4 and a full text of length 12, the range is 4 to 12. For a plain name,
        // the range is empty.
        int endIndex = appNameExtraInfo.length();
        // A leading right-to-left mark pushes the name one character to the right, so the tail
        // starts one position later.
        if (!appNameExtraInfo.isEmpty() && appNameExtraInfo.charAt(0) == '\u200F') {
            startIndex = startIndex + 1;
        }

        // Clamps the start so the span range is never inverted, since setSpan throws when start is
        // greater than end.
        if (startIndex > endIndex) {
            Logger2.error("AppStatAdapter", "index err, startIndex > endIndex, appNameExtraInfo = " + appNameExtraInfo);
            startIndex = endIndex;
        }

        SpannableString spannableString = new SpannableString(appNameExtraInfo);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(
                        mContext.getColor(R.color.magic_color_text_secondary));
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
        // range is not styled.
        spannableString.setSpan(
                foregroundColorSpan,
                startIndex,
                endIndex,
                33);
        // The tail uses the body3 text size, applied over the same range as the colour.
        int bodyFontSizePx =
                mContext.getResources().getDimensionPixelSize(R.dimen.magic_text_size_body3);
        AbsoluteSizeSpan bodyFontSize = new AbsoluteSizeSpan(bodyFontSizePx);
        spannableString.setSpan(bodyFontSize, startIndex, endIndex, 33);
        holder.name.setText(spannableString);

        long timeInMillis = appUsageInfo.getTimeElapsed();
        // With capping on, any value above 86,400,000 ms (24 hours) is shown as exactly 24 hours.
        // For example, 90,000,000 ms becomes 86,400,000 ms.
        if (mCapToDay && timeInMillis > 86400000L) {
            timeInMillis = 86400000L;
        }
        String text = TimeUtils2.formatElapsedTime(mContext, timeInMillis);

        holder.elapsedTime.setText(text);
        // Both bars use a 0 to 100 scale: usage type drives the back bar and category drives the
        // foreground bar. ProgressBar clamps values outside that range.
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(appUsageInfo.getUsageType());

        holder.progressForeground.setMax(100);
        holder.progressForeground.setProgress(appUsageInfo.getCategory());

        // Only hides the arrow. Interactive rows leave it as it was inflated.
        if (mNonInteractive) {
            holder.rightArrow.setVisibility(View.GONE);
        }

        if (!mNonInteractive) {
            // Padding and a fresh click listener are set on each bind. A recycled row therefore
            // opens the detail screen for its current item, which the listener captures as
            // appUsageInfo.
            holder.itemView.setPaddingRelative(mPaddingEnd, 0, mPaddingStart, 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    startDetailActivity(appUsageInfo);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Non-interactive rows show a divider between rows but not after the last one. Interactive
        // rows never show it.
        if (mNonInteractive) {
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // The base card binding runs after all content is set.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Opens the detail screen for one app, passing the app info and its delay list.
     */
    private void startDetailActivity(AppUsageInfo appUsageInfo) {
        if (mContext == null) {
            Logger2.error("AppStatAdapter", "startDetailActivity -> get illegal params");
            return;
        }
        Intent intent = new Intent(mContext, AppUsageDetailActivity.class);
        intent.putExtra("info", appUsageInfo);
        List<Long> delayInfoList = null;
        // A missing map and a missing package entry both fall back to the default list below.
        if (mDelayInfoMap != null) {
            delayInfoList = mDelayInfoMap.get(appUsageInfo.getPackageName());
        }
        if (delayInfoList != null) {
            // Copies the values into a new ArrayList, so the extra is a list that is separate from
            // the one held in the map.
            intent.putExtra("delayinfo", new ArrayList<>(delayInfoList));
        } else {
            // The default delay list is seven entries of 0L.
            intent.putExtra("delayinfo", new ArrayList<>(Collections.nCopies(7, 0L)));
        }
        try {
            // When hosted by UsageStatActivity, starts the screen for a result with request code
            // 100, so that activity receives the outcome. Any other context starts it without
            // expecting a result.
            if (mContext instanceof UsageStatActivity) {
                ((UsageStatActivity) mContext).startActivityForResult(intent, 100);
            } else {
                mContext.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // A missing activity is logged and swallowed, so the tap does nothing.
            Logger2.error("AppStatAdapter", "startDetailActivity -> find ActivityNotFoundException");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row for instrumentation, then casts the holder. onCreateViewHolder must keep
        // returning an AppUsageViewHolder.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindViewHolder((AppUsageViewHolder) holder, position);
    }
}
