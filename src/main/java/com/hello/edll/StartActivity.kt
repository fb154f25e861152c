/*
 * Forwards straight to MainActivity and finishes itself, so it never stays on the back stack and
 * shows no layout of its own.
 */
package com.hello.edll

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class StartActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initial()
    }

    private fun initial() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
