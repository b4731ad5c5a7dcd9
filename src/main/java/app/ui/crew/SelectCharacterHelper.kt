/*
 * Backs the character selection dialog: it holds the Person list a RecyclerView adapter shows,
 * plus click listeners that every row shares. At bind time each row stores its Person in a view's
 * tag, or a text in contentDescription, and the shared listeners read it back on click. Tapping
 * the portrait toasts the person's cached phrase for the current game time. Tapping the rank,
 * attitude or trait icons toasts their description. Select uses the SelectionListener to make the
 * person captain of the ship and then dismisses the dialog.
 */
package app.ui.crew

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.game.GameData
import app.game.HudPanel
import app.item.CharacterRenderer
import app.item.CrewGroup
import app.item.Person
import app.people.Role
import app.ship.Ship
import com.selralix.Game
import com.selralix.pirates2.R
import game.render.Images
import game.world.World
import game.world.text.ResourceStrings
import androidx.databinding.ObservableField
import app.util.GameLocator

/**
 * Helper class for selecting a character.
 */
class SelectCharacterHelper(
    val fragment: SelectCharacterDialog
) {

  val nameList = ObservableField<String>()
  val crewList = ObservableField<String>()

  /**
   * The adapter reads this list directly for its count and rows, so a change shows only after the
   * adapter is notified.
   */
  val persons : ArrayList<Person> = ArrayList()

  /**
   * When this is null, a select click dismisses the dialog and changes nothing.
   */
  var selectionListener : SelectionListener? = null

  val descriptionListener = DescriptionClickListener()
  val selectListener = SelectClickListener()
  val speakListener = SpeakClickListener()

  inner class SpeakClickListener : View.OnClickListener {
    override fun onClick(v: View) {
      val p = v.tag as Person
      // Phrases are cached under the current game time as a string. For example, if GAME_NOW is
      // 42, the entry under "42" is shown. A missing cache or key falls back to the no-words text.
      val key = HudPanel.GAME_NOW.toString()
      val p1 = p.cache
      val momentPhrase = if (p1 == null) {
        ResourceStrings.getString(R.string.adv_txt_no_words)
      } else if (p1.containsKey(key)) {
        p1[key]!!
      } else {
        ResourceStrings.getString(R.string.adv_txt_no_words)
      }
      Toast.makeText(fragment.activity, momentPhrase, Toast.LENGTH_LONG).show()
    }
  }

  inner class SelectClickListener : View.OnClickListener {
    override fun onClick(v: View) {
      selectionListener?.run {
        val person = v.tag as Person
        // Finds the first group whose officers contain the person. If there is none, group stays
        // null and the captain rating below falls back to 0.
        var group : CrewGroup? = null
        for (g in crew.groups) {
          if (g.officers.contains(person)) {
            group = g
            break
          }
        }
        crew.select(person)
        val ship = shipFragment.viewModel.ship.value as Ship
        // Inserted at index 0, before the appointment, so the new captain heads the member list.
        ship.members.add(0, person)
        ship.setAppointment(person, Role.CAPTAIN, group?.rating(GameLocator.gameData() as GameData) ?: 0, appointList)
        // The changed ship is pushed back into the view model before the images are redrawn.
        shipFragment.viewModel.update(ship)
        shipFragment.updateImages()
      }
      // Runs whether or not a selection listener was set.
      fragment.dismiss()
    }
  }

  inner class DescriptionClickListener : View.OnClickListener {
    override fun onClick(v: View) {
      // Shows the contentDescription that onBindViewHolder set on the rank, attitude or trait
      // icon.
      Toast.makeText(fragment.activity, v.contentDescription, Toast.LENGTH_LONG).show()
    }
  }

  val adapter = PersonAdapter()

  inner class PersonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Listeners are attached once per holder. The per-row data reaches them only through the tags
    // and descriptions set at bind time.
    inner class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      val pixView  : ImageView = itemView.findViewById(R.id.PersonPix)
      val titleView  : ImageView = itemView.findViewById(R.id.PersonTitle)
      val attitudeView : ImageView = itemView.findViewById(R.id.PersonAttitude)
      val nameView  : TextView = itemView.findViewById(R.id.PersonName)
      val descriptionView  : TextView = itemView.findViewById(R.id.PersonDescription)
      val selectButton: ImageButton = itemView.findViewById(R.id.PersonSelectBtn)
      val iconsLayout: LinearLayout = itemView.findViewById(R.id.PersonIcons)

      init {
        pixView.setOnClickListener(speakListener)

        titleView.setOnClickListener(descriptionListener)
        attitudeView.setOnClickListener(descriptionListener)
        selectButton.setOnClickListener(selectListener)
      }
    }

    override fun getItemCount(): Int {
      return persons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // This cast holds because onCreateViewHolder creates only PersonViewHolder.
      holder as PersonViewHolder
      // Relation tier and attitude are measured against the world's first character.
      val world = Game.world as World
      val pc = world.firstCharacter
      // This Person is tagged onto the select button and the portrait so the shared listeners can
      // recover it. Its half portrait is rendered 80 dp square, e.g. 160×160 px at density 2.0.
      val p = persons[position]

      // setRef
      holder.selectButton.tag = p

      // pixView
      holder.pixView.setImageBitmap(
          CharacterRenderer.renderPersonHalf(
              p, (Images.density() * 80f).toInt(), (Images.density() * 80f).toInt(), p.getRelationTier(pc)))
      holder.pixView.tag = p

      holder.nameView.text = p.name
      holder.descriptionView.text = p.description

      val rankIcon = p.topRank
      holder.titleView.setImageBitmap(rankIcon.getIcon())
      holder.titleView.contentDescription = rankIcon.description
      val opinionIcon = p.getRelationObject(pc)
      holder.attitudeView.setImageBitmap(opinionIcon.icon)
      holder.attitudeView.contentDescription = opinionIcon.describe(pc)

      // Icons Layout
      val context = fragment.context!!
      // Rows are recycled, so the previous row's trait icons are removed before new ones are
      // added.
      holder.iconsLayout.removeAllViews()
      // A single params object is shared by all icons in the row.
      val lparams = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT)
      for (trait in p.traitsWithoutPersonality) {
        // Only traits whose TYPE property is PERSONALITY get an icon.
        if (trait.hasProperty("TYPE", "PERSONALITY")) {
          val icon = ImageView(context)
          icon.layoutParams = lparams
          icon.setImageBitmap(trait.getIcon())
          icon.contentDescription = trait.description
          holder.iconsLayout.addView(icon)
        }
      }
      // After the loop, the description listener is attached to every child in the layout.
      for (i in 0 until holder.iconsLayout.childCount) holder.iconsLayout.getChildAt(i)
          .setOnClickListener(descriptionListener)
      holder.iconsLayout.invalidate()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // The parent is passed for layout params but not attached to, because RecyclerView adds the
      // view itself.
      val itemView: View = LayoutInflater.from(parent.context).inflate(
              R.layout.item_creature_info, parent, false)
      return PersonViewHolder(itemView)
    }
  }
}
