/*
 * How often something repeats: never, yearly, monthly, weekly or daily.
 */
package app.game

enum class Recurrence {
    NONE,
    YEARLY,
    MONTHLY,
    WEEKLY,
    DAILY
}
