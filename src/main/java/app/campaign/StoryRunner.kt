/*
 * Runs ink stories for the campaign: the engine for one compiled story file is kept and reused
 * while later stories come from the same file. A story starts at its knot, and proceed reads its
 * text up to the next set of choices. The lines, the image tag and the SCREEN tag of the option
 * taken are stored for the story screen to read. inkStory and title describe the loaded file, and
 * current and activeEvent describe the run in progress. clear ends the run but keeps the file, and
 * reset drops both.
 */
package app.campaign

import app.item.Person
import app.ui.base.BaseUnitFragment
import app.util.GameLocator
import com.bladecoder.ink.runtime.Story
import com.selralix.Game
import events.HostessCondition
import events.TavernAction
import java.lang.reflect.Modifier
import unnamed.LocationFunction
import unnamed.PersonFunction
import unnamed.QuarterCondition
import unnamed.StatProvider
import unnamed.TavernText
import timber.log.Timber

/**
 * Runs the campaign's stories on the ink engine. A story is a knot of a compiled ink file in the
 * raw resources (the "file" of its data_story_event entry); the runner keeps the text shown so
 * far, the options offered and the image. Tags "IMAGE:name" set the image.
 */
class StoryRunner(private val campaign: Campaign) {

    /** The ink engine of the loaded story file. */
    var inkStory: Story? = null
        private set

    /**
     * The same engine as inkStory, read-only under another name.
     */
    val engine: Story?
        get() = inkStory

    /** The name of the loaded story file. */
    var title: String? = null
        private set

    /** The running story, from its start until it is cleared. */
    var current: Story? = null
        private set

    /** The id of the running story. */
    var activeEvent: String? = null
        private set

    /** The text lines of the running story's current passage. */
    val inkLines = ArrayList<String>()

    /**
     * Returns inkLines itself, not a copy, so a caller that holds it sees the lines change with
     * each choice.
     */
    val lines: List<String>
        get() = inkLines

    /** The image shown with the story: "drawable" or "drawable|entityId". */
    var inkImage: String? = null

    /**
     * Gives an empty string when no image tag has been met.
     */
    val imageName: String
        get() = inkImage ?: ""

    /** The screen named by the tag "SCREEN:destination" of the option last taken, for the story screen to open. */
    var screen: String? = null

    /** The screen showing the story. */
    var listener: BaseUnitFragment? = null
        private set

    /** The people present where the story takes place: the player first, then the others at the player's location. */
    val scene = Scene()

    /**
     * people is worked out again on each read. If the player has no location, the list holds only
     * the player.
     */
    inner class Scene {
        val people: List<Person>
            get() = listOf(campaign.player()) + (campaign.playerLocation()?.getCharacters() ?: emptyList()).filter { it != campaign.player() }
    }

    /** Loads the compiled ink file of the given raw resource name; null drops the loaded one. */
    fun load(name: String?) {
        // Passing null also clears any running story, through reset.
        if (name == null) {
            reset()
            return
        }
        val context = Game.context
        // getIdentifier gives 0 for an unknown name, and openRawResource then throws instead of
        // loading.
        val id = context.resources.getIdentifier(name, "raw", context.packageName)
        val json = context.resources.openRawResource(id).bufferedReader().use { it.readText() }
        inkStory = Story(json)
        // External functions must be bound before the story runs, because ink calls them by name
        // while it evaluates.
        bindFunctions(inkStory!!)
        title = name
        // current points at the freshly loaded engine even before start, so options and validate
        // already read this file's state.
        current = inkStory
    }

    /**
     * Binds the script functions a story may call (EXTERNAL in ink): each instance the companions
     * of LocationFunction, PersonFunction, QuarterCondition, StatProvider and TavernText hold, by
     * its field's name, and the events' HostessCondition and TavernAction. Many change the game,
     * so none is run in the engine's look-ahead.
     */
    private fun bindFunctions(story: Story) {
        // Class.fields lists the public fields of each class.
        for (c in listOf(LocationFunction::class.java, PersonFunction::class.java, QuarterCondition::class.java,
                StatProvider::class.java, TavernText::class.java)) {
            for (f in c.fields) {
                // Only static fields are read; reading an instance field without an object would
                // fail.
                val function = if (Modifier.isStatic(f.modifiers)) f.get(null) else null
                // The field's name becomes the function's name in ink. Fields holding anything
                // other than an ExternalFunction are skipped.
                if (function is Story.ExternalFunction<*>) story.bindExternalFunction(f.name, function, false)
            }
        }
        // These two are bound under fixed names rather than field names.
        story.bindExternalFunction("hostessCondition", HostessCondition, false)
        story.bindExternalFunction("tavernAction", TavernAction, false)
    }

    /** Starts the story with the given id at its knot, in the file its data entry names. */
    fun start(id: String) {
        val event = GameLocator.gameData()!!.findStory(id)
        // The file is parsed and bound again only when a different file is needed; a later story
        // from the same file reuses the engine.
        if (inkStory == null || title != event.file) load(event.file)
        val story = inkStory!!
        // resetState gives the engine a fresh state, so the position and variable values of the
        // previous run do not carry over.
        story.resetState()
        // The story id is also the name of its knot in the ink file.
        story.choosePathString(id)
        current = story
        activeEvent = id
        // Counts every start of this story in its data entry.
        event.count++
        inkImage = null
        // Text left from the previous run is dropped before the new passage is read.
        inkLines.clear()
        proceed()
    }

    /** The texts of the choices offered now. */
    fun options(): List<String> = current?.currentChoices?.map { it.text } ?: emptyList()

    /** Takes the option at the index and reads on to the next choice. */
    fun choose(index: Int) {
        // Throws when no story runs; an index outside currentChoices throws from the list access.
        val story = current ?: throw IllegalStateException("No story running")
        // The tag must be read before chooseChoiceIndex, because the choice list changes after
        // that call. The 7 skips "SCREEN:", so "SCREEN: tavern" gives "tavern". An option without
        // the tag sets screen back to null.
        screen = story.currentChoices[index].tags?.firstOrNull { it.startsWith("SCREEN:") }?.substring(7)?.trim()
        story.chooseChoiceIndex(index)
        // Only the passage after the choice stays in inkLines.
        inkLines.clear()
        proceed()
    }

    /** Reads the story on to its next choice or its end. */
    private fun proceed() {
        // Nothing happens when no story runs.
        val story = current ?: return
        // Reads line by line until the story waits for a choice or ends.
        while (story.canContinue()) {
            val line = story.Continue().trim()
            // Tags belong to the line just read. Each IMAGE tag replaces the last one, so the last
            // one in the passage wins; the 6 skips "IMAGE:".
            story.currentTags?.forEach { tag ->
                if (tag.startsWith("IMAGE:")) inkImage = tag.substring(6).trim()
            }
            // Blank lines are not kept.
            if (line.isNotEmpty()) inkLines.add(line)
        }
        // Errors the engine collected are logged, not thrown.
        story.currentErrors?.forEach { Timber.e(it) }
    }

    /**
     * Only one screen is kept; a new one replaces it, and clear sets it back to null.
     */
    fun addListener(fragment: BaseUnitFragment) {
        listener = fragment
    }

    /** Sets an ink variable the story declares. */
    fun setVariable(name: String, value: Any) {
        // Does nothing when no file is loaded.
        inkStory?.variablesState?.set(name, value)
    }

    /** The running story's text and options; empty when nothing runs or nothing is left to show. */
    fun validate(): List<String> = if (current == null) emptyList() else lines + options()

    /** Ends the running story; the loaded file stays for the next one. */
    fun clear() {
        // inkStory and title stay set, so starting another story from the same file skips parsing
        // it again.
        current = null
        activeEvent = null
        inkLines.clear()
        inkImage = null
        screen = null
        listener = null
    }

    /** Ends the running story and drops the loaded file. */
    fun reset() {
        clear()
        inkStory = null
        title = null
    }
}
