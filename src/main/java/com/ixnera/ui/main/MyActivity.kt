/*
 * Hosts the main screen: it loads MainFragment into the container on creation, calls stopMusic on
 * every resume, and finishes itself instead of popping when the back stack holds exactly one
 * entry.
 */
package com.ixnera.ui.main

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.ixnera.R
import com.ixnera.utils.replaceFragmentWithNoBack
import com.ixnera.utils.stopMusic

class MyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my)
        replaceFragmentWithNoBack(supportFragmentManager,MainFragment(),"main")
    }

    override fun onResume() {
        super.onResume()
        stopMusic()
    }

    override fun onBackPressed() {
        Log.d("backStackCount",supportFragmentManager.backStackEntryCount.toString())
        if (supportFragmentManager.backStackEntryCount == 1)
            finish()
        else
            super.onBackPressed()
    }
}
