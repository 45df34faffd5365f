/*
 * Click handler for the older registration button. It reads every text field and the spinner
 * holders at click time, and stops at the first missing or mismatched value with a toast.
 * Otherwise it writes two records and moves on. The password is hashed once, and that one string
 * goes into both the profile and the login entry. Each write reports through its own completion
 * listener. The jump to PageRequest happens right after the writes are issued, not after they
 * complete.
 */
package com.support.volunteer

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import kotlin.jvm.internal.Ref

/**
 * The two save listeners read registerOlder from this object as their toast context.
 */
internal class RegisterOlderSubmitListener(
    val registerOlder: RegisterOlder,
    private val userName: Ref.ObjectRef<EditText>,
    private val password: Ref.ObjectRef<EditText>,
    private val conpass: Ref.ObjectRef<EditText>,
    private val eName: Ref.ObjectRef<EditText>,
    private val eLastName: Ref.ObjectRef<EditText>,
    private val eAddress: Ref.ObjectRef<EditText>,
    private val eSickhistory: Ref.ObjectRef<EditText>,
    private val numphone: Ref.ObjectRef<EditText>,
    private val treatmenthistory1: Ref.ObjectRef<EditText>,
    private val getDate: Ref.ObjectRef<String>,
    private val getMonth: Ref.ObjectRef<String>,
    private val getyear: Ref.ObjectRef<String>,
    private val getDistrictL: Ref.ObjectRef<String>,
    private val getSubDistrictL: Ref.ObjectRef<String>,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Text is read fresh on each click and is not trimmed, so a field holding only spaces
        // counts as filled.
        val UserName1 =
            userName.element.text
                .toString()
        val Password1 =
            password.element.text
                .toString()
        val conpassword =
            conpass.element.text
                .toString()
        val Name1 =
            eName.element.text
                .toString()
        val LastName1 =
            eLastName.element.text
                .toString()
        val Address1 =
            eAddress.element.text
                .toString()
        val Sickhistory1 =
            eSickhistory.element.text
                .toString()
        val Numphone =
            numphone.element.text
                .toString()
        val heal =
            treatmenthistory1.element.text
                .toString()
        // Checks run in this order, and only the first failing one shows a toast; nothing is
        // written until all of them pass.
        if (UserName1 == "") {
            Toast
                .makeText(
                    registerOlder,
                    "Please input UserName",
                    Toast.LENGTH_SHORT,
                ).show()
        } else if (Password1 != conpassword) {
            // Mismatch is tested before emptiness. Two empty password fields pass here and reach
            // the empty-password message next, while "abc" against "" fails here.
            Toast
                .makeText(
                    registerOlder,
                    "Re-password wrong",
                    Toast.LENGTH_SHORT,
                ).show()
        } else if (Password1 == "") {
            Toast
                .makeText(
                    registerOlder,
                    "Please input Password",
                    Toast.LENGTH_SHORT,
                ).show()
        } else if (Name1 == "") {
            Toast
                .makeText(
                    registerOlder,
                    "Please input Name",
                    Toast.LENGTH_SHORT,
                ).show()
        } else if (LastName1 == "") {
            Toast
                .makeText(
                    registerOlder,
                    "Please input LastName",
                    Toast.LENGTH_SHORT,
                ).show()
        } else if (Address1 == "") {
            Toast
                .makeText(
                    registerOlder,
                    "Please input Address",
                    Toast.LENGTH_SHORT,
                ).show()
        } else if (Sickhistory1 == "") {
            Toast
                .makeText(
                    registerOlder,
                    "Please input Sickhistory",
                    Toast.LENGTH_SHORT,
                ).show()
        } else if (Numphone == "") {
            Toast
                .makeText(
                    registerOlder,
                    "Please input Number Phone",
                    Toast.LENGTH_SHORT,
                ).show()
        } else if (heal == "") {
            // Last required field; past this branch every text field is non-empty.
            Toast
                .makeText(
                    registerOlder,
                    "Please input Treatmenthistory1 ",
                    Toast.LENGTH_SHORT,
                ).show()
        } else {
            // Stores the profile and its login entry under one new push key
            val storedPassword = PasswordHash.hash(Password1)
            val ref: DatabaseReference = FirebaseDatabase.getInstance().getReference("Kanatip")
            // push() makes a unique key on the client with no network round trip. That key is the
            // user id in both records and in the next screen's extra.
            val reference: DatabaseReference = ref.push()
            // key is typed nullable, so toString() is used wherever it is stored as text.
            val ItemID = reference.key
            // Argument order must match ConRegisterOlder's constructor. The fixed values are the
            // role "Older", a fixed place name, and an empty string in the sixteenth slot.
            val items =
                ConRegisterOlder(
                    UserName1,
                    storedPassword,
                    Name1,
                    LastName1,
                    Address1,
                    Sickhistory1,
                    getDate.element,
                    getMonth.element,
                    getyear.element,
                    Numphone,
                    ItemID.toString(),
                    "Older",
                    "เชียงใหม่",
                    getDistrictL.element,
                    getSubDistrictL.element,
                    "",
                    heal,
                    registerOlder.latitude,
                    registerOlder.longitude,
                )
            // Writes the profile under olderuser/<id>; setValue replaces anything already at that
            // path.
            ref
                .child("olderuser")
                .child(ItemID.toString())
                .setValue(items)
                .addOnCompleteListener(OlderRecordSavedListener(this))
            // The login entry repeats the id, the username and the same hash, with the role
            // "Older".
            val itemlogin =
                Con_Login(
                    ItemID.toString(),
                    UserName1,
                    storedPassword,
                    "Older",
                )
            // Issued independently of the profile write; each one completes on its own and shows
            // its own toast.
            ref
                .child("login")
                .child(ItemID.toString())
                .setValue(itemlogin)
                .addOnCompleteListener(OlderLoginSavedListener(this))
            // Runs right after both writes are queued, without waiting for them to finish.
            val intent = Intent(registerOlder, PageRequest::class.java)
            registerOlder.finish()
            // Only the new id is passed, as "key"; PageRequest gets no "key1" from here.
            intent.putExtra("key", ItemID.toString())
            registerOlder.startActivity(intent)
        }
    }
}
