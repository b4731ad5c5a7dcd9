package game.render

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.selralix.Game

object Images {
    private val DEFAULT_CONFIG = Bitmap.Config.ARGB_8888
    
    private var cache: LruCache<Int, Bitmap>? = null
    private var displayDensity = 0f

    init {
        initCache()
    }

    private fun initCache() {
        val am = Game.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memClass = am.memoryClass
        val maxMemory = memClass * 1024 * 1024
        // The budget is one eighth of the memory class in bytes. For example, memClass 64 gives 8
        // MiB. sizeOf also counts bytes, so the units match.
        cache = BitmapLruCache(maxMemory / 8, maxMemory / 8)
    }

    private class BitmapLruCache(size: Int, maxSize: Int) :
            LruCache<Int, Bitmap>(maxSize) {
        override fun sizeOf(key: Int, value: Bitmap): Int {
            // Counts the pixel data in bytes, so the LRU limit is a byte budget rather than an
            // entry count.
            return value.rowBytes * value.height
        }
    }

    private fun getResourceId(id: String) =
            Game.instance.resources.getIdentifier(id, "drawable", Game.instance.packageName)

    fun loadDrawable(id: String) = loadBitmap(getResourceId(id), DEFAULT_CONFIG)

    /**
     * Load a drawable for the given key, using the specific config
     *
     * @param key    The name with which to retrieve the Drawable
     * @param config The Bitmap Config to use
     *
     * @return The Bitmap associated with the image name
     */
    fun loadDrawable(key: String, config: Bitmap.Config) = loadBitmap(getResourceId(key), config)

    /**
     * @return The default system display density
     */
    val density: Float get() {
        // A value below 0.1 counts as unset; the display density is then read on every call.
        if (displayDensity < 0.1f) {
            return Game.instance.resources.displayMetrics.density
        }
        return displayDensity
    }

    /**
     * Decodes only the bounds of the given drawable resource
     *
     * @param resId The id with which to retrieve the Drawable
     * @return The options holding the image's dimensions
     */
    fun decodeBounds(resId: Int): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        // Only outWidth and outHeight are filled; no pixels are allocated, and decodeResource
        // returns null.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(Game.instance.resources, resId, options)
        return options
    }

    /**
     * Load a bitmap for the given id and store in cache
     *
     * @param resId  The id with which to retrieve the Drawable
     * @param config The Bitmap Config to use
     * @return The Bitmap associated with the image name
     */
    fun loadBitmap(resId: Int, config: Bitmap.Config = DEFAULT_CONFIG): Bitmap {
        if (cache == null) { initCache() }
        // Keyed by resource id only, so a bitmap cached under one config is returned for any later
        // config.
        var bmp = cache!![resId]
        if (bmp != null) return bmp

        // getIdentifier gives 0 for an unknown name, so decoding is skipped.
        if (resId != 0) {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = config
            bmp = BitmapFactory.decodeResource(Game.instance.resources, resId, options)
        }
        if (bmp == null) {
            // The 1x1 placeholder is not cached, so a missing resource is looked up again on every
            // call.
            bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        } else {
            cache!!.put(resId, bmp)
        }
        return bmp
    }

    /**
     * Decode and sample down a bitmap from resources to the requested width and height.
     *
     * @param resId     The id of the bitmap to decode
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @param config    The Bitmap Config to use
     * @return A bitmap sampled down from the original with the same aspect ratio and dimensions
     * that are equal to or greater than the requested width and height
     */
    fun decodeSampled(resId: Int, reqWidth: Int, reqHeight: Int, config: Bitmap.Config = DEFAULT_CONFIG): Bitmap {
        // A missing resource or a zero requested size yields a 1x1 placeholder instead of
        // decoding.
        if (resId == 0 || reqWidth == 0 || reqHeight == 0) {
            return Bitmap.createBitmap(1, 1, config)
        }

        val res = Game.instance.resources

        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(res, resId, options) ?: Bitmap.createBitmap(1, 1, config)
    }

    /**
     * Calculate the sample size to be used when a large set of resources is loaded
     *
     * @param options   The Bitmap options
     * @param reqWidth  The requested width of the bitmap
     * @param reqHeight The requested height of the bitmap
     * @return The sample size to be used (a power of 2)
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Doubles while both halves still meet the request. For example, a 1000x800 image with a
        // 200x200 request gives 2, then 4, then stops because 125 < 200. The result is 4, giving
        // 250x200.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    // Caller names for the members above
    val defaultOptions: Bitmap.Config get() = DEFAULT_CONFIG
    fun bitmap(resId: Int): Bitmap = loadBitmap(resId)
    fun getBitmap(resId: Int): Bitmap = loadBitmap(resId)
    fun getImage(resId: Int): Bitmap = loadBitmap(resId)
    fun getThumbnail(key: String): Bitmap = loadDrawable(key)
    fun loadBitmapByName(key: String, config: Bitmap.Config): Bitmap = loadDrawable(key, config)
    fun getIconRes(key: String): Int = getResourceId(key)
    fun getBitmapOptions(resId: Int): BitmapFactory.Options = decodeBounds(resId)
    fun density(): Float = density
    fun scale(): Float = density
    fun pixelScale(): Float = density

    /** The display's font scale, the size in pixels of one scaled text unit. */
    fun getSize(): Float = Game.instance.resources.displayMetrics.scaledDensity

    /** The drawable scaled to exactly the given width and height in pixels. */
    fun loadScaledBitmap(resId: Int, width: Int, height: Int): Bitmap =
            Bitmap.createScaledBitmap(decodeSampled(resId, width, height), width, height, true)

    fun getScaledBitmap(resId: Int, width: Int, height: Int): Bitmap = loadScaledBitmap(resId, width, height)
}
