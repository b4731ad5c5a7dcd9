/*
 * Keeps one looping MediaPlayer per raw resource id, created on the first play and kept
 * afterwards. setVolume and setMuted store their setting and reapply it to every player made so
 * far. play applies it before starting a track.
 */
package com.selralix.media

import android.media.MediaPlayer
import com.selralix.Game

/**
 * Plays the game's looping tracks from R.raw, each at most once at a time, at one volume for all.
 */
object MusicPlayer {
    private val players = HashMap<Int, MediaPlayer>()
    private var volume = 1f
    private var muted = false

    /**
     * Starts the track unless it is playing; a track that can't be read stays silent.
     */
    fun play(rawId: Int) {
        // MediaPlayer.create returns null when the track can't be prepared. Nothing is stored
        // then, so a later play tries again.
        val player = players[rawId] ?: MediaPlayer.create(Game.instance, rawId)?.also {
            it.isLooping = true
            players[rawId] = it
        } ?: return
        applyVolume(player)
        // A track that is already playing keeps its position instead of restarting.
        if (!player.isPlaying) player.start()
    }

    fun setVolume(value: Float) {
        volume = value
        players.values.forEach { applyVolume(it) }
    }

    fun setMuted(value: Boolean) {
        muted = value
        players.values.forEach { applyVolume(it) }
    }

    private fun applyVolume(player: MediaPlayer) {
        // Muting leaves the stored volume alone, so unmuting brings it back.
        val v = if (muted) 0f else volume
        player.setVolume(v, v)
    }
}
