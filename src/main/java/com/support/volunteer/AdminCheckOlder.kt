/*
 * Shows the older users stored under Kanatip/olderuser in a ListView, by name and last name. A
 * dialog on each row lets the admin edit or delete that user. onDataChange fills libName and
 * libKey together, so the same index in both lists refers to the same record, and the tapped row's
 * position selects the key. Edit passes that key to admineditolder. Delete removes the key under
 * both login and olderuser, then reopens this screen. The database listener is attached in
 * onCreate and detached in onDestroy.
 */
package com.support.volunteer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class AdminCheckOlder : AppCompatActivity() {
    //ประกาศตัวแปล
    val libName : MutableList<String> = arrayListOf()
    /**
     * libKey[i] is the key of the user shown at libName[i]. Edit and delete use it as the child
     * key.
     */
    val libKey : MutableList<String> = arrayListOf()
    lateinit var databaseRef : DatabaseReference //ใช้สำหรับการอ้างอิง
    lateinit var listener : ValueEventListener

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_check_older)

        val olderList = findViewById<ListView>(R.id.OlderList) // เรียกจากลิส
        val adminCheckOlderBackD = findViewById<Button>(R.id.adminCheckOlderBack)//เรียกจากปุ่ม
        databaseRef = FirebaseDatabase.getInstance().reference.child("Kanatip").child("olderuser")//เรียกไปที่ฐานข้อมูล แล้วไปที่olderuser

        // This listener stays attached until onDestroy, so onDataChange runs on the first read and
        // again on every later change under olderuser.
        listener = databaseRef.addValueEventListener(object:ValueEventListener{
            override fun onCancelled(error: DatabaseError) {//พบข้อผิดพลาดโดยตรง
            }
            override fun onDataChange(snapshot: DataSnapshot) {//รับข้อมูลที่อ่านข้อมูล
                // Both lists are emptied before refilling, so each change replaces the earlier
                // entries instead of appending duplicates.
                libName.clear()
                libKey.clear()
                for (snapshots in snapshot.children){
                    val spin = snapshots.getValue(ConRegisterOlder::class.java)


                    libName.add("${spin!!.name} ${spin!!.lastname}")
                    // The stored keyolder field, not the snapshot's own child key, is what later
                    // edits and deletions use as the path key.
                    libKey.add(spin!!.keyolder)//ไอดีคีย์ของผู้สูงอายุ

                }
                // A new adapter is built on every data change, replacing the rows shown before.
                val adp = ArrayAdapter(this@AdminCheckOlder,android.R.layout.simple_list_item_1,libName)//กำหนดadapter
                olderList.adapter = adp//กำหนดadapterให้list
                // The click handler is set again on every change. It reads libKey when a row is
                // tapped, so it uses the latest list.
                olderList.setOnItemClickListener{parent,view,position, id ->
                    val myDialog = AlertDialog.Builder(this@AdminCheckOlder)
                    myDialog.setTitle("แก้ไขหรือลบข้อมูล")
                    myDialog.setMessage("คุณต้องการแก้ไขไอดีของผู้สูงอายุหรือลบข้อมูลของผู้สุงอายุ")
                    myDialog.setPositiveButton("แก้ไข") {
                            dialog, which ->
                        val intent = Intent(this@AdminCheckOlder,admineditolder::class.java)
                        finish()
                        // The extra named "key" carries the user's keyolder value to
                        // admineditolder.
                        intent.putExtra("key",libKey[position])//ส่งไปkey
                        startActivity(intent)
                    }
                    myDialog.setNegativeButton("ยกเลิก") {
                            dialog, which ->
                    }
                    // Deleting removes the same key from two nodes, login and olderuser. Each
                    // removal has its own completion handler.
                    myDialog.setNeutralButton("ลบข้อมูล") {
                            dialog, which ->
                        val ref1 = FirebaseDatabase.getInstance().getReference("Kanatip").child("login")
                        // The complete listener runs whether the removal succeeds or fails. The
                        // first of the two removals to complete restarts this screen to reload the list.
                        ref1.child(libKey[position]).removeValue().addOnCompleteListener{//removeValue() ใช้สำหรบการลบ add.ใส่ไว้ให้ทราบความคืบหน้า
                            // Run if manage to remove data
                            if (isFinishing) return@addOnCompleteListener
                            // Because of the isFinishing check above, only the first removal to
                            // finish reopens the screen.
                            val intent = Intent(this@AdminCheckOlder,AdminCheckOlder::class.java)
                            finish()
                            startActivity(intent)
                        }
                        // Same key, second node. It is removed even if the login removal fails.
                        val ref = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser")
                        ref.child(libKey[position]).removeValue().addOnCompleteListener{//removeValue() ใช้สำหรบการลบ add.ใส่ไว้ให้ทราบความคืบหน้า
                            // Run if manage to remove data
                            if (isFinishing) return@addOnCompleteListener
                            val intent = Intent(this@AdminCheckOlder,AdminCheckOlder::class.java)
                            finish()
                            startActivity(intent)
                        }
                    }
                    var myCustomDialog = myDialog.create()
                    myCustomDialog.show()
                }

            }
        }

        )

        // Back returns to the Admin menu and closes this screen.
        adminCheckOlderBackD.setOnClickListener{
            //กำหนดให้ปุ่ม ไปหน้าAdmin
            val intent = Intent(this,Admin::class.java)
            finish()
         startActivity(intent)//สั่งให้ไปหน้าแอด

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops onDataChange from running against this screen after it is destroyed.
        databaseRef.removeEventListener(listener)
    }
}
