/*
 * Exposes GovernmentHallLocation's fully qualified JVM class name as a constant.
 */
package app.location

object LocationConstants {
    val governmentHallClassName: String = GovernmentHallLocation::class.java.name
}
