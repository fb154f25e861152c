/*
 * Hosts a bottom-navigation screen driven by a Navigation controller. Tab taps go through
 * onItemSelected, which reuses an existing back-stack entry before navigating anew. Each
 * destination change then shows or hides the bottom bar and records in backToHome whether Back
 * should leave for the launcher. At startup a service tip appears, and its two buttons either
 * close the activity or ask for storage permissions.
 */
package com.hello.edll

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.github.zackratos.ultimatebar.UltimateBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hello.edll.extension.hide
import com.hello.edll.extension.requestPermission
import com.hello.edll.extension.show
import com.xiuz.lib_servicetip.showServiceTip

class MainActivity : AppCompatActivity() {

    private val navController by lazy { Navigation.findNavController(this, R.id.nav_host_fragment) }
    /**
     * True while a top-level tab is shown; onBackPressed reads it to send the user to the home
     * screen instead of popping the back stack.
     */
    private var backToHome = true

    private val onItemSelected: (MenuItem) -> Boolean = {
        if (it.isChecked) {
            true
        } else {
            // Popping back to the tapped tab keeps its existing entry; only when that tab is not
            // on the back stack does it navigate there afresh.
            navController.popBackStack(it.itemId, false) || NavigationUI.onNavDestinationSelected(it, navController)
        }
    }

    private val onDestinationChange: (NavController, NavDestination, Bundle?) -> Unit = { _, dest, _ ->
        when (dest.id) {
            // These detail destinations hide the bottom bar and let Back pop normally; any other
            // destination shows the bar and makes Back go home.
            R.id.navigation_collect, R.id.navigation_pdf, R.id.navigation_myexcel,
            R.id.navigation_webview, R.id.navigation_jinxuan, R.id.navigation_zhiye,
            R.id.navigation_more_lesson, R.id.navigation_article, R.id.navigation_moban_more -> {
                backToHome = false
                UltimateBar.with(this)
                    .statusDark(true)
                    .create()
                    .immersionBar()
                findViewById<BottomNavigationView>(R.id.nav_view).hide()
            }
            else -> {
                backToHome = true
                UltimateBar.with(this)
                    .statusDark(true)
                    .create()
                    .immersionBar()
                findViewById<BottomNavigationView>(R.id.nav_view).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.nav_view), navController)
        navController.addOnDestinationChangedListener(onDestinationChange)
        // Set after setupWithNavController so this listener replaces the default selection
        // handling that call installed.
        findViewById<BottomNavigationView>(R.id.nav_view).setOnNavigationItemSelectedListener(onItemSelected)
        val appName = getString(R.string.app_name)
        val companyName = getString(R.string.company_name)
        showServiceTip(this, appName, companyName, onAgreeRight = {
            finish()
        }, onAgreeLeft = {
            requestPermission(arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        })
    }

    override fun onBackPressed() {
        if (backToHome) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        } else {
            super.onBackPressed()
        }
    }
}
