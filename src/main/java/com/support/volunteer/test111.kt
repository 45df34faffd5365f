/*
 * Activity that only shows the activity_test111 layout and does no further setup.
 */
package com.support.volunteer

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class test111 : AppCompatActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test111)


    }
}
