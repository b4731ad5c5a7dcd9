/*
 * Builds a character portrait by stacking drawable layers chosen from a person's appearance.
 * renderPerson uses the stored appearance, or computes one from the current world, and turns the
 * wear code into a hat id and a clothes id for renderLayers. renderLayers finds each layer's
 * drawable by a name built from characters of the body type, scales each layer to the requested
 * size and paints them in a fixed order onto one bitmap. renderPersonHalf renders at double size
 * and crops from that. Bad sizes, a null appearance or an unknown body drawable give the blank
 * drawable.
 */
package app.item

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import game.render.Images
import game.world.World
import com.selralix.Game
import timber.log.Timber
import java.util.Locale
import com.selralix.pirates2.R

/**
 * Renders character portraits from layered drawables.
 */
object CharacterRenderer {
    /**
     * Renders the [person]'s portrait at [width] x [height], dressed according to [wear].
     */
    fun renderPerson(
        person: Person,
        width: Int,
        height: Int,
        mood: Mood = Mood.NEUTRAL,
        wear: String = "DEFAULT"
    ): Bitmap {
        // A zero or negative size returns the blank drawable before any appearance is computed.
        if (width <= 0 || height <= 0) {
            return Images.loadBitmap(R.drawable.ic_blank)
        }
        // Game.world must be a World, or the cast throws.
        val appearance = person.appearance ?: person.getCharmResult(Game.world as World)
        return renderLayers(
            appearance,
            appearance.formatHead(person, wear),
            appearance.formatBody(person, wear),
            mood,
            width,
            height
        )
    }

    /**
     * Stacks the drawables of the [appearance], the hat [hatId] and the clothes [clothesId] into one image.
     * An empty [clothesId] falls back to the default shirt.
     */
    fun renderLayers(appearance: Appearance?, hatId: String, clothesId: String, mood: Mood, width: Int, height: Int): Bitmap {
        if (width <= 0 || height <= 0) {
            return Images.loadBitmap(R.drawable.ic_blank)
        }
        if (appearance == null) {
            return Images.loadBitmap(R.drawable.ic_blank)
        }
        val g = Game.instance
        val resources = g.resources
        val body = appearance.bodyType
        // The layer names use single characters of bodyType, so it needs at least three. For a
        // body type "abc", the skin is cr_abc, hair and beard use cr_abx_, eyes and mouth use
        // cr_axc_, the nose uses cr_abc_ and the hat uses cr_axx_ht_.
        val skin = resources.getIdentifier("cr_" + body, "drawable", g.packageName)
        // Render Hair
        val hair = resources.getIdentifier(
            "cr_" + body[0] + body[1] + "x" + "_" + appearance.hair,
            "drawable",
            g.packageName
        )
        // Render Eyes
        val eyes = resources.getIdentifier(
            "cr_" + body[0] + "x" + body[2] + "_" + appearance.eyes,
            "drawable",
            g.packageName
        )
        // Render Nose
        val nose = resources.getIdentifier(
            "cr_" + body + "_" + appearance.nose,
            "drawable",
            g.packageName
        )
        // Render Mouth
        val mouth = resources.getIdentifier(
            "cr_" + body[0] + "x" + body[2] + "_" + appearance.mouth,
            "drawable",
            g.packageName
        )
        // Render facial hair
        val beard = if (appearance.facialHair.isEmpty()) {
            // getIdentifier gives 0 for a name it cannot find, so 0 marks the layer as absent. An
            // absent beard is then skipped without logging.
            0
        } else {
            resources.getIdentifier(
                "cr_" + body[0] + body[1] + "x" + "_" + appearance.facialHair,
                "drawable",
                g.packageName
            )
        }
        // Render hat
        val gear = if (hatId.isEmpty()) {
            0
        } else {
            resources.getIdentifier(
                "cr_" + body[0] + "x" + "x" + "_ht_" + hatId.lowercase(Locale.US),
                "drawable",
                g.packageName
            )
        }
        // Render Clothes
        val clothes = if (clothesId.isEmpty()) {
            // An empty clothes id still draws a layer, the shirt00 clothes for the body's first
            // two characters.
            resources.getIdentifier(
                "cr_" + body[0] + body[1] + "x" + "_cl_shirt00",
                "drawable",
                g.packageName
            )
        } else {
            resources.getIdentifier(
                "cr_" + body[0] + body[1] + "x" + "_cl_" + clothesId.lowercase(Locale.US),
                "drawable",
                g.packageName
            )
        }
        // Create the image
        @Suppress("UnsafeResourceId")
        if (skin <= 0) {
            Timber.d("Could not identify cr_$body")
            return Images.loadBitmap(R.drawable.ic_blank)
        }
        val bg = Images.loadScaledBitmap(skin, width, height)
        // The canvas takes the scaled skin's size, and every later layer is drawn at its top-left
        // corner with an identity matrix.
        val character = Bitmap.createBitmap(bg.width, bg.height, Bitmap.Config.ARGB_8888)
        val can = Canvas(character)
        can.drawBitmap(bg, Matrix(), null)
        // The drawing order sets the stacking: eyes, hair, clothes, hat, nose, mouth and facial
        // hair each cover what came before.
        if (eyes > 0) {
            val o = Images.loadScaledBitmap(eyes, width, height)
            can.drawBitmap(o, Matrix(), null)
        } else {
            Timber.d("Could not identify cr_" + body[0] + "x" + body[2] + "_" + appearance.eyes)
        }
        if (hair > 0) {
            val h = Images.loadScaledBitmap(hair, width, height)
            can.drawBitmap(h, Matrix(), null)
        } else {
            Timber.d("Could not identify cr_$body" + "_" + appearance.hair)
        }
        if (clothes > 0) {
            val cl = Images.loadScaledBitmap(clothes, width, height)
            can.drawBitmap(cl, Matrix(), null)
        } else {
            Timber.d("Could not identify cr_" + body[0] + body[1] + "x" + "_cl_" + clothesId)
        }
        if (gear > 0) {
            val c = Images.loadScaledBitmap(gear, width, height)
            can.drawBitmap(c, Matrix(), null)
        } else if (hatId.isNotEmpty()) {
            Timber.d("Could not identify cr_" + body[0] + "x" + "x" + "_ht_" + hatId)
        }
        if (nose > 0) {
            val no = Images.loadScaledBitmap(nose, width, height)
            can.drawBitmap(no, Matrix(), null)
        } else {
            Timber.d("Could not identify cr_" + body + "_" + appearance.nose)
        }
        if (mouth > 0) {
            val mo = Images.loadScaledBitmap(mouth, width, height)
            can.drawBitmap(mo, Matrix(), null)
        } else {
            Timber.d("Could not identify cr_" + body[0] + "x" + body[2] + "_" + appearance.mouth)
        }
        if (beard > 0) {
            val fore = Images.loadScaledBitmap(beard, width, height)
            can.drawBitmap(fore, Matrix(), null)
        } else if (appearance.facialHair.isNotEmpty()) {
            Timber.d("Could not identify cr_" + body[0] + "x" + body[2] + "_" + appearance.facialHair)
        }
        return character
    }

    /**
     * Renders a [width] x [height] close-up of the [person]'s portrait, cropped from a render at twice that size.
     */
    fun renderPersonHalf(
        person: Person,
        width: Int,
        height: Int,
        mood: Mood = Mood.NEUTRAL
    ): Bitmap {
        if (width <= 0 || height <= 0) {
            return Images.loadBitmap(R.drawable.ic_blank)
        }
        val full = renderPerson(person, width * 2, height * 2, mood)
        // If the full render comes back at 200 x 240 for a request of 100 x 120, the crop starts
        // at x 50 and y 15 and takes 100 x 120. That is a horizontally centred window near the
        // top. The offsets plus the halves never pass the full size.
        return Bitmap.createBitmap(full, (full.width / 4), (full.height / 16), full.width / 2, full.height / 2)
    }
}
