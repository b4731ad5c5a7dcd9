/*
 * Companion-held tile sizes and bounds, reassignable only inside this class.
 */
package app.hexmap

import android.graphics.Rect

abstract class HexConfig
{
  companion object
  {
    var tileWidth = 0
      private set
    var tileHeight = 0
      private set
    var tileRect = Rect()
      private set
  }
}
