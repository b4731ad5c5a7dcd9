/*
 * Notice type built from an empire and an optional message.
 */
package app.empire

internal class EmpireNotice(empire: Empire, msg: String?)
