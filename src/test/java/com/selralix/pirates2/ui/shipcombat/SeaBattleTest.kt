package com.selralix.pirates2.ui.shipcombat

import app.ship.Ship
import app.util.GameLocator
import com.selralix.pirates2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeaBattleTest {
    @Test fun explore() {
        val s = mapOfNewGame()
        val c = GameLocator.campaign!!
        searchUntilBattle(s)
        assertEquals(R.id.seaCombatFragment, s.nav.currentDestination?.id)
        val b = c.opposingFleet!!
        val me = b.flagship as Ship
        fun dump(tag: String) {
            val t = me.combatState.target
            println("DBG $tag state=${b.state} units=${b.units.map { (it as Ship).name2 }} me: hull=${me.hull} guns=${me.countGuns()} pos=${me.combatState.speed} att=${me.combatState.attitude} crew=${me.crewCount} powder=${me.countGood("POWDER")} target=${t?.name2} thull=${t?.hull} tpos=${t?.combatState?.speed} tatt=${t?.combatState?.attitude} enemy=${b.enemyFleet.groups.map { (it as Ship).name2 + ":" + (it as Ship).combatState.attitude + ":" + it.combatState.speed }}")
            println("DBG msgs=${b.messages}")
        }
        dump("start")
        for (i in 0 until 30) {
            if (b.isOver) break
            val t = me.combatState.target
            val shown = listOf(R.string.sea_btn_close_in, R.string.sea_btn_evade, R.string.sea_btn_broadside, R.string.sea_btn_grapple, R.string.sea_btn_melee, R.string.sea_btn_ungrapple, R.string.sea_btn_repair, R.string.sea_btn_hail, R.string.sea_btn_surrender, R.string.sea_btn_end).filter { runCatching { s.view(it) }.isSuccess }
            println("DBG shown=" + shown.map { s.activity.getString(it) })
            val pick = listOf(R.string.sea_btn_melee, R.string.sea_btn_grapple, R.string.sea_btn_close_in, R.string.sea_btn_broadside).firstOrNull { it in shown } ?: break
            s.tap(pick)
            dump("turn $i")
        }
        s.tap(R.string.sea_btn_end)
        println("DBG end dest=${s.nav.currentDestination} opp=${c.opposingFleet}")
    }
}
