package app.common

/**
 * Small text helpers.
 */
object StringTools {
    /** The text before the first [delimiter], or the whole text when it holds none. */
    fun firstPart(text: String, delimiter: String): String = text.substringBefore(delimiter)
}
