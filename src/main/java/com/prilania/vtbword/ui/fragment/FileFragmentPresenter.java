/*
 * Stores file entries (id, name, type) in a one-table SQLite database and reports each result to
 * the view. takeView reads all rows in rowid order, updateModelInfo inserts or replaces by id, and
 * deleteFile removes by id; each then calls the matching view method. takeView must come first,
 * because the other two call the view it stores. shareFileToOtherAPP sends the file's name and id
 * as text to one app's package, or shows a toast when no activity there can handle it.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.widget.Toast;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.util.ShareType;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's files in SQLite and shares them to other apps.
 */
public class FileFragmentPresenter implements FileFragmentContract.Presenter {

    private static final String TABLE = "wps_file";
    private final Context context;
    private final SQLiteOpenHelper helper;
    private FileFragmentContract.View view;

    public FileFragmentPresenter(Context context) {
        this.context = context;
        // The database is at version 1 and onUpgrade is empty, so raising the version would leave
        // the existing table unchanged.
        helper = new SQLiteOpenHelper(context, "wps_file.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is the primary key, so saving the same id twice replaces the row instead of
                // adding a second one.
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, name TEXT, file_type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public void takeView(FileFragmentContract.View view, Bundle bundle) {
        this.view = view;
        List<WpsFileModel> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"id", "name", "file_type"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(new WpsFileModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        // The view receives a list even when the table is empty.
        view.showWpsFileInfo(list);
    }

    @Override
    public void updateModelInfo(WpsFileModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("name", model.getName());
        values.put("file_type", model.getFileType());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        view.updateFileInfo(model);
    }

    @Override
    public void deleteFile(WpsFileModel model) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{model.getId()});
        view.deleteFileFromDBSuccess(model);
    }

    @Override
    public void shareFileToOtherAPP(ShareType type, WpsFileModel model) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, model.getName());
        intent.putExtra(Intent.EXTRA_TEXT, model.getName() + " (" + model.getId() + ")");
        // Limiting the intent to one package makes resolveActivity return null when that app is
        // not installed, which leads to the toast.
        intent.setPackage(type.packageName);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // The toast text is "未安装" followed by the app's name from ShareType.
            Toast.makeText(context, "未安装" + type.appName, Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }
}
