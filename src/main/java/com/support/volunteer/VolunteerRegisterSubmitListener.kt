/*
 * Validates a volunteer sign-up form when its button is clicked and, once every field passes,
 * writes a volunteer profile and a matching login record to the Firebase Realtime Database. The
 * form widgets and the date, district and key values arrive wrapped in Ref.ObjectRef holders, so
 * each click reads whatever they hold at that moment rather than values captured at construction.
 * Both records are stored under the same key taken from ItemV and carry the same hashed password.
 * Each write reports back through its own completion listener, built around this listener.
 */
package com.support.volunteer

import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.google.firebase.database.DatabaseReference

import kotlin.jvm.internal.Ref

/**
 * The holders let the enclosing screen swap the referenced view or string after the listener is
 * created; keyVul is public so the completion listeners can read the key that was written.
 */
class VolunteerRegisterSubmitListener(val register: VolunteerRegister,
                                      private val UserName: Ref.ObjectRef<EditText>,
                                      private val Password: Ref.ObjectRef<EditText>,
                                      private val Repassword: Ref.ObjectRef<EditText>,
                                      private val VName: Ref.ObjectRef<EditText>,
                                      private val VLastname: Ref.ObjectRef<EditText>,
                                      private val Vaddress: Ref.ObjectRef<EditText>,
                                      private val vEmail: Ref.ObjectRef<EditText>,
                                      private val vTel: Ref.ObjectRef<EditText>,
                                      private val Carnumber: Ref.ObjectRef<EditText>,
                                      val keyVul: Ref.ObjectRef<String>,
                                      private val ItemV: Ref.ObjectRef<String>,
                                      private val getDate: Ref.ObjectRef<String>,
                                      private val getMonth: Ref.ObjectRef<String>,
                                      private val getyear: Ref.ObjectRef<String>,
                                      private val getDistrict: Ref.ObjectRef<String>,
                                      private val getSubDistrict: Ref.ObjectRef<String>,
                                      private val ref: DatabaseReference) : View.OnClickListener {
    override fun onClick(view: View?) {
        val UserName1 = UserName.element.text.toString();
        val Password1 = Password.element.text.toString();
        val Repassword1 = Repassword.element.text.toString();
        val VName1 = VName.element.text.toString();
        val VLastname1 = VLastname.element.text.toString();
        val Vaddress1 = Vaddress.element.text.toString();
        val vEmail1 = vEmail.element.text.toString();
        val vTel1 = vTel.element.text.toString();
        val Carnumber1 = Carnumber.element.text.toString();


        // Checks run in order and stop at the first failure, so at most one toast shows per click.
        if (UserName1.isEmpty()) {
            Toast.makeText(register, "Please input UserName", Toast.LENGTH_SHORT).show()
        } else if (Password1 != Repassword1) {
            Toast.makeText(register, "Re-password wrong", Toast.LENGTH_SHORT).show()
        } else if (Repassword1.isEmpty()){
            Toast.makeText(register, "Please input Password", Toast.LENGTH_SHORT).show()
        }else if (VName1.isEmpty()) {
            Toast.makeText(register, "Please input UserName", Toast.LENGTH_SHORT).show()
        } else if (VLastname1.isEmpty()) {
            Toast.makeText(register, "Please input LastName", Toast.LENGTH_SHORT).show()
        } else if (Vaddress1.isEmpty()) {
            Toast.makeText(register, "Please input Address", Toast.LENGTH_SHORT).show()
        } else if (vEmail1.isEmpty()) {
            Toast.makeText(register, "Please input Email", Toast.LENGTH_SHORT).show()
        } else if (vTel1.isEmpty()) {
            Toast.makeText(register, "Please input PhoneNumber", Toast.LENGTH_SHORT).show()
        } else if (Carnumber1.isEmpty()) {
            Toast.makeText(register, "Please input Carnumber", Toast.LENGTH_SHORT).show()
        } else {
            // keyVul is set before either write so that it names the node under both
            // "Volunteeruser" and "login".
            keyVul.element = ItemV.element.toString()
            // Hashed once and reused so the profile and login records hold identical stored
            // values.
            val storedPassword = PasswordHash.hash(Password1)
            val items = Con_VolunRegister(UserName1, storedPassword, VName1, VLastname1, getDate.element, getMonth.element, getyear.element, vEmail1, vTel1, Carnumber1, Vaddress1, ItemV.element.toString(), "Volunteer", "เชียงใหม่", getDistrict.element, getSubDistrict.element, "0","normal",register.latitudeVolunas,register.longitudeVolunas)
            // The two writes are issued back to back without waiting on each other; either may
            // finish first or fail alone.
            ref.child("Volunteeruser").child(ItemV.element.toString()).setValue(items).addOnCompleteListener(RegisterCompleteListener(this))
            val itemlogin = Con_Login(keyVul.element.toString(),UserName1,storedPassword,"Volunteer")
            ref.child("login").child(keyVul.element.toString()).setValue(itemlogin).addOnCompleteListener(RegisterDoneListener(this))
        }
    }
}
