/*
 * Base event carrying its id, text and file, active from creation.
 */
package events

abstract class Event(val id: String, val text: String, condition: String, val file: String) {

    var active = true

}
