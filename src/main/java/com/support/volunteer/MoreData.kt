/*
 * Screen with two buttons that both leave it. One opens PageRequest carrying both received ids;
 * the other goes back to HomeOlder with only the "key" value. Each button closes this screen
 * before starting the next one, so Back does not return here.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class MoreData : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_data)
        // Both extras are read through !!, so starting this screen with no extras at all throws; a
        // single missing key only yields null.
        val keyolder = intent.extras!!.getString("key")
        val keyvolunteer = intent.extras!!.getString("key1")

        findViewById<Button>(R.id.moreDataRequest).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@MoreData, PageRequest::class.java)
                // finish() only schedules the close, so the lines below still run and start the
                // next screen.
                finish()
                intent.putExtra("key", keyolder)
                intent.putExtra("key1", keyvolunteer)
                startActivity(intent)
            }
        })
        findViewById<Button>(R.id.moreDataHome).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@MoreData, HomeOlder::class.java)
                finish()
                intent.putExtra("key", keyolder)
                startActivity(intent)
            }
        })
    }
}
