// Stand-in for com.anilokcun.uwmediapicker.ui.activity.UwMediaPickerActivity (the UwMediaPicker library's
// gallery screen): lists the device's video files, newest first, by name in a grid; tapping one picks it.
// When picking is done the paths go back under "UwMediaPickerVideosArrayKey"; back cancels.
package com.anilokcun.uwmediapicker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.res.MediaPickerSettings;

public class UwMediaPickerActivity extends Activity {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".mov", ".avi"};

    private MediaPickerSettings settings;
    private final List<File> videos = new ArrayList<>();
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = (MediaPickerSettings) getIntent().getSerializableExtra("UWMediaPickerSettingsKey");

        // This stub finds videos by walking the external storage tree and matching file
        // extensions, while the library's picker reads them from the device's media store.
        findVideos(Environment.getExternalStorageDirectory());
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        if (videos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText("No videos");
            setContentView(empty);
            return;
        }

        List<String> names = new ArrayList<>();
        for (File video : videos) {
            names.add(video.getName());
        }
        gridView = new GridView(this);
        gridView.setNumColumns(settings.columnCount);
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        // This stub shows only file names in a plain grid, with no thumbnails, while the library's
        // picker shows a thumbnail for each item.
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the grid has already toggled the tapped item
                int count = gridView.getCheckedItemCount();
                if (!settings.multipleSelectionsAllowed
                        || (settings.selectionLimit != null && count >= settings.selectionLimit)) {
                    returnPicked();
                }
            }
        });
        setContentView(gridView);
    }

    private void returnPicked() {
        List<String> paths = new ArrayList<>();
        SparseBooleanArray checked = gridView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                paths.add(videos.get(checked.keyAt(i)).getAbsolutePath());
            }
        }
        Intent data = new Intent();
        data.putExtra("UwMediaPickerVideosArrayKey", paths.toArray(new String[0]));
        setResult(RESULT_OK, data);
        finish();
    }

    private void findVideos(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findVideos(file);
            } else if (isVideo(file.getName())) {
                videos.add(file);
            }
        }
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
