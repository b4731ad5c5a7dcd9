/*
 * Handles taps on social map portraits: a Person tag becomes the selected creature, and the
 * fragment then redraws.
 */
package app.ui.status

import android.view.View
import app.item.Person
import com.selralix.pirates2.ui.creature.SocialFragment

/**
 * A tap on a portrait of the social map selects the creature held in the portrait's tag and
 * redraws the screen with it in the person panel.
 */
class SocialClickListener(private val fragment: SocialFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Views whose tag is not a Person, including a null tag, are ignored.
        val person = v.tag as? Person ?: return
        fragment.viewModel.getSelectedCreature().value = person
        fragment.updateImages()
    }
}
