package com.example.professional.guess_the_world;

import android.support.v7.app.AppCompatActivity;

/**
 * The "extra" screen opened from the menu. It shows its title in the action bar.
 */
public class OtherActivity extends AppCompatActivity {
}
