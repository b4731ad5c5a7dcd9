/*
 * Hosts the navigation graph and serves its screens as a shared helper. It offers toasts, error
 * dialogs, the exit confirmation, local save loading and back handling. Preferences load before
 * the layout is inflated. Back goes to the current in-game screen's navigateUp, and exitGame pops
 * the stack back to the title screen. The Play Games and ad hooks report nobody signed in and no
 * ads.
 */
package com.selralix.pirates2

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import app.campaign.CampaignLoader
import app.ui.base.BaseUnitFragment
import app.campaign.GamePreferences
import com.fasterxml.jackson.core.JsonFactory
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.io.File

/**
 * The single activity: it hosts the navigation graph of the game's screens.
 */
class GameViewActivity : AppCompatActivity() {
    var loaded = false
    var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preferences are read before setContentView inflates the navigation host and its screens.
        GamePreferences.loadPreferences()
        setContentView(R.layout.activity_game_view)
    }

    /**
     * Play Games sign-in; its stand-in never signs anybody in, so the cloud saves stay closed.
     */
    fun isSignedIn(): Boolean = GoogleSignIn.getLastSignedInAccount(this) != null

    fun signIn() {
        // Only a message is shown; no sign-in flow starts.
        if (!isSignedIn()) showMessage(getString(R.string.load_txt_not_signedin))
    }

    fun signOut() {}

    /**
     * Play Games saved games: with nobody signed in there are none to show or keep.
     */
    fun showSavedGames() {}

    fun saveSnapshot(title: String?, bitmap: Bitmap?, description: String?, playerName: String?, data: ByteArray) {}

    /**
     * Reads a local save into a new current campaign.
     */
    fun loadSaveFile(file: File?) {
        // use closes the parser whether loadGame returns or throws, and a failure reaches the
        // caller.
        JsonFactory().createParser(file).use { CampaignLoader.loadGame(it) }
    }

    /**
     * Ads show nothing here (their stand-in loads none).
     */
    fun shouldShowAds(): Boolean = false

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun showError(message: String) {
        // The OK button only dismisses the dialog.
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show()
    }

    /**
     * Asks before leaving the running game for the title screen.
     */
    fun showExitDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.menu_txt_exit_certain)
            .setPositiveButton(R.string.common_yes) { _, _ -> exitGame() }
            .setNegativeButton(R.string.common_no, null)
            .show()
    }

    /**
     * Back on an in-game screen goes through that screen's navigateUp: the map asks before leaving
     * the game, a sea battle can't be left this way.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The nav host's primary navigation fragment is the screen currently shown.
        val screen = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
        // Screens that aren't BaseUnitFragments get the default back handling.
        if (screen is BaseUnitFragment) screen.navigateUp() else super.onBackPressed()
    }

    fun exitGame() {
        // Pops back to the title screen and keeps it. When the title isn't on the back stack,
        // popBackStack returns false and nothing changes.
        findNavController(R.id.nav_host_fragment).popBackStack(R.id.titleFragment, false)
    }
}
