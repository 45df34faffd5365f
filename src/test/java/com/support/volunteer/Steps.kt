package com.support.volunteer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// Steps the tests share: records written through the database stand-in as the app writes them,
// screens opened and followed as Android opens them, the main looper idled after each step.

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun kanatip(path: String) = FirebaseDatabase.getInstance().reference.child("Kanatip").child(path)

fun save(path: String, value: Any) {
    kanatip(path).setValue(value)
    idle()
}

/** The stored value at Kanatip/<path> as the app's class [T] reads it, or null. */
fun <T> load(path: String, type: Class<T>): T? {
    var value: T? = null
    kanatip(path).addValueEventListener(object : com.google.firebase.database.ValueEventListener {
        override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) { value = snapshot.getValue(type) }
        override fun onCancelled(error: com.google.firebase.database.DatabaseError) {}
    })
    idle()
    return value
}

fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, String>): T {
    val intent = Intent(RuntimeEnvironment.getApplication(), type)
    for ((name, value) in extras) intent.putExtra(name, value)
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

/** The intent of the screen the app started last (null when none). */
fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Opens the screen the app started last, as Android would. */
@Suppress("UNCHECKED_CAST")
fun next(): Activity {
    val intent = started()!!
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Activity.menu(id: Int) {
    shadowOf(this).clickMenuItem(id)
    idle()
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun dialog() = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

/** "pw" as the app stores a password. */
val storedPw = PasswordHash.hash("pw")

fun older(key: String, username: String, district: String = "สันทราย", subdistrict: String = "หนองหาร", keyrequest: String = "") {
    save("olderuser/$key", ConRegisterOlder(username, storedPw, "Somsri", "Dee", "1 Road", "diabetes", "1", "มกราคม", "2490",
        "0811111111", key, "Older", "เชียงใหม่", district, subdistrict, keyrequest, "โรงพยาบาลสันทราย", "18.8", "98.9"))
    save("login/$key", Con_Login(key, username, storedPw, "Older"))
}

fun volunteer(key: String, username: String, online: String = "1", district: String = "สันทราย", subdistrict: String = "หนองหาร") {
    save("Volunteeruser/$key", Con_VolunRegister(username, storedPw, "Somchai", "Jai", "1", "มกราคม", "2520", "a@b.c",
        "0822222222", "กข 1234", "2 Road", key, "Volunteer", "เชียงใหม่", district, subdistrict, online, "normal", "18.7", "98.8"))
    save("login/$key", Con_Login(key, username, storedPw, "Volunteer"))
}

fun request(key: String, olderKey: String, volunteerKey: String, status: String = "0") =
    save("request/$key", ConPageRequest("โรงพยาบาลสันทราย", "16", "ธันวาคม", "2569", "09:00", "", "บ้านไปยังโรงพยาบาล",
        olderKey, key, volunteerKey, status))

/** Logs in on a new login screen and returns it. */
fun login(username: String, password: String = "pw"): MainActivity = open(MainActivity::class.java).apply {
    type(R.id.loginusername, username)
    type(R.id.Logpass122, password)
    click(R.id.LoginButton)
}
