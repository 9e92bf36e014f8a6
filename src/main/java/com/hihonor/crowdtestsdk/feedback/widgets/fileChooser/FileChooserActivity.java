/*
 * Builds its screen in code: a path line, a list and a confirm button. show lists one directory
 * and fills entries and the adapter rows at the same indexes, so a click position maps straight to
 * a file. current is the directory on screen, and picked survives moves between folders, so files
 * marked in several folders are returned together.
 */
package com.hihonor.crowdtestsdk.feedback.widgets.fileChooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks files to attach to a feedback: browses the shared storage from its root (folders first,
 * ".." goes up), a tap on a file marks or unmarks it, and the confirm button hands the marked paths
 * back as the "pathList" string list extra. Back or confirm with nothing marked cancels.
 */
public class FileChooserActivity extends Activity {
    private static final String PARENT = "..";

    /**
     * LinkedHashSet keeps the marking order in the returned list and holds no path twice.
     */
    private final Set<String> picked = new LinkedHashSet<>();

    /**
     * Matches the adapter rows by index; a null entry stands for the ".." row.
     */
    private final List<File> entries = new ArrayList<>();

    private File root;

    private File current;

    private TextView pathView;

    private Button confirmButton;

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        content.addView(pathView);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onEntryClick(position));
        // Height 0 with weight 1 lets the list fill the space between the path line and the
        // button.
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        confirmButton = new Button(this);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(v -> confirm());
        content.addView(confirmButton);
        setContentView(content);

        // show adds no ".." row at this directory, so browsing never goes above it.
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    private void onEntryClick(int position) {
        File entry = entries.get(position);
        // The ".." row exists only when current has a parent, so getParentFile is not null here.
        if (entry == null) {
            show(current.getParentFile());
        } else if (entry.isDirectory()) {
            show(entry);
        } else {
            String path = entry.getAbsolutePath();
            // remove returns false when the path wasn't marked, so one tap toggles the mark.
            if (!picked.remove(path)) {
                picked.add(path);
            }
            // Re-lists the same folder to redraw the marks and the counter.
            show(current);
        }
    }

    private void show(File dir) {
        current = dir;
        entries.clear();
        List<String> names = new ArrayList<>();
        if (!dir.equals(root) && dir.getParentFile() != null) {
            entries.add(null);
            names.add(PARENT);
        }
        // listFiles returns null when the directory can't be read, and the list then shows only
        // "..", if that row is present.
        File[] files = dir.listFiles();
        if (files != null) {
            // Folders come first because false sorts before true, then names are ordered ignoring
            // case. For example, folders "a" and "B" and the file "c.txt" show as "a/", "B/",
            // "c.txt".
            Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory())
                .thenComparing(f -> f.getName().toLowerCase()));
            for (File file : files) {
                entries.add(file);
                String mark = picked.contains(file.getAbsolutePath()) ? "\u2713 " : "";
                names.add(mark + file.getName() + (file.isDirectory() ? "/" : ""));
            }
        }
        adapter.clear();
        adapter.addAll(names);
        pathView.setText(dir.getAbsolutePath());
        // The count covers the files marked in every folder, not only the one shown.
        confirmButton.setText(getString(android.R.string.ok) + " (" + picked.size() + ")");
    }

    private void confirm() {
        // Nothing marked returns RESULT_CANCELED with no data intent.
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra("pathList", new ArrayList<>(picked));
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
