package com.selralix.pirates2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The single activity: it hosts the navigation graph of the game's screens.
 */
class GameViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_view)
    }
}
