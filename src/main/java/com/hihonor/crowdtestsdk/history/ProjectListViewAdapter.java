/*
 * Binds a project cursor to list rows. newView inflates the row through ResourceCursorAdapter,
 * stores the row's icon and title views in a ProjectViewHolder and keeps it as the view tag.
 * bindView later reads that tag back to fill in each row, so the two methods depend on each other.
 */
package com.hihonor.crowdtestsdk.history;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.history.bean.ProjectViewHolder;

public class ProjectListViewAdapter extends ResourceCursorAdapter {

    public ProjectListViewAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, layout, c, autoRequery);
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        // A null cursor leaves the row view exactly as it is.
        if (cursor == null) {
            return;
        }
        // The cast works only because newView attached a ProjectViewHolder as the tag of every row
        // it created.
        com.hihonor.crowdtestsdk.history.bean.ProjectViewHolder viewHolder = (com.hihonor.crowdtestsdk.history.bean.ProjectViewHolder) convertView.getTag();
        // The title comes from the column at index 2, so the cursor's projection must place the
        // title there.
        String title = cursor.getString(2);
        // set project icon
        viewHolder.getProjectIcon().setImageResource(R.drawable.sdk_crowdtest_project_icon_joining);
        // set project title
        viewHolder.getTvProjectTitle().setText(title);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // super.newView inflates the layout id passed to the constructor.
        View view = super.newView(context, cursor, parent);
        com.hihonor.crowdtestsdk.history.bean.ProjectViewHolder viewHolder = new ProjectViewHolder();
        viewHolder.setProjectIcon((ImageView) view.findViewById(R.id.personal_issue_project_left_icon));
        viewHolder.setTvProjectTitle((TextView) view.findViewById(R.id.personal_issue_project_name));
        view.setTag(viewHolder);
        return view;
    }
}
