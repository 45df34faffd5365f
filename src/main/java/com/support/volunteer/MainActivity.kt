/*
 * Signs users in against login records kept in a Firebase Realtime Database and sends each to a
 * screen chosen by their role. Two value listeners attached in onCreate keep in-memory lists of
 * the login node and the request node current. The login button reads only those lists and never
 * queries the database itself. An older user whose key owns a request with status "1" goes to
 * HomeOlder; otherwise the Older, Volunteer and Admin roles go to PageRequest, HomeVolunteer and
 * Admin. Both listeners are detached in onDestroy.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class MainActivity : AppCompatActivity() {

    /**
     * Points first at the login node and then, for the rest of the activity's life, at the request
     * node; onDestroy relies on that final value.
     */
    lateinit var databaseRef :DatabaseReference

    lateinit var loginListener :ValueEventListener

    lateinit var requestListener :ValueEventListener

    /**
     * key, LUsername, LPassword and Status are parallel: index i in each comes from the same login
     * record, in snapshot order, so the one index found by username lookup reads all four.
     */
    val key = mutableListOf<String>()

    val LUsername = mutableListOf<String>()

    /**
     * Holds the stored password value, which the shown code only ever compares through
     * PasswordHash.matches and never with plain equality.
     */
    val LPassword = mutableListOf<String>()

    val Status =  mutableListOf<String>()

    val keyolderLogin = mutableListOf<String>()

    val keyolderR = mutableListOf<String>()

    /**
     * keyolderR, keyrequestR and Statusrequest are parallel in the same way, with one entry per
     * request record.
     */
    val keyrequestR = mutableListOf<String>()
    val Statusrequest = mutableListOf<String>()

    lateinit var background :LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val Login = findViewById<Button>(R.id.LoginButton)
        val UsernameZ = findViewById<EditText>(R.id.loginusername)
        val PasswordZ = findViewById<EditText>(R.id.Logpass122)

        databaseRef = FirebaseDatabase.getInstance().reference.child("Kanatip").child("login")
        loginListener = databaseRef.addValueEventListener(object :ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {
                // Clearing all four lists first makes each snapshot replace the previous contents
                // rather than append to them, which keeps the indexes aligned.
                key.clear(); LUsername.clear(); LPassword.clear(); Status.clear()
                for (postSnapshot in snapshot.children) {
                    val Spin = postSnapshot.getValue(Con_Login::class.java)

                    // Each child adds exactly one entry to every list, so the four lists always
                    // have equal length.
                    key.add(Spin!!.key)
                    LUsername.add(Spin!!.username)
                    LPassword.add(Spin!!.password)
                    Status.add(Spin!!.status)

                }
            }
            override fun onCancelled(error: DatabaseError) {

            }
        })

        // Reusing databaseRef here leaves it pointing at the request node, which is why onDestroy
        // builds the login path separately.
        databaseRef = FirebaseDatabase.getInstance().reference.child("Kanatip").child("request")
        requestListener = databaseRef.addValueEventListener(object :ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {
                keyolderR.clear(); keyrequestR.clear(); Statusrequest.clear()
                for (postSnapshot in snapshot.children) {
                    val Spin = postSnapshot.getValue(ConPageRequest::class.java)

                    keyolderR.add(Spin!!.keyolder)
                    keyrequestR.add(Spin!!.keyrequestt)
                    Statusrequest.add(Spin!!.statusrequest)

                }
            }
            override fun onCancelled(error: DatabaseError) {

            }
        })

        Login.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {

                val ZUserName = UsernameZ.text.toString()
                val ZPassword = PasswordZ.text.toString()

                // temp becomes 1 only when the matched user owns a request with status "1"; index
                // stays -1 when no username matches.
                var temp = 0
                var index = -1
                if (!ZUserName.equals("")){

                    // The linear search keeps the first match, so with duplicate usernames only
                    // the earliest record in snapshot order can sign in. For example, LUsername
                    // ["ann", "bob"] and input "bob" give index 1.
                    for (i in 0 until LUsername.size){
                        if(LUsername.get(i).equals(ZUserName)){
                            index = i
                            break
                        }
                    }

                    // An older user with an active request ("1") goes straight to their home screen
                    for (i in 0 until keyolderR.size){
                        // The index check comes first so key.get is never called with -1; with
                        // index 1, any request whose keyolderR entry equals key[1] and whose
                        // status is "1" sets temp.
                        if(index != -1 && keyolderR.get(i).equals(key.get(index)) && Statusrequest.get(i).equals("1")){
                            temp = 1
                            break
                        }
                    }
                    // A wrong password here shows no message; control falls through to the role
                    // checks below, where the same comparison fails and "Password is Wrong" is
                    // shown.
                    if(temp == 1 && PasswordHash.matches(ZPassword, LPassword.get(index))){
                        val intent = Intent(this@MainActivity, HomeOlder::class.java)
                        finish()
                        intent.putExtra("key", key.get(index))
                        startActivity(intent)
                        return
                    }
                    if(index != -1){

                        if(PasswordHash.matches(ZPassword, LPassword.get(index))){

                            // Role strings are matched exactly and case-sensitively; a status
                            // other than these three shows nothing and leaves the user on this
                            // screen.
                            if (Status.get(index).equals("Older")) {

                                val intent = Intent(this@MainActivity, PageRequest::class.java)
                                finish()
                                intent.putExtra("key", key.get(index))
                                startActivity(intent)
                                return
                            }

                            else if (Status.get(index).equals("Volunteer")){

                                val intent = Intent(this@MainActivity, HomeVolunteer::class.java)
                                finish()
                                intent.putExtra("key", key.get(index))
                                startActivity(intent)
                                return
                            }

                            else if (Status.get(index).equals("Admin")){

                                // Unlike the other roles, the Admin screen is started without a
                                // "key" extra.
                                val intent = Intent(this@MainActivity, Admin::class.java)
                                finish()
                                startActivity(intent)
                                return
                            }

                        }

                        else{
                            Toast.makeText(this@MainActivity, "Password is Wrong", Toast.LENGTH_SHORT).show()
                            return
                        }


                    }

                    else{
                        // This message also appears while the login list is still empty, before
                        // the first snapshot has arrived.
                        Toast.makeText(this@MainActivity, "Username is Wrong", Toast.LENGTH_SHORT).show()
                        return
                    }


                }else{
                    Toast.makeText(this@MainActivity, "Please input UserName", Toast.LENGTH_SHORT).show()
                }

            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // databaseRef now refers to the request node, so the login listener is detached through a
        // freshly built reference to the login path, and the request listener through databaseRef.
        FirebaseDatabase.getInstance().reference.child("Kanatip").child("login").removeEventListener(loginListener)
        databaseRef.removeEventListener(requestListener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){
            // Register closes this screen and opens PageRegister; any other item goes to the
            // default handling.
            R.id.register -> {
                val intent = Intent(this, PageRegister::class.java)
                finish()
                startActivity(intent)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }


}
