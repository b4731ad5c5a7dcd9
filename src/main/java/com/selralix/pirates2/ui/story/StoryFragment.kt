/*
 * Shows the current campaign story as a scrollable list of text lines and tappable options, with
 * an optional scene picture and a row of portraits of the other people in the scene. Each render
 * is done by updateImages, which reads GameLocator.campaign().story, rebuilds the views and
 * records talkIndex and otherPeople. Option taps, portrait taps, the Back action and the number
 * picker all go through chooseIndex. That method advances the story, renders it again, follows any
 * pending screen redirect and leaves the fragment once no options remain.
 */
package com.selralix.pirates2.ui.story

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.campaign.Campaign
import app.ui.binding.StoryFragmentBinding as FragmentStoryBinding
import app.ui.base.BaseUnitFragment
import app.ui.status.dialog.StoryViewModel
import app.ui.status.dialog.ValuePickerDialog
import game.render.Images
import game.world.World
import app.item.Person
import com.selralix.Game
import com.selralix.pirates2.R
import de.hdodenhof.circleimageview.CircleImageView
import app.util.GameLocator
import timber.log.Timber

class StoryFragment : BaseUnitFragment() {
    /**
     * Returns the single adapter instance, whose rows always reflect the current otherPeople list.
     */
    fun adapter(): PersonAdapter {
        return personAdapter
    }
    private val personAdapter = PersonAdapter()
    lateinit var binding: FragmentStoryBinding
    lateinit var viewModel: StoryViewModel
    private val optionClickListener = OptionClickListener()
    /**
     * Only replaced when the scene has more than one person, so with one person or none the
     * previous list stays in place.
     */
    private var otherPeople: List<Person> = ArrayList()
    /**
     * Index of the last option containing "TALK:", or -1 when none; portrait taps choose this
     * option instead of a visible button.
     */
    private var talkIndex = -1

    /**
     * Back picks the story's last option, so with three options index 2 is chosen; nothing happens
     * while there is no campaign.
     */
    override fun navigateUp() {
        val campaign = GameLocator.campaign()
        if (campaign != null)
            chooseIndex(campaign.story.options().size - 1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {
        binding = FragmentStoryBinding.inflate(inflater, container, false)
        binding.fragment = this
        viewModel = ViewModelProviders.of(this).get(StoryViewModel::class.java)
        binding.storyViewModel = viewModel
        binding.footer.setFragment(this)
        binding.footer.setViewModel(viewModel)
        binding.header.setFragment(this)
        binding.header.setViewModel(viewModel)
        // Setting the lifecycle owner lets the binding observe the view model's LiveData and
        // redraw the header and footer when those values change.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /** The story's text and options are drawn by updateImages, on resume and after each choice. */
    override fun loadContent() {
    }

    override fun onResume() {
        super.onResume()
        updateImages()
    }

    /**
     * Rebuilds everything from the story on each call, so it can safely run after every choice and
     * on each resume.
     */
    override fun updateImages() {
        super.updateImages()
        val campaign = GameLocator.campaign() ?: return // Failsafe
        val story = campaign.story
        val options = story.options()
        viewModel.refresh()
        val layoutInflater = activity?.layoutInflater ?: return // Failsafe
        // The picture is only considered while tutorialEnabled is already true, and that flag is
        // switched off whenever the story has no image name.
        if (viewModel.tutorialEnabled.value == true) {
            if (story.imageName.isNotEmpty()) {
                viewModel.tutorialEnabled.value = true
                val world = GameLocator.campaign()
                var image: Bitmap? = null
                if (world != null) {
                    val currentStory = GameLocator.campaign()?.story
                    if (currentStory != null) {
                        if (currentStory.imageName.isEmpty()) {
                            image = Images.getBitmap(R.drawable.ic_blank)
                        } else {
                            // The image name is either "drawable" or "drawable|overlayId"
                            val application = Game.instance
                            val imageId: String
                            val overlayId: String
                            // For example, "ship|captain" gives imageId "ship" and overlayId
                            // "captain"; any parts after the second are ignored.
                            if (currentStory.imageName.contains('|')) {
                                val parts = currentStory.imageName.split("|")
                                imageId = parts[0]
                                overlayId = parts[1]
                            } else {
                                imageId = currentStory.imageName
                                overlayId = ""
                            }
                            // The target size is 320×240 scaled by screen density, so at density
                            // 2.0 the bitmap is requested at 640×480.
                            var bitmap = Images.getScaledBitmap(
                                application.resources.getIdentifier(imageId, "drawable", application.packageName),
                                (Images.density * 320).toInt(),
                                (Images.density * 240).toInt()
                            )
                            if (overlayId.isNotEmpty()) {
                                // The overlay is a square as tall as the scene picture and is
                                // drawn over its left edge, so a 640×480 picture gets a 480×480
                                // overlay at x 0 to 480.
                                val overlay = world.getEntity(overlayId).makeImage(bitmap.height, bitmap.height)
                                // A mutable copy is needed because a Canvas can only draw into a
                                // mutable bitmap.
                                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                val canvas = Canvas(bitmap)
                                canvas.drawBitmap(
                                    overlay,
                                    Rect(0, 0, overlay.width, overlay.height),
                                    Rect(0, 0, bitmap.height, bitmap.height),
                                    null
                                )
                            }
                            image = bitmap
                        }
                    }
                }
                binding.rightImage.setImageBitmap(image)
            } else {
                viewModel.tutorialEnabled.value = false
            }
        }
        val linearLayoutOutput = binding.layoutStory
        // Clearing first keeps lines and options from piling up across renders.
        linearLayoutOutput.removeAllViews()
        for (line in story.lines) {
            val textView = layoutInflater.inflate(R.layout.story_text_entry, linearLayoutOutput, false) as TextView
            textView.text = line
            linearLayoutOutput.addView(textView)
        }
        talkIndex = -1
        // The original option index is kept as the view tag, so a tap maps back to the right
        // option even when TALK or COMBAT entries before it are hidden.
        for (i in options.indices) {
            val option = options[i]
            if (option.trim().contains("TALK:")) {
                talkIndex = i
                continue
            }
            if (option.trim().contains("COMBAT:")) {
                continue
            }
            val tv = layoutInflater.inflate(R.layout.story_option_entry, linearLayoutOutput, false) as TextView
            tv.tag = i
            tv.text = option
            tv.setOnClickListener(optionClickListener)
            linearLayoutOutput.addView(tv)
        }
        val people = story.scene.people
        if (people.size > 1) {
            // Everyone in the scene except the campaign's first character becomes a portrait, and
            // the adapter is refreshed to show the new list.
            otherPeople = people.filterNot { it == GameLocator.campaign()!!.firstCharacter }
            viewModel.storyRead.value = true
            viewModel.storyDone.value = true
            personAdapter.notifyDataSetChanged()
        } else {
            viewModel.storyRead.value = false
            viewModel.storyDone.value = false
        }
    }

    /**
     * Order matters here. The choice is applied first, the listener is registered and the view is
     * rebuilt, and only then is the screen redirect handled. The redirect is cleared before
     * navigating, so each redirect is followed once. Any exception is logged and ends the story.
     */
    fun chooseIndex(index: Int) {
        val campaign = GameLocator.campaign()
        if (campaign != null) {
            try {
                campaign.story.choose(index)
                campaign.story.addListener(this)
                updateImages()
                // An option tagged "SCREEN:destination" opens that screen; Back comes back to the story.
                campaign.story.screen?.let {
                    campaign.story.screen = null
                    navigateFrom(R.id.storyFragment, resources.getIdentifier(it, "id", requireContext().packageName))
                }
            } catch (e: Exception) {
                Timber.e(e)
                exitStory()
            }
            // A story left with no options is finished, so the fragment leaves it.
            if (campaign.story.options().isEmpty())
                exitStory()
        }
    }

    /**
     * The story is cleared in every case, but navigation only moves up when the story screen is
     * still the current destination, so a screen already reached through a redirect is not popped.
     */
    fun exitStory() {
        val campaign = GameLocator.campaign()
        if (campaign != null) {
            campaign.story.clear()
            if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.storyFragment)
                NavHostFragment.findNavController(this).navigateUp()
        }
    }

    /**
     * Values below 1 are rejected without showing anything. When the picker value changes, it is
     * written to the story engine variable "numberPicked", and the last option is chosen to
     * continue.
     */
    fun showValuePicker(minValue: Int, maxValue: Int, startValue: Int) {
        val campaign = GameLocator.campaign()
        if (campaign != null) {
            if (minValue < 1 || maxValue < 1 || startValue < 1)
                return
            val dialog = ValuePickerDialog()
            dialog.minValue = minValue
            dialog.maxValue = maxValue
            dialog.valueListener = NumberPicker.OnValueChangeListener { numberPicker, _, _ ->
                campaign.story.engine!!.variablesState.set("numberPicked", numberPicker.value)
                chooseIndex(campaign.story.options().size - 1)
            }
            val fragmentManager = fragmentManager!!
            dialog.show(fragmentManager, "time picker")
        }
    }

    /**
     * Unlike chooseIndex, this hands the campaign an option string rather than an index, then
     * registers the listener, rebuilds the view and exits on an empty option list in the same way.
     */
    fun onOptionChosen(story: String) {
        val campaign = GameLocator.campaign()
        if (campaign != null) {
            campaign.chooseOption(story)
            campaign.story.addListener(this)
            updateImages()
            if (campaign.story.options().isEmpty())
                exitStory()
        }
    }

    inner class PersonAdapter : RecyclerView.Adapter<PersonAdapter.PersonViewHolder>() {

        override fun getItemCount(): Int {
            return otherPeople.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.common_person_entry, parent, false)
            return PersonViewHolder(view)
        }

        override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
            val person = otherPeople[position]
            // Portraits are drawn 48 density-scaled pixels square, and the Person is stored in the
            // tag so the click handler can read it back.
            holder.avatar.setImageBitmap(person.makePortrait((Images.density * 48f).toInt(), (Images.density * 48f).toInt()))
            holder.avatar.tag = person
            holder.avatar.setCircleBackgroundColor(Color.WHITE)
        }

        inner class PersonViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            val avatar: CircleImageView = itemView as CircleImageView

            init {
                avatar.setOnClickListener(this)
            }

            /**
             * The tapped person's id goes into the story variable "personId" before the recorded
             * TALK option is chosen, so the story can tell whom the player is talking to; failures
             * are only logged.
             */
            override fun onClick(view: View?) {
                if (view == null)
                    return
                val campaign = Game.world as Campaign
                try {
                    val story = campaign.story
                    val person = view.tag as Person
                    story.setVariable("personId", person.personId)
                    chooseIndex(talkIndex)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    inner class OptionClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v == null)
                return
            // The tag holds the option index set in updateImages.
            val index = v.tag as Int
            chooseIndex(index)
        }
    }
}
