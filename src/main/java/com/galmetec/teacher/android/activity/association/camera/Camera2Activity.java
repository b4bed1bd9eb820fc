/*
 * Empty activity that declares only its AppCompatActivity base.
 */
package com.galmetec.teacher.android.activity.association.camera;

import android.support.v7.app.AppCompatActivity;

public class Camera2Activity extends AppCompatActivity {
}
