package app.campaign

import app.util.GameLocator
import com.fasterxml.jackson.core.JsonFactory
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RoundTripDebugTest {
    @Test fun roundTrip() {
        val s = Screens()
        s.tap(R.string.title_btn_new_game)
        s.tap(R.string.new_btn_start)
        val c = GameLocator.campaign!!
        c.advanceTime(30, null)
        c.saveGameFile(false)
        val f = File(s.activity.filesDir, c.campaignId + ".json")
        f.copyTo(File("/tmp/sl/a.json"), true)
        s.activity.loadSaveFile(f)
        val d = GameLocator.campaign!!
        d.saveGameFile(false)
        f.copyTo(File("/tmp/sl/b.json"), true)
    }
}
