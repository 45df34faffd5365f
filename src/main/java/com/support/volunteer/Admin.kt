/*
 * Admin menu screen whose four buttons each open another screen: the volunteer, older-user and
 * request check screens, or MainActivity to log out. Every handler closes this screen as it opens
 * the next one, so the menu does not stay behind the new screen.
 */
package com.support.volunteer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class Admin : AppCompatActivity() {
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin)
        //ประกาศตัวแปล
       val AdminCheckVolunteerD = findViewById<Button>(R.id.checkvol)
       val AdminCheckOlderD = findViewById<Button>(R.id.checkolder)
        val AdminCheckRequestD = findViewById<Button>(R.id.checkrequest)
        val ButtnOut = findViewById<Button>(R.id.out1)
        AdminCheckVolunteerD.setOnClickListener{
            //กำหนดให้ปุ่ม ไปหน้าAdminCheckVolunteer
            val intent = Intent(this, AdminCheckVolunteer::class.java)
            // finish() only marks this activity to close, so startActivity on the next line still
            // runs. Calling it here keeps Back from returning to the menu.
            finish()
            startActivity(intent)//สั่งให้ไปหน้า
        }
        AdminCheckOlderD.setOnClickListener{
            //กำหนดให้ปุ่ม ไปหน้าAdminCheckOlder
            val intent = Intent(this, AdminCheckOlder::class.java)
           finish()
            startActivity(intent)//สั่งให้ไปหน้า
        }
        AdminCheckRequestD.setOnClickListener {
            //กำหนดให้ปุ่ม ไปหน้าAdminCheckRequest
            val intent = Intent(this, AdminCheckRequest::class.java)
            finish()
            startActivity(intent)//สั่งให้ไปหน้า
        }


        // Logging out opens MainActivity and closes this screen, as the other buttons do.
        ButtnOut.setOnClickListener{
            //กำหนดให้ปุ่ม ออกจากระบบ ไปหน้าMainActivity
            val intent = Intent(this, MainActivity::class.java)
            finish()
            startActivity(intent)//สั่งให้ไปหน้า
        }



    }
}
