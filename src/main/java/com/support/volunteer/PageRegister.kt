/*
 * Lets the user choose a kind of account to register. One button opens RegisterOlder, one opens
 * VolunteerRegister, and Back returns to MainActivity. Each button closes this screen before
 * starting the next, so it never stays on the back stack. No data is passed to the next screen.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DatabaseReference

class PageRegister : AppCompatActivity() {
    lateinit var databaseRef : DatabaseReference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_register)
        val RegisterForOlder = findViewById<Button>(R.id.selectRegisOld)
        val RegisterVolunteer = findViewById<Button>(R.id.selectRegisVolun)
        val Back = findViewById<Button>(R.id.Backone)

        // No extras are attached, so RegisterOlder starts with no key.
        RegisterForOlder.setOnClickListener {
            val intent = Intent(this,RegisterOlder::class.java)
            finish()
            startActivity(intent)
        }

        //Button for register for Volunteer------------------------------------------------------------------//
        RegisterVolunteer.setOnClickListener {
            val intent = Intent(this,VolunteerRegister::class.java)
            finish()
            startActivity(intent)
        }

        // In this section contain Back button-------------------------------------------------------------------//
        Back.setOnClickListener {
         val intent = Intent(this,MainActivity::class.java)
            finish()
            startActivity(intent)
        }

    }
}
