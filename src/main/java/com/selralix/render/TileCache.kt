/*
 * Paints a large image into the viewport's buffer by decoding square regions with a
 * BitmapRegionDecoder and caching the bitmaps. load must come first, because it swaps the decoder,
 * empties the cache and sets the size the view is held to. Until then, draw does nothing. Each
 * render picks a decode sample from the viewport scale, walks the tiles that overlap
 * viewport.bounds, decodes any tile not yet cached and draws it scaled into screen pixels. After
 * onDestroy, draw again does nothing until the next load.
 */
package com.selralix.render

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.LruCache
import game.render.Viewport
import java.io.IOException
import java.io.InputStream

/**
 * Draws a large background image (the world map, game_map) into the viewport buffer. The image
 * is decoded in square tiles of TILE_PIXELS, at 1/sampleSize of its resolution, or a coarser
 * power of two when the view is zoomed out, in the given bitmap config. Decoded tiles stay in an
 * LruCache of cacheSize megabytes. The view starts at initialScale map pixels per screen pixel.
 */
open class TileCache(
    private val config: Bitmap.Config,
    private val sampleSize: Int,
    cacheSize: Int,
    initialScale: Float
) : Viewport() {

    private var decoder: BitmapRegionDecoder? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * The limit is in bytes because sizeOf returns each bitmap's byteCount. For example, cacheSize
     * 16 gives 16,777,216 bytes, which holds 64 ARGB_8888 tiles of 256 by 256 at 262,144 bytes
     * each.
     */
    private val tiles = object : LruCache<String, Bitmap>(cacheSize * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    /**
     * The draw surface: scale, bounds (fillOrigin, fillSize) and the buffer bitmap.
     */
    internal val surface: Viewport.DrawSurface
        get() = viewport

    init {
        viewport.scale = initialScale
    }

    /**
     * Reads the background image; its size becomes the limit the view is kept within.
     */
    @Throws(IOException::class)
    fun load(input: InputStream) {
        @Suppress("DEPRECATION")
        val d = BitmapRegionDecoder.newInstance(input, false) ?: throw IOException("Cannot decode the map image")
        decoder?.recycle()
        decoder = d
        // Tile keys carry nothing that identifies the image, so the previous image's tiles must go
        // or they would be drawn for the new one.
        tiles.evictAll()
        size.set(d.width, d.height)
    }

    /**
     * Draws the visible part of the background into the buffer. Nothing is drawn before load or
     * while there is no buffer.
     */
    open fun draw() {
        val d = decoder ?: return
        val buffer = viewport.getBuffer() ?: return
        val canvas = Canvas(buffer)
        canvas.drawColor(Color.BLACK)
        val bounds = Rect(viewport.bounds)
        val scale = viewport.scale
        var sample = sampleSize
        // The sample doubles while it stays at or below the scale. For example, sampleSize 1 at
        // scale 3.0 becomes 2, and at scale 0.5 it stays 1.
        while (sample * 2 <= scale) {
            sample *= 2
        }
        val step = TILE_PIXELS * sample
        val src = Rect()
        val dst = Rect()
        // Negative bounds are clamped to tile 0, and right and bottom are exclusive. With step
        // 512, bounds.left -100 and right 700 give tiles 0 and 1. Tiles past the image edge are
        // skipped because tile returns null for them.
        for (tx in Math.max(bounds.left, 0) / step..Math.max(bounds.right - 1, 0) / step) {
            for (ty in Math.max(bounds.top, 0) / step..Math.max(bounds.bottom - 1, 0) / step) {
                val tile = tile(d, tx, ty, sample) ?: continue
                val left = tx * step
                val top = ty * step
                src.set(0, 0, tile.width, tile.height)
                // Map pixels become screen pixels by subtracting the bounds origin and dividing by
                // scale. tile.width times sample gives the map width back, so narrower edge tiles
                // stop at the image edge. For example, left 512, bounds.left 400 and scale 2 give
                // x 56.
                dst.set(
                    ((left - bounds.left) / scale).toInt(),
                    ((top - bounds.top) / scale).toInt(),
                    ((left + tile.width * sample - bounds.left) / scale).toInt(),
                    ((top + tile.height * sample - bounds.top) / scale).toInt()
                )
                canvas.drawBitmap(tile, src, dst, paint)
            }
        }
    }

    private fun tile(d: BitmapRegionDecoder, tx: Int, ty: Int, sample: Int): Bitmap? {
        val key = "$sample/$tx/$ty"
        tiles.get(key)?.let { return it }
        val step = TILE_PIXELS * sample
        // The region is clipped to the image, so edge regions are smaller than step, and a region
        // that starts at or past the edge is empty.
        val region = Rect(tx * step, ty * step, Math.min((tx + 1) * step, d.width), Math.min((ty + 1) * step, d.height))
        if (region.isEmpty) {
            return null
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        options.inPreferredConfig = config
        val bitmap = d.decodeRegion(region, options) ?: return null
        tiles.put(key, bitmap)
        return bitmap
    }

    override fun onStart() {}

    override fun onRender() {
        draw()
    }

    override fun onStop() {}

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroy() {
        tiles.evictAll()
        decoder?.recycle()
        decoder = null
    }

    override fun onTouch() {}

    companion object {
        const val TILE_PIXELS = 256
    }
}
