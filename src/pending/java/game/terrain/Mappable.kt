package game.terrain

/**
 * Marker for anything that can be placed on a map.
 */
interface Mappable
