/*
 * Robolectric tests that drive the world map through the app's screens. A new game is started by
 * tapping through the title, new-game and intro screens. Taps on hexes are then turned into real
 * touch events on the map view, and the Sail button is pressed to check course planning and the
 * hours that pass. Both tests read the results straight from the campaign that GameLocator holds.
 * Here the fleet's goods list holds the planned course, and each Sail moves the fleet to its first
 * place and drops that place from the list.
 */
package com.selralix.pirates2.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import app.campaign.Campaign
import app.location.Location
import app.location.WorldMap
import app.util.GameLocator
import com.selralix.gfx.MicaSurfaceView
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WorldMapTest {

    /** New Game, the free Sailor, Start, and leaving the intro story: the world map. */
    private fun newGame(s: Screens): Campaign {
        // Cleared so that the campaign() read at the end can only be the one this new game sets,
        // not one left by an earlier test in the same run.
        GameLocator.campaign = null
        s.tap(R.string.title_btn_new_game)
        val background = spinners(s.fragment.requireView()).first()
        background.setSelection(0)
        // The listener is called by hand so the first background counts as chosen even if
        // selecting it in code fires no callback; idle then lets the screen react.
        background.onItemSelectedListener!!.onItemSelected(background, background.selectedView, 0, 0)
        s.idle()
        s.tap(R.string.new_btn_start)
        // A dialog may or may not follow Start: it is answered only when one is showing, so the
        // flow goes on to the intro either way.
        if (ShadowDialog.getLatestDialog()?.isShowing == true) s.answer()
        s.tap("Set sail")
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        return GameLocator.campaign()!!
    }

    /**
     * Collects every Spinner under v in a depth-first walk, in child order, so first() is the
     * first spinner met; any other leaf gives an empty list.
     */
    private fun spinners(v: View): List<Spinner> =
        if (v is Spinner) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { spinners(v.getChildAt(it)) } else listOf()

    /** Taps the map view on the middle of the location's hex, as a finger does. */
    private fun tapMap(s: Screens, view: MicaSurfaceView, l: Location) {
        // Hex centre in map pixels: one cell of margin, x tiles across plus half a tile on odd
        // rows, which sit shifted, then half a tile to reach the middle. For example, tile 32 at
        // (2,1) with cell width W gives W+64+16+16 = W+96.
        val t = WorldMap.getTileSize()
        val mx = WorldMap.getCellWidth() + l.coordinate.x * t + (if (l.coordinate.y % 2 == 1) t / 2 else 0) + t / 2
        val my = WorldMap.getCellHeight() + l.coordinate.y * t + t / 2
        // Map pixels become view pixels by taking off the scrolled view position and dividing by
        // the zoom, so the tap lands on the hex whatever the pan and zoom.
        val x = (mx - view.viewPosition.x) / view.zoom
        val y = (my - view.viewPosition.y) / view.zoom
        val time = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same point, 50 ms apart, make a short tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        s.idle()
    }

    @Test fun mapDrawsTapPlansCourseAndSailingTakesTime() {
        val s = Screens()
        val c = newGame(s)
        val view = s.activity.findViewById<MicaSurfaceView>(R.id.view_game_map)
        assertNotNull(view.renderer)
        assertTrue(view.width > 0 && view.height > 0)
        // Drawing into an off-screen bitmap, here and again once a course is set, checks that the
        // map renders both with and without a course.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

        // A tap on a sea hex three hexes off selects it and plans a course there
        val start = c.playerLocation()!!
        // getLocationsWithin returns places up to 3 hexes away; taking the first one at exactly 3
        // makes the course three places long, ending at the target.
        val target = c.map.getLocationsWithin(start, 3).first { WorldMap.hexDistance(start, it) == 3 }
        tapMap(s, view, target)
        assertEquals(target, c.map.selected)
        // Copied before sailing because the goods list, which holds the course, loses a place with
        // each Sail.
        val course = ArrayList(c.playerFleet().goods)
        assertEquals(3, course.size)
        assertEquals(target, course.last())
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

        // Sail: the fleet reaches the first place of its course, and the hours of the move pass
        val hour = c.calendar.timeInMillis
        s.tap(R.string.main_btn_sail)
        assertEquals(course[0], c.playerFleet().location)
        assertEquals(2, c.playerFleet().goods.size)
        assertTrue((course[0] as Location).forces.contains(c.playerFleet()))
        assertTrue(!start.forces.contains(c.playerFleet()))
        // 150 a hex at the sloop's speed 6: 25 hours
        assertEquals(25L * 3600_000, c.calendar.timeInMillis - hour)
        // Two more Sails cover the remaining two places of the three-place course.
        s.tap(R.string.main_btn_sail)
        s.tap(R.string.main_btn_sail)
        assertEquals(target, c.playerFleet().location)
        assertTrue(c.playerFleet().goods.isEmpty())
        // With no course, a turn is an hour of waiting
        val before = c.calendar.timeInMillis
        s.tap(R.string.main_btn_sail)
        assertEquals(target, c.playerFleet().location)
        // 3600_000 ms is one hour.
        assertEquals(3600_000L, c.calendar.timeInMillis - before)
    }

    @Test fun chooseDestinationSailsForAPort() {
        val s = Screens()
        val c = newGame(s)
        val start = c.playerLocation()!!
        s.press("Choose a destination (a long press on Sail searches for a fleet)")
        // The destination picker opens as an AlertDialog whose list has one row per place from
        // getLocationsOfType(null), in the same order.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val ports = c.map.getLocationsOfType(null)
        assertEquals(ports.size, list.adapter.count)
        // Takes the first place that is not the start, so the course to it is not empty.
        val i = ports.indexOfFirst { it != start }
        assertEquals(ports[i].name + " (" + WorldMap.hexDistance(start, ports[i]) + ")", list.adapter.getItem(i).toString())
        list.performItemClick(list.getChildAt(i), i, list.adapter.getItemId(i))
        s.idle()
        // Picking it plans the course and sails its first leg
        assertEquals(ports[i], c.map.selected)
        assertNotEquals(start, c.playerFleet().location)
        assertEquals(ports[i], c.playerFleet().goods.last())
        // The first leg is already sailed, so the course left is one place shorter than the hex
        // distance: a port 5 hexes off leaves 4 places in goods.
        assertEquals(WorldMap.hexDistance(start, ports[i]) - 1, c.playerFleet().goods.size)
    }
}
