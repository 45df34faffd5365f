/*
 * Holds one older person's registration record as read-only strings covering login details,
 * identity, address, health and treatment history, birth date split into three parts, a request
 * key and coordinates.
 */
package com.support.volunteer

/**
 * Every parameter defaults to an empty string, so the JVM class also gets a no-argument
 * constructor; as a plain class it compares by reference, not by field values.
 */
class ConRegisterOlder(val username: String = "",
                       val password: String = "",
                       val name: String = "",
                       val lastname: String = "",
                       val address: String = "",
                       val sickhistory: String = "",
                       val date: String = "",
                       val month: String = "",
                       val year: String = "",
                       val tel: String = "",
                       val keyolder: String = "", val status: String = "",
                       val province: String = "", val district: String = "",
                       val subdistrict: String = "", val keyrequest: String = "",
                       val treatmenthistory: String = "", val latitude: String = "", val longitude: String = "")
