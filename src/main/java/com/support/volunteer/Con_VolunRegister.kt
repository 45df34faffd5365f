/*
 * Holds one volunteer's registration record as read-only strings, including contact details,
 * vehicle number, address, birth date parts, online and work status, and coordinates.
 */
package com.support.volunteer

/**
 * Every parameter has a default, which gives a no-argument constructor; username defaults to a
 * single space, and latitudeVolun and longitudeVolun are text that callers must parse before using
 * them as numbers.
 */
class Con_VolunRegister(val username: String = " ",
                        val password: String = "",
                        val name: String = "",
                        val lastname: String = "",
                        val date: String = "",
                        val month: String = "",
                        val year: String = "",
                        val email: String = "",
                        val tel: String = "",
                        val carnumber: String = "",
                        val address: String = "",
                        val keyvolunteer: String = "", val status: String = "",
                        val province: String = "", val district: String = "",
                        val subdistrict: String = "", val status_online_offline: String = "", val work_status: String = "", val latitudeVolun: String = "", val longitudeVolun: String = ""
)
