/*
 * Puts the shipped game.db from assets into the app's database path on first use, then opens it
 * through SQLiteOpenHelper at version 1. updateDataBase must run before the first
 * getReadableDatabase or getWritableDatabase call. onCreate makes no tables, so an open before the
 * copy would leave an empty file, and the copy would then skip it because the file exists.
 */
package com.example.professional.guess_the_world;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the game's database (tables User and Levels), which the app ships ready in assets.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "game.db";
    private final Context mContext;

    public DatabaseHelper(Context context) {
        // Uses version 1 and no cursor factory; the helper opens the same file name that
        // updateDataBase copies to.
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    /**
     * Copies the shipped database into place when the app has none yet, so what the player changed
     * stays.
     */
    public void updateDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        // Creates the databases folder on a fresh install; its result is ignored, so if it fails
        // the FileOutputStream below throws instead.
        dbFile.getParentFile().mkdirs();
        InputStream in = mContext.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, so the loop copies 1024-byte chunks until then,
        // writing only the bytes each read filled.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the shipped database.
    }

    /**
     * Never reached while the helper asks for version 1, since SQLiteOpenHelper calls it only when
     * the stored version is above 0 and below the requested one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
