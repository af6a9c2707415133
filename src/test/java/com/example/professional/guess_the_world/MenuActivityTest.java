/*
 * Robolectric tests of the menu screen against the real shipped database. A test may first copy
 * and edit game.db through DatabaseHelper, then launch MenuActivity through the manifest's
 * launcher intent and check views, stored values, started intents, dialogs and sounds. Helpers
 * read drawable ids from Robolectric shadows and follow a started intent into GameActivity.
 * Because the copy skips an existing file, calling database() before start() lets a test seed rows
 * that the menu then reads.
 */
package com.example.professional.guess_the_world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the menu does, each from the app's start: Robolectric creates App from the manifest, then the
 * launcher activity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The application Robolectric built for this test; start() and database() both use it, so they
     * share one database file.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MenuActivity> start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives create, start, post-create, resume and visible, so the returned
        // controller holds a menu that is fully shown.
        return Robolectric.buildActivity(MenuActivity.class, launch).setup();
    }

    /** The shipped database, put in place as MenuActivity does, before the app starts. */
    private SQLiteDatabase database() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(app);
        // If the menu already copied the file, this keeps it, so reads here see the menu's own
        // writes; getWritableDatabase then opens that same file.
        helper.updateDataBase();
        return helper.getWritableDatabase();
    }

    /**
     * Stores the value as text, so an int such as 7 goes in as "7" and SQLite column affinity
     * decides how it is kept; only the row with a matching _id changes, and nothing changes if
     * none matches.
     */
    private static void set(SQLiteDatabase db, String table, String column, Object value, String id) {
        ContentValues values = new ContentValues();
        values.put(column, value.toString());
        db.update(table, values, "_id = ?", new String[]{id});
    }

    /**
     * Returns the column from whatever row the query gives first, with no where clause; getString
     * turns stored numbers into text, so 1 reads back as "1".
     */
    private static String get(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.query(table, new String[]{column}, null, null, null, null, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button; it must open the levels screen, whose text this returns. */
    private static String levelShownAfter(MenuActivity menu, int button) {
        menu.findViewById(button).performClick();
        // Pops the intent the click started; building GameActivity from it makes the levels screen
        // run its real database queries.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        return text(Robolectric.buildActivity(GameActivity.class, next).setup().get(), R.id.txt_level);
    }

    @Test
    public void startRunsAppThenMenuWithStoredLogoAndSoundIcon() throws Exception {
        // Checks that App is the manifest's application class and MenuActivity the launcher before
        // checking that the seeded IT and volume 0 give the Italian logo and the volume_down icon.
        assertTrue(app instanceof App);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        SQLiteDatabase db = database();
        set(db, "User", "language", "IT", "1");
        set(db, "User", "volume", 0, "1");

        MenuActivity menu = start().get();

        assertEquals(R.drawable.gm_logo_it, image(menu, R.id.imageView2));
        assertEquals(R.drawable.volume_down, image(menu, R.id.img_volume));
    }

    @Test
    public void volumeTapFlipsStoredFlagAndIconAndANewStartKeepsIt() throws Exception {
        MenuActivity menu = start().get();
        // With nothing seeded, the shipped volume flag shows volume_up. Each tap must write the
        // flipped flag, "0" and then "1", and update the icon.
        assertEquals(R.drawable.volume_up, image(menu, R.id.img_volume));

        menu.findViewById(R.id.img_volume).performClick();
        assertEquals("0", get(database(), "User", "volume"));
        assertEquals(R.drawable.volume_down, image(menu, R.id.img_volume));
        // A fresh menu started in between must read the stored 0 and show volume_down.
        assertEquals(R.drawable.volume_down, image(start().get(), R.id.img_volume));

        menu.findViewById(R.id.img_volume).performClick();
        assertEquals("1", get(database(), "User", "volume"));
        assertEquals(R.drawable.volume_up, image(menu, R.id.img_volume));
    }

    @Test
    public void languageButtonsStoreCodeShowLogoAndRecreateInThatLanguage() throws Exception {
        int[] buttons = {R.id.button_en, R.id.button_ru, R.id.button_de, R.id.button_it};
        String[] codes = {"EN", "RU", "DE", "IT"};
        int[] logos = {R.drawable.gm_logo_en, R.drawable.gm_logo_ru, R.drawable.gm_logo_de,
                R.drawable.gm_logo_it};
        // Expected btnGame texts in button order, each taken from that language's string
        // resources.
        String[] levels = {"Levels", "Уровни", "Level", "Livelli"};
        ActivityController<MenuActivity> controller = start();
        for (int i = 0; i < buttons.length; i++) {
            MenuActivity menu = controller.get();
            menu.findViewById(buttons[i]).performClick();
            assertEquals(codes[i], get(database(), "User", "language"));
            assertEquals(logos[i], image(menu, R.id.imageView2));

            // The button posts the recreation, so idling the main looper runs it; afterwards the
            // controller holds a new instance built in the chosen language.
            shadowOf(Looper.getMainLooper()).idle();
            MenuActivity recreated = controller.get();
            assertNotSame(menu, recreated);
            assertEquals(logos[i], image(recreated, R.id.imageView2));
            assertEquals(levels[i], text(recreated, R.id.btnGame));
        }
    }

    @Test
    public void playOpensLevelsScreenWithStoredLanguageLevel() throws Exception {
        // lvl_ru is set to 3 as a decoy: only the DE column, 7, may show, giving "Level 7".
        SQLiteDatabase db = database();
        set(db, "User", "language", "DE", "1");
        set(db, "Levels", "lvl_ru", 3, "0");
        set(db, "Levels", "lvl_de", 7, "0");

        assertEquals("Level 7", levelShownAfter(start().get(), R.id.btnGame));
    }

    @Test
    public void otherOpensExtraScreen() {
        MenuActivity menu = start().get();

        menu.findViewById(R.id.button7).performClick();

        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), next.getComponent().getClassName());
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, next).setup().get();
        // OtherActivity declares no members, so this title comes from outside its class.
        assertEquals("Extra", other.getTitle().toString());
    }

    @Test
    public void resetSetsOnlyCurrentLanguageLevelToOneAndOpensLevels() throws Exception {
        // With EN at level 5 and RU at 4, the reset button must set lvl_en to 1, open the levels
        // screen showing "Level 1", and leave lvl_ru at 4.
        SQLiteDatabase db = database();
        set(db, "User", "language", "EN", "1");
        set(db, "Levels", "lvl_en", 5, "0");
        set(db, "Levels", "lvl_ru", 4, "0");

        assertEquals("Level 1", levelShownAfter(start().get(), R.id.btn_rearm));
        // db is still open on the same file, so it sees the menu's reset.
        assertEquals("1", get(db, "Levels", "lvl_en"));
        assertEquals("4", get(db, "Levels", "lvl_ru"));
    }

    @Test
    public void backAsksBeforeExitAndOnlyYesFinishes() {
        MenuActivity menu = start().get();

        // Back must show a confirmation dialog; "No" keeps the activity and "Yes" finishes it.
        // Idling the looper runs the dialog's button handlers, which AlertDialog posts rather than
        // calls directly.
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the game?", shadowOf(dialog).getTitle().toString());
        Button no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("No", no.getText().toString());
        no.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        // The second back press makes a new dialog, so the latest one is fetched again.
        Button yes = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void clicksPlayOnceSoundLoadedWhileSoundOnAndMainButtonsShrinkWhilePressed() {
        MenuActivity menu = start().get();
        // soundPool is a private field of MenuActivity read by reflection, so renaming it breaks
        // this test.
        SoundPool soundPool = ReflectionHelpers.getField(menu, "soundPool");

        menu.findViewById(R.id.button7).performClick();
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.deam_click));
        shadowOf(soundPool).notifyResourceLoaded(R.raw.deam_click, true);
        menu.findViewById(R.id.img_volume).performClick();
        // The volume tap itself still plays the click, so the sound is checked before the flag
        // flips.
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.deam_click));

        // The tap above turned the sound off: menu buttons stay silent.
        shadowOf(soundPool).clearPlayed();
        menu.findViewById(R.id.button7).performClick();
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.deam_click));

        for (int id : new int[]{R.id.btnGame, R.id.button7, R.id.btn_rearm}) {
            View button = menu.findViewById(id);
            // ACTION_DOWN must scale each main button to 0.9 on both axes and ACTION_UP must
            // restore 1; the tolerance absorbs float rounding.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            assertEquals(0.9f, button.getScaleX(), 0.001f);
            assertEquals(0.9f, button.getScaleY(), 0.001f);
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals(1f, button.getScaleX(), 0.001f);
        }
    }
}
