/*
 * Shows a search layout whose only handled button closes this screen and opens HomeOlder.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class Search1 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search1)
        val Cancel = findViewById<Button>(R.id.Cancelon1)

        // No "key" extra is passed on to HomeOlder here.
        Cancel.setOnClickListener {
        val intent = Intent(this,HomeOlder::class.java)
            finish()
            startActivity(intent)
        }
    }
}
