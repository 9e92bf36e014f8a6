/*
 * Fills a sub-header list from a StudentInfoList. Entries flagged as headers become title rows,
 * and the rest become rows showing a nickname and a round portrait. getItemType and
 * onCreateViewHolder share the codes 1 for header and 0 for item, and onBindViewHolder fills
 * whichever holder it receives. getHeaderViewAsPos reuses the same binding for a header view built
 * outside the RecyclerView.
 */
package com.hihonor.parentcontrol.parentaar.migration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.migration.bean.StudentInfoList;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MigrationFamliyListAdapter extends HwSubHeader.SubHeaderRecyclerAdapter {

    private Context mContext;

    private StudentInfoList mList;

    private static final int MULTIPLE = 2;

    public MigrationFamliyListAdapter(Context context, StudentInfoList list) {
        mContext = context;
        mList = list;
    }

    @Override
    public View getHeaderViewAsPos(int position, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.family_list_header, null, false);
        HeaderHolder headerHolder = new HeaderHolder(header);
        onBindViewHolder(headerHolder, position);
        return header;
    }

    @Override
    public int getItemType(int position) {

        if (mList.getStudentInfoList().get(position).isHeader()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mList.getStudentInfoList().size();
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.family_list_header, parent, false);
            return new HeaderHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.migration_sucess_item, parent, false);
            return new ItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        super.onBindViewHolder(holder, position);

        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).mTextViewTitle.setText(
                    mList.getStudentInfoList().get(position).getNickName());
        }
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).mTextViewName.setText(
                    mList.getStudentInfoList().get(position).getNickName());
            RequestBuilder requestBuilder;
            // The portrait is loaded circle-cropped, with account_image_null passed to both placeholder and
            // error.
            requestBuilder = Glide.with(mContext).load(
                    mList.getStudentInfoList().get(position).getPortrait())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.account_image_null)
                    .error(R.drawable.account_image_null);
            requestBuilder.into(((ItemHolder) holder).imageView);

        }

    }

    /**
     * Row for a student entry, holding the name text and the image view that the portrait request
     * loads into.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewName;

        private ImageView imageView;

        /**
         * The item layout's arrow is hidden in every row.
         */
        private ItemHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.hwlistpattern_icon);
            mTextViewName = view.findViewById(R.id.hwlistpattern_title);
            view.findViewById(R.id.hwlistpattern_arrow).setVisibility(View.GONE);
        }
    }

    /**
     * Header row whose only bound content is its left title text.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewTitle;

        private HeaderHolder(View view) {
            super(view);
            mTextViewTitle = view.findViewById(R.id.hwsubheader_title_left);

        }
    }
}
