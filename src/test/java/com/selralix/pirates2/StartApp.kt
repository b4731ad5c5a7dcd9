/*
 * Starts the app through Screens under native graphics, draws the decor view into an ARGB_8888
 * bitmap and saves it as a PNG. It then prints the text of every shown, non-empty TextView,
 * depth-first.
 */
package com.selralix.pirates2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (build/start.sh): Robolectric starts the app as Android does, then this writes a PNG of the
 * screen to target/screen.png and prints the texts on it. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun show() {
        val screens = Screens()
        val root = screens.activity.window.decorView
        // NATIVE graphics mode makes drawing produce real pixels. The bitmap takes the root's
        // laid-out size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is resolved from the working directory, and PNG is lossless, so the quality
        // argument has no effect.
        File(System.getProperty("user.dir"), "../target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        printTexts(root)
    }

    private fun printTexts(v: View) {
        if (v.isShown && v is TextView && v.text.isNotEmpty()) println(v.text)
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i))
    }
}
