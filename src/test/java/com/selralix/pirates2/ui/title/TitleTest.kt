/*
 * Robolectric tests of the title screen. The first test taps each menu entry, checks that the
 * navigation controller lands on that entry's destination, and checks that Back returns to the
 * title fragment. It then checks that signing in fails with a toast and the sign-in button stays.
 * The second test stores a muted flag and a 0.5 volume before the activity starts, then checks the
 * title's two media players: silent while muted, and at exactly the stored volume once mute is
 * unticked in settings.
 */
package com.selralix.pirates2.ui.title

import android.content.Context
import android.media.MediaPlayer
import android.widget.CheckBox
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** Job 1 beyond StartTest (which checks the title opens): the menu, the sign-in button and the title music. */
@RunWith(RobolectricTestRunner::class)
class TitleTest {
    @Test fun menuOpensEachScreenAndBackReturns() {
        val s = Screens()
        // the installed version is shown
        assertTrue(s.shows(s.activity.packageManager.getPackageInfo(s.activity.packageName, 0).versionName!!))
        val menu = listOf(
            R.string.title_btn_settings to R.id.settingsFragment,
            R.string.title_btn_info to R.id.infoFragment,
            R.string.title_btn_load_game to R.id.loadGameFragment,
            R.string.title_btn_store to R.id.storeFragment,
            R.string.title_btn_new_game to R.id.newGameFragment,
        )
        for ((label, screen) in menu) {
            s.tap(label)
            assertEquals(screen, s.nav.currentDestination?.id)
            s.activity.onBackPressed()
            s.idle()
            assertEquals(R.id.titleFragment, s.nav.currentDestination?.id)
        }
        // Sign-in: the stand-in never signs in, so the player is told and the button still offers to sign in.
        s.tap(R.string.title_btn_sign_in)
        assertEquals(s.activity.getString(R.string.load_txt_not_signedin), ShadowToast.getTextOfLatestToast())
        s.view(R.string.title_btn_sign_in)
    }

    @Test fun titlePlaysMusicAndSoundAtTheStoredVolumeUnlessMuted() {
        val players = ArrayList<Pair<MediaPlayer, ShadowMediaPlayer>>()
        // Gives every data source a default MediaInfo. Without one, Robolectric's shadow player
        // rejects the data source, so the title's players could not be prepared or started.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Records each MediaPlayer with its shadow as it is created. The volume the app sets on
        // the player can then be read back from the shadow later in the test.
        ShadowMediaPlayer.setCreateListener { player, shadow -> players.add(player to shadow) }
        // Written before Screens() creates the activity. It uses commit, which writes
        // synchronously, so both values are in place when the title reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Pirates2", Context.MODE_PRIVATE).edit()
            .putBoolean("MUSIC_MUTED", true).putFloat("MUSIC_VOLUME", 0.5f).commit()
        val s = Screens()
        // music_intro and music_ambient_noise, both playing, silent while muted
        assertEquals(2, players.size)
        // Muted still means playing, but with the volume set to 0. Only the left channel is
        // checked at this point.
        assertTrue(players.all { it.first.isPlaying && it.second.leftVolume == 0f })
        // "Mute music" in the settings turns the title's music back on at the stored volume
        s.tap(R.string.title_btn_settings)
        assertTrue((s.view(R.string.settings_txt_mute_music) as CheckBox).isChecked)
        s.tap(R.string.settings_txt_mute_music)
        // After unticking mute, both channels of both players must equal the stored 0.5, not full
        // volume.
        assertTrue(players.all { it.second.leftVolume == 0.5f && it.second.rightVolume == 0.5f })
    }
}
