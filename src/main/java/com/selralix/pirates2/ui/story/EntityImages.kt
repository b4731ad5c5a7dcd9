package com.selralix.pirates2.ui.story

import android.graphics.Bitmap
import app.item.Person
import campaign.party.Party
import game.core.Entity

/**
 * The picture of a story's object, drawn over the story image ("drawable|entityId"): a person's
 * portrait, a party's icon; other objects have none and give a clear picture.
 */
fun Entity.makeImage(width: Int, height: Int): Bitmap = when (this) {
    is Person -> makePortrait(width, height)
    is Party -> Bitmap.createScaledBitmap(iconBitmap, width, height, true)
    else -> Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
}
