/*
 * Screen with no members of its own; logged-in users reach it from the profile settings icon or
 * head.
 */
package com.valnerix.hp.socialinformation.activity;

import android.support.v7.app.AppCompatActivity;

public class PersonalInformationActivity extends AppCompatActivity {
}
