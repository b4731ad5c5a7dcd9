package app.empire

/**
 * An empire's capital: the id of the location its data names as the seat of its power, or null
 * for an empire without one.
 */
class EmpireCapital(val empire: Empire, val capital: String?)
