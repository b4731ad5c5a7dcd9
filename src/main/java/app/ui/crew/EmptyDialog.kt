/*
 * Fragment type that adds no members to the base unit fragment.
 */
package app.ui.crew

import app.ui.base.BaseUnitFragment

class EmptyDialog : BaseUnitFragment()
