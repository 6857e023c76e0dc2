/*
 * Turns a hyphen-separated year-month-day string into an age in whole years against the device's
 * current date; null or fewer than three parts gives 0.
 */
package com.ixnera.utils.ageConverter

import java.util.Calendar

object AgeConvter {

    fun convertDateToAge(dateOfBirth: String?): Int {
        var age = 0
        if (dateOfBirth != null) {
            val dobList = dateOfBirth?.split("-")
            if(dobList!=null && dobList.isNotEmpty() && dobList.size>2){
                age = getAge(dobList[0].toInt(),dobList[1].toInt(),dobList[2].toInt())
            }
        }
       return age
    }

    fun getAge(year: Int, month: Int, date: Int): Int {
        val today = Calendar.getInstance()

        val curYear = today.get(Calendar.YEAR)
        val dobYear = year

        // Calendar months count from zero, so adding one matches the 1-based month parsed from the
        // string.
        val curMonth = today.get(Calendar.MONTH) + 1
        val dobMonth = month

        val curDay = today.get(Calendar.DAY_OF_MONTH)
        val dobDay = date

        var age = curYear - dobYear

        // A birthday not yet reached this year takes one off, e.g. current month 3 against birth
        // month 5.
        if (curMonth < dobMonth) {
            age--
        } else if (curMonth == dobMonth && curDay < dobDay) {
            age--
        }
          return age
    }
}
