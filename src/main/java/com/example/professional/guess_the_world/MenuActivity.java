/*
 * Runs the main menu. It prepares a click sound, opens the game database and reads the first User
 * row, whose column 1 holds the game language code and column 2 a 0/1 sound flag. The sound icon,
 * the logo and the reset button all act on that row, and changes are written back to the User row
 * with _id 1. Language buttons store a new code and recreate the activity, so onCreate runs again
 * and redraws the screen from the stored values. The other buttons open GameActivity or
 * OtherActivity; the reset button first sets that language's level in the Levels table back to 1.
 */
package com.example.professional.guess_the_world;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.IOException;

public class MenuActivity extends AppCompatActivity {

    /**
     * Upper-case language code; the same strings are stored in User.language, pick the logo, and
     * choose which Levels column the reset button writes.
     */
    String Lang = "RU";

    /**
     * Lower-case codes passed to LocaleHelper.setLocale, one for each language button.
     */
    private String mLanguageCodeEn = "en"; // language code
    private String mLanguageCodeRu = "ru"; // language code
    private String mLanguageCodeDe = "de"; // language code
    private String mLanguageCodeIt = "it"; // language code

    /**
     * Caps how many sounds the pool can play at the same time.
     */
    private static final int MAX_STREAMS = 5;
    private static final int streamType = AudioManager.STREAM_MUSIC;
    /**
     * Set by the load callback; until then sound_click plays nothing, so taps made before the
     * sample is ready are silent.
     */
    private boolean loaded;
    private float volume;
    private SoundPool soundPool;
    /**
     * Sample id returned by SoundPool.load and passed to play in sound_click.
     */
    private int soundIdClick;
    /**
     * Open database used by every click handler. onCreate reassigns it to the second helper's
     * connection, and onDestroy closes that connection.
     */
    private SQLiteDatabase mDb;
    /**
     * Sound flag last read from User column 2: 1 means on, 0 means off.
     */
    Integer Volume;

    /**
     * Back asks for confirmation instead of leaving at once. Only the positive button finishes the
     * activity; the negative one just lets the dialog close.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert_exit_title));
        builder.setPositiveButton(R.string.alert_exit_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.alert_exit_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any of the findViewById calls below.
        setContentView(R.layout.activity_menu);

        // звуки

        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        float currentVolumeIndex = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC);
        float maxVolumeIndex = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        // Both operands are floats, so the fraction is kept; for example, index 7 of a maximum of
        // 15 gives about 0.47, not 0.
        volume =  currentVolumeIndex / maxVolumeIndex;
        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        this.setVolumeControlStream( AudioManager.STREAM_MUSIC );

       // создание

        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage( AudioAttributes.USAGE_GAME )
                    .setContentType( AudioAttributes.CONTENT_TYPE_SONIFICATION )
                    .build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib).setMaxStreams(MAX_STREAMS);
            this.soundPool = builder.build();
        }
        else {
            this.soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }

        // загрузка

        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,int status) {
                loaded = true;
            }
        });
        // The id comes back at once while loading goes on in the background; sound_click waits for
        // the loaded flag before using it.
        this.soundIdClick = this.soundPool.load(this, R.raw.deam_click, 1);

        // user

            DatabaseHelper dbHelper = new DatabaseHelper(this);
            try {
                // An IOException here is caught and ignored, so startup goes on with whatever
                // database the helper opens next.
                dbHelper.updateDataBase();
            } catch (IOException mIOException) {
            }
            try {
                // A SQLException is rethrown unchanged, so if the database cannot be opened,
                // onCreate stops.
                mDb= dbHelper.getWritableDatabase();
            } catch (SQLException mSQLException) {
                throw mSQLException;
            }


        //определяем переменную определения текущего языка приложения

        String lan =    getResources().getConfiguration().locale.getLanguage();
        // Only ru, en, de and it change Lang; any other device language leaves the previous value.
        switch (lan){
            case "ru":
            {
                Lang = "RU";
                break;
            }
            case "en":
            {
                Lang = "EN";
                break;
            }
            case "de":
            {
                Lang = "DE";
                break;
            }
            case "it":
            {
                Lang = "IT";
                break;
            }
        }


        //сразу же проверяем настройки звука, в зависимости от этого выводим иконку
        //находим изображение звука
        final ImageView im_vol = findViewById(R.id.img_volume);
        // Needs at least one User row. On an empty result, moveToFirst returns false and getInt
        // then throws. Column index 2 is the sound flag.
        Cursor cv = mDb.rawQuery("SELECT * FROM User", null);
        cv.moveToFirst();
        Volume = cv.getInt(2);
        cv.close();
        // Values other than 0 and 1 leave the icon that the layout defines.
        if (Volume == 1){
            im_vol.setImageDrawable(getResources().getDrawable(R.drawable.volume_up));
        }
        else if (Volume== 0){
            im_vol.setImageDrawable(getResources().getDrawable(R.drawable.volume_down));
        }

        //нажали на кнопку, меняем иконку звука
        im_vol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //сначала проверяем настройки звука
                final  Cursor cv = mDb.rawQuery("SELECT * FROM User", null);
                cv.moveToFirst();
                Volume = cv.getInt(2);
                cv.close();

                // The click sound plays before the flag is flipped, so only when turning the sound
                // off.
                sound_click(v);
                // Flips 1 to 0 or 0 to 1, both in the row with _id 1 and in the field, then swaps
                // the icon; any other stored value leaves everything as it was.
                if (Volume == 1){
                    //изменяем иконку и меняем данные в БД
                    ContentValues cvv = new ContentValues();
                    cvv.put("volume", 0);
                    mDb.update("User", cvv, "_id =1", null);
                    Volume = 0;
                    im_vol.setImageDrawable(getResources().getDrawable(R.drawable.volume_down));
                }
                else if (Volume== 0){
                    //изменяем иконку и меняем данные в БД
                    ContentValues cvv = new ContentValues();
                    cvv.put("volume", 1);
                    mDb.update("User", cvv, "_id =1", null);
                    Volume = 1;
                    im_vol.setImageDrawable(getResources().getDrawable(R.drawable.volume_up));
                }
            }
        });


        //кнопки
        Button btnGame = findViewById(R.id.btnGame);
        Button btnOther = findViewById(R.id.button7);
        Button btnRearm = findViewById(R.id.btn_rearm);

        //картинка логотипа меняется в вызимости от языка приложения
        ImageView logo = findViewById(R.id.imageView2);


        //определяем значение таблицы к которой обращаемся
        final Cursor cu = mDb.rawQuery("SELECT * FROM User", null);
        cu.moveToFirst();
        Lang = cu.getString(1);
        cu.close();

        // An unknown code leaves the logo that the layout defines.
        switch (Lang){
            case "RU":
            {
                logo.setImageResource(R.drawable.gm_logo_ru);
                break;
            }
            case "EN":
            {
                logo.setImageResource(R.drawable.gm_logo_en);
                break;
            }
            case "DE":
            {
                logo.setImageResource(R.drawable.gm_logo_de);
                break;
            }
            case "IT":
            {
                logo.setImageResource(R.drawable.gm_logo_it);
                break;
            }
        }

        //----------------------------------------НАСТРОЙКА ЯЗЫКА ИГРЫ---------------------------------
        findViewById(R.id.button_en).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Every language button follows the same steps: apply the locale through
                // LocaleHelper, play the click, save the code to User.language for _id 1,
                // re-enable the other buttons, set Lang and the logo, then call recreate().
                LocaleHelper.setLocale(MenuActivity.this, mLanguageCodeEn);
                sound_click(v);
                //сохраняем данные в БД
                ContentValues cvv = new ContentValues();
                cvv.put("language", "EN");
                mDb.update("User", cvv, "_id =1", null);
                Button btnRu = findViewById(R.id.button_ru);
                Button btnDe = findViewById(R.id.button_de);
                Button btnIt = findViewById(R.id.button_it);
                btnRu.setEnabled(true);
                btnDe.setEnabled(true);
                btnIt.setEnabled(true);
                Lang = "EN";
                ImageView logo = findViewById(R.id.imageView2);
                logo.setImageResource(R.drawable.gm_logo_en);
                // recreate() rebuilds the activity, so onCreate runs again and picks the logo from
                // the value just saved.
                recreate();

            }

        });

        findViewById(R.id.button_ru).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                LocaleHelper.setLocale(MenuActivity.this, mLanguageCodeRu);
                // setContentView replaces the view tree first, so the lookups below return views
                // of the fresh layout, while v is still the button that was tapped.
                setContentView(R.layout.activity_menu);
                sound_click(v);
                //сохраняем данные в БД
                ContentValues cvv = new ContentValues();
                cvv.put("language", "RU");
                mDb.update("User", cvv, "_id =1", null);
                v.setEnabled(false);
                Button btnEn = findViewById(R.id.button_en);
                Button btnIt = findViewById(R.id.button_it);
                Button btnDe = findViewById(R.id.button_de);
                btnEn.setEnabled(true);
                btnIt.setEnabled(true);
                btnDe.setEnabled(true);
                Lang = "RU";
                ImageView logo = findViewById(R.id.imageView2);
                logo.setImageResource(R.drawable.gm_logo_ru);
                recreate();
            }

        });

        findViewById(R.id.button_de).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Same steps as the other language buttons, with the de locale and the DE code.
                LocaleHelper.setLocale(MenuActivity.this, mLanguageCodeDe);
                sound_click(v);
                //сохраняем данные в БД
                ContentValues cvv = new ContentValues();
                cvv.put("language", "DE");
                mDb.update("User", cvv, "_id =1", null);
                v.setEnabled(false);
                Button btnRu = findViewById(R.id.button_ru);
                Button btnIt = findViewById(R.id.button_it);
                Button btnEn = findViewById(R.id.button_en);
                btnRu.setEnabled(true);
                btnEn.setEnabled(true);
                btnIt.setEnabled(true);
                Lang = "DE";
                ImageView logo = findViewById(R.id.imageView2);
                logo.setImageResource(R.drawable.gm_logo_de);
                recreate();

            }

        });
        findViewById(R.id.button_it).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Same steps as the other language buttons, with the it locale and the IT code.
                LocaleHelper.setLocale(MenuActivity.this, mLanguageCodeIt);
                sound_click(v);
                //сохраняем данные в БД
                ContentValues cvv = new ContentValues();
                cvv.put("language", "IT");
                mDb.update("User", cvv, "_id =1", null);
                v.setEnabled(false);
                Button btnRu = findViewById(R.id.button_ru);
                Button btnDe = findViewById(R.id.button_de);
                Button btnEn = findViewById(R.id.button_en);
                btnRu.setEnabled(true);
                btnDe.setEnabled(true);
                btnEn.setEnabled(true);
                Lang = "IT";
                ImageView logo = findViewById(R.id.imageView2);
                logo.setImageResource(R.drawable.gm_logo_it);
                recreate();

            }

        });
        //----------------------------------------#НАСТРОЙКА ЯЗЫКА ИГРЫ-------------------------------



//открываем БД

        dbHelper.close();
        // The first helper is closed and a second one opens the database again. The click handlers
        // read mDb only when they run, so they all use this new connection, which onDestroy
        // closes.
        DatabaseHelper secondDbHelper = new DatabaseHelper(this);
        try {
            // As with the first helper, an IOException is ignored and a SQLException is rethrown.
            secondDbHelper.updateDataBase();
        } catch (IOException mIOException) {
        }
        try {
            mDb= secondDbHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        //---------------------------------------------КОНЕЦ---------------------------------------------

        //нажимаем на кнопку "уровни", переходим в активити уровней
        btnGame.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // The menu stays in the back stack, so Back from the game returns here.
                sound_click(v);
                Intent intent = new Intent(MenuActivity.this, GameActivity.class);
                startActivity(intent);

            }

        });


        //нажимаем на кнопку "дополнительно", переходим в активити дополнительно
        btnOther.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                sound_click(v);
                Intent intent = new Intent(MenuActivity.this, OtherActivity.class);
                startActivity(intent);
            }

        });

        //сброс вопросов
        btnRearm.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                sound_click(v);

                //определяем какой язык сейчас используется

                final Cursor cu = mDb.rawQuery("SELECT * FROM User", null);
                cu.moveToFirst();
                cu.getString(1);
                cu.close();

                switch (Lang)
                {
                    case "RU":
                    {
                        //обнуляем текущий уровень
                        //обновляем данные и записываем новый уровень
                        ContentValues cvv = new ContentValues();
                        // Sets the Russian level back to 1 in the Levels row with _id 0; each
                        // other case does the same for its own column, such as lvl_en for EN.
                        cvv.put("lvl_ru", 1);
                        mDb.update("Levels", cvv, "_id =0", null);
                        break;
                    }

                    case "EN":
                    {
                        //обнуляем текущий уровень
                        //обновляем данные и записываем новый уровень
                        ContentValues cvv = new ContentValues();
                        cvv.put("lvl_en", 1);
                        mDb.update("Levels", cvv, "_id =0", null);
                        break;
                    }
                    case "DE":
                    {
                        //обнуляем текущий уровень
                        //обновляем данные и записываем новый уровень
                        ContentValues cvv = new ContentValues();
                        cvv.put("lvl_de", 1);
                        mDb.update("Levels", cvv, "_id =0", null);
                        break;
                    }
                    case "IT":
                    {
                        //обнуляем текущий уровень
                        //обновляем данные и записываем новый уровень
                        ContentValues cvv = new ContentValues();
                        cvv.put("lvl_it", 1);
                        mDb.update("Levels", cvv, "_id =0", null);
                        break;
                    }
                }

                // GameActivity opens after the reset, even when Lang matched no case and nothing
                // was written.
                Intent intent = new Intent(MenuActivity.this, GameActivity.class);
                startActivity(intent);
            }

        });

        //Анимации нажатий на кнопки
        //основная кнопка начала игры
        btnGame.setOnTouchListener(new View.OnTouchListener(){
            // ACTION_DOWN shrinks the button to 90%; any other action, including MOVE, UP and
            // CANCEL, restores full size. Returning false leaves the event unconsumed, so the
            // click listener still fires.
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){ // нажатие
                    v.setScaleX(0.9f);
                    v.setScaleY(0.9f);
                }
                else{
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
                return false;
            }
        });

        //кнопка других настроек
        btnOther.setOnTouchListener(new View.OnTouchListener(){
            // Same press animation as the game button.
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN ){ // нажатие
                    v.setScaleX(0.9f);
                    v.setScaleY(0.9f);
                }
                else{
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
                return false;
            }
        });

        //кнопка сброса
        btnRearm.setOnTouchListener(new View.OnTouchListener(){
            // Same press animation as the game button.
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN ){ // нажатие
                    v.setScaleX(0.9f);
                    v.setScaleY(0.9f);
                }
                else{
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
                return false;
            }
        });



    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDb points to the second helper's connection at this point. Releasing the pool frees its
        // resources, after which no sound can play.
        mDb.close();
        soundPool.release();
    }

    /**
     * Plays the click at relative volume 1 on both channels, with priority 0, no loop and rate 1.
     * It does nothing until the sample has finished loading, or while the stored sound flag is off.
     */
    public void sound_click(View v) {
        // onCreate sets Volume from the database before any listener is attached, so unboxing it
        // here does not meet null.
        if (loaded && Volume == 1) {
            this.soundPool.play(this.soundIdClick, 1f, 1f, 0, 0, 1);
        }
    }
}
