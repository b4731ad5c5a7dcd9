/*
 * Lists role values, from ship posts such as CAPTAIN to town posts such as GOVERNOR.
 */
package app.people

enum class Role {
    CAPTAIN,
    QUARTERMASTER,
    NAVIGATOR,
    BOATSWAIN,
    MATE,
    GOVERNOR,
    GENERAL,
    COMMANDER,
    HOSTESS,
    BANKER,
    MERCHANT,
    HARBORMASTER
}
