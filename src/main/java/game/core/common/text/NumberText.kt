package game.core.common.text

import java.text.NumberFormat

/** The number as the screens show it, with the locale's digit grouping. */
fun Int.resourceString(): String = NumberFormat.getIntegerInstance().format(this.toLong())
