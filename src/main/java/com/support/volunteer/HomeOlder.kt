/*
 * Home screen for an older user: it shows their full name read live from Kanatip/olderuser/<key>
 * and offers an options menu. Choosing request, profile or history closes this screen and opens
 * the matching one with the same key; logout opens MainActivity with no key.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class HomeOlder : AppCompatActivity() {
    lateinit var databaseRef: DatabaseReference
    /**
     * Older-user key from the "key" extra; the request, profile and history screens all receive
     * it.
     */
    var KOLD = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_older)
        // Required; a missing bundle or key throws here.
        KOLD = intent.extras!!.getString("key")!!
        val olderName = findViewById<TextView>(R.id.nameOlderHome)

        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(KOLD)
        // Live listener, so the name label updates whenever the record changes; read failures are
        // ignored.
        databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    val Spin = snapshot.getValue(ConRegisterOlder::class.java)!!
                    // Name and last name are joined with one space, e.g. "Somchai" and "Dee" show
                    // as "Somchai Dee".
                    olderName.setText(Spin.name + " " + Spin.lastname)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.older_home_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handled ids return true straight out of the function from inside their branch; any other id
     * goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.request -> {
                val intent = Intent(this, PageRequest::class.java)
                // Finishing first removes this screen from the back stack, so Back from the next
                // screen does not return here.
                finish()
                intent.putExtra("key", KOLD)
                startActivity(intent)
                return true
            }
            R.id.profile -> {
                val intent = Intent(this, OlderProfile::class.java)
                finish()
                intent.putExtra("key", KOLD)
                startActivity(intent)
                return true
            }
            R.id.history -> {
                val intent = Intent(this, OlderHistory::class.java)
                finish()
                intent.putExtra("key", KOLD)
                startActivity(intent)
                return true
            }
            // Logout only finishes this screen and opens MainActivity without the key.
            R.id.logout -> {
                val intent = Intent(this, MainActivity::class.java)
                finish()
                startActivity(intent)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
