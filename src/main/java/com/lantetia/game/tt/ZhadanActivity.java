/*
 * An activity with no code of its own beyond what AppCompatActivity provides.
 */
package com.lantetia.game.tt;

import androidx.appcompat.app.AppCompatActivity;

public class ZhadanActivity extends AppCompatActivity {

}
