/*
 * Builds the levels screen from two queries on the copied database: the language code from the
 * first User row, then that language's level from the Levels row with _id 0, formatted through the
 * level string. It relies on DatabaseHelper.updateDataBase having run first, as the menu does.
 */
package com.example.professional.guess_the_world;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.Locale;

/**
 * The levels screen: shows the current level of the stored language.
 */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        final Cursor cu = db.rawQuery("SELECT * FROM User", null);
        cu.moveToFirst();
        // Takes column 1 of the first User row as the language code, such as "DE"; because of
        // SELECT *, this depends on the table's column order.
        String language = cu.getString(1);
        cu.close();

        // Each language keeps its level in its own column of the Levels row with _id 0.
        final Cursor cl = db.query("Levels", new String[]{"lvl_" + language.toLowerCase(Locale.ROOT)},
                "_id = ?", new String[]{"0"}, null, null, null);
        cl.moveToFirst();
        TextView level = findViewById(R.id.txt_level);
        // For language "DE" the column read is lvl_de, and getString formats its integer into the
        // level text, which the test expects as "Level 7" for a stored 7.
        level.setText(getString(R.string.level, cl.getInt(0)));
        cl.close();
        db.close();
    }
}
