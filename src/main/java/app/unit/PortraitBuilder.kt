/*
 * Builds a character portrait by stacking layered drawable resources named from a colon-separated
 * key, then keeps the middle half of the result and can mirror it. The layers are scaled through
 * Images and drawn onto a single ARGB_8888 canvas. A non-positive size, a key with fewer than two
 * fields or an unknown base resource gives the blank drawable instead.
 */
package app.unit

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.selralix.Game
import game.render.Images
import java.util.Locale
import timber.log.Timber
import com.selralix.pirates2.R

object PortraitBuilder {

    /**
     * The key's fields are base, hair, beard, face, eyes, hat, headgear and clothes, in that
     * order. With two or more fields, all eight are read, and the base needs at least three
     * characters. For example, with base "abc" the hair layer is cr_abx_<hair>, beard
     * cr_axc_<beard>, face cr_abc_<face>, eyes cr_axc_<eyes> and headgear cr_axx_ht_<headgear in
     * lower case>.
     */
    fun buildPortrait(key: String, requestedWidth: Int, requestedHeight: Int, flipped: Boolean): Bitmap {
        val drawable: Bitmap
        if (requestedWidth > 0 && requestedHeight > 0) {
            val params = @Suppress("SpellCheckingInspection") key.split(":")
            val b: Bitmap
            if (requestedWidth > 0 && requestedHeight > 0) {
                b = if (params.size < 2) {
                    Images.loadBitmap(R.drawable.ic_blank)
                } else {
                    val ctx: Application = Game.instance
                    val res = ctx.resources
                    val base = params[0]
                    // getIdentifier returns 0 for a name that has no drawable, so each missing
                    // layer is skipped below. An empty hat or headgear field is set to 0 without a
                    // lookup.
                    val idBase = res.getIdentifier("cr_$base", "drawable", ctx.packageName)
                    val idHair = res.getIdentifier("cr_" + base[0] + base[1] + "x" + "_" + params[1], "drawable", ctx.packageName)
                    val idBeard = res.getIdentifier("cr_" + base[0] + "x" + base[2] + "_" + params[2], "drawable", ctx.packageName)
                    val idFace = res.getIdentifier("cr_" + base + "_" + params[3], "drawable", ctx.packageName)
                    val idEyes = res.getIdentifier("cr_" + base[0] + "x" + base[2] + "_" + params[4], "drawable", ctx.packageName)
                    val idHat = if (params[5].isEmpty()) 0 else res.getIdentifier("cr_" + base[0] + base[1] + "x" + "_" + params[5], "drawable", ctx.packageName)
                    val idHeadgear = if (params[6].isEmpty()) 0 else res.getIdentifier("cr_" + base[0] + "x" + "x" + "_" + "ht" + "_" + params[6].lowercase(Locale.US), "drawable", ctx.packageName)
                    // An empty clothes field falls back to the base's cl_shirt00 layer, so clothes
                    // are drawn whenever that resource exists.
                    val idClothes = res.getIdentifier(if (params[7].isEmpty()) "cr_" + base[0] + base[1] + "x" + "_" + "cl_shirt00" else "cr_" + base[0] + base[1] + "x" + "_" + "cl" + "_" + params[7].lowercase(Locale.US), "drawable", ctx.packageName)
                    if (idBase <= 0) {
                        Timber.d("Could not identify cr_$base")
                        Images.loadBitmap(R.drawable.ic_blank)
                    } else {
                        val base2 = Images.loadScaledBitmap(idBase, requestedWidth, requestedHeight)
                        // The output takes the size of the scaled base. Every other layer is drawn
                        // at the top-left corner, so layers line up only when they scale to the
                        // same size.
                        val ret = Bitmap.createBitmap(base2.width, base2.height, Bitmap.Config.ARGB_8888)
                        val c = Canvas(ret)
                        // Layers are drawn over the base in a fixed order
                        c.drawBitmap(base2, 0f, 0f, null)
                        if (idBeard > 0)
                            c.drawBitmap(Images.loadScaledBitmap(idBeard, requestedWidth, requestedHeight), 0f, 0f, null)
                        if (idHair > 0)
                            c.drawBitmap(Images.loadScaledBitmap(idHair, requestedWidth, requestedHeight), 0f, 0f, null)
                        if (idClothes > 0)
                            c.drawBitmap(Images.loadScaledBitmap(idClothes, requestedWidth, requestedHeight), 0f, 0f, null)
                        if (idHeadgear > 0)
                            c.drawBitmap(Images.loadScaledBitmap(idHeadgear, requestedWidth, requestedHeight), 0f, 0f, null)
                        if (idFace > 0)
                            c.drawBitmap(Images.loadScaledBitmap(idFace, requestedWidth, requestedHeight), 0f, 0f, null)
                        if (idEyes > 0)
                            c.drawBitmap(Images.loadScaledBitmap(idEyes, requestedWidth, requestedHeight), 0f, 0f, null)
                        if (idHat > 0)
                            c.drawBitmap(Images.loadScaledBitmap(idHat, requestedWidth, requestedHeight), 0f, 0f, null)
                        ret
                    }
                }
            } else {
                b = Images.loadBitmap(R.drawable.ic_blank)
            }

            // Keep the middle half of the composed image
            var cropped = Bitmap.createBitmap(b, b.width / 4, 0, b.width / 2, b.height)
            // The crop starts at width/4 and spans width/2 pixels, so a 200-pixel-wide image keeps
            // x from 50 to 149. b is not read afterwards, so it is recycled here.
            b.recycle()

            if (flipped) {
                val flip = Matrix()
                // Scaling x by -1 about the horizontal centre swaps left and right. The y scale is
                // 1, so the pivot's y value has no effect.
                flip.postScale(-1f, 1f, cropped.width / 2f, cropped.width / 2f)
                cropped = Bitmap.createBitmap(cropped, 0, 0, cropped.width, cropped.height, flip, true)
            }

            drawable = cropped
        } else {
            drawable = Images.loadBitmap(R.drawable.ic_blank)
        }
        return drawable
    }


}
