/*
 * Holds a region read by Jackson; only id and name are kept, while description, natives and
 * faction are accepted and then dropped.
 */
package app.location

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class Region @JsonCreator internal constructor(
	@JsonProperty("id") id: String?,
	@JsonProperty("name") name: String?,
	@JsonProperty("description") desc: String?,
	@JsonProperty("natives") natives: String?,
	@JsonProperty("faction") faction: String?)
{

	val id: String?
	val name: String?

	init
	{
		this.id = id
		this.name = name
	}

}
