/*
 * Runs the landing screen on a ForceViewModel. The shore party is the campaign's current group, as
 * opposed to the player fleet. Cancel moves everything the party holds back onto the fleet's first
 * ship and drops the party. Attack builds a garrison from the place's fortress people plus militia
 * and stores the battle as the campaign's battle setup. That battle is what the land combat and
 * result screens read. Goods moves a week of food from the first ship to the party.
 */
package com.selralix.pirates2.ui.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.battle.combat.CombatDataLoader
import app.battle.combat.Side
import app.battle.group.PlayerType
import app.game.CrewType
import app.item.CrewGroup
import app.location.BuildingType
import app.location.FortressLocation
import app.ui.base.BaseUnitFragment
import app.ui.binding.LandingBinding
import app.ui.port.ForceViewModel
import app.util.GameLocator
import campaign.party.Party
import com.selralix.pirates2.R
import game.battle.Battle
import game.world.text.ResourceStrings
import java.util.Locale

/**
 * The landing screen: the shore party the player takes off the fleet, its troops and rations, and
 * the garrison of the place. The party goes ashore (start), goes back aboard (cancel) or storms
 * the place (attack), which sets up the land battle.
 */
class LandingFragment : BaseUnitFragment() {

    private var binding: LandingBinding? = null
    lateinit var viewModel: ForceViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = LandingBinding.inflate(inflater, container, false)
        viewModel = ViewModelProviders.of(this).get(ForceViewModel::class.java)
        b.setFragment(this)
        b.setViewModel(viewModel)
        b.includedControlPanel.setFirstViewModel(this)
        b.includedControlPanel.setSecondViewModel(viewModel)
        b.includedPlayer.setPlayer(this)
        b.includedPlayer.setShip(viewModel)
        b.lifecycleOwner = viewLifecycleOwner
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun updateImages() {
        super.updateImages()
        viewModel.refresh()
    }

    /** The party stays ashore and the map moves it; the map's down arrow takes it back aboard. */
    fun onStartClick() {
        // Leaves the party where it is; only this screen closes.
        navigateUp()
    }

    /** Everybody and everything of the shore party goes back to the fleet's first ship. */
    fun onCancelClick() {
        val campaign = GameLocator.campaign() ?: return
        val party = campaign.currentGroup()
        // When the current group is the fleet itself, nobody is ashore and nothing moves.
        if (party != campaign.playerFleet()) {
            val ship = campaign.playerFleet().getGroup(0)
            for (group in party.groups) {
                for (p in group.officers)
                    // The player goes to the front of the ship's officers and the others to the
                    // end.
                    if (p == campaign.player()) ship.officers.add(0, p) else ship.officers.add(p)
                for (pop in group.people)
                    ship.addPopulation(pop)
                for (item in group.items)
                    ship.addItem(item)
                // Each group's own wealth goes to the ship, while the party's wealth goes to the
                // fleet below.
                ship.addWealth(group.getWealth())
                for (good in group.tradeGoods)
                    // Goods are merged through GameLocator.addGood with their full amount.
                    GameLocator.addGood(ship.tradeGoods, good, good.amount)
            }
            campaign.playerFleet().wealth += party.wealth
            // Removing the party after the transfer leaves nothing of it in the campaign.
            campaign.groups.remove(party)
        }
        navigateUp()
    }

    /**
     * Storms the place: the shore party against the garrison of its fortress and the militia the
     * place raises, on an open field.
     */
    fun onAttackClick() {
        val campaign = GameLocator.campaign() ?: return
        val place = campaign.playerLocation() ?: return
        val party = campaign.currentGroup()
        // The defenders' id is "GRS@" followed by the place's id.
        val defenders = CrewGroup("GRS@" + place.id)
        defenders.setName(place.name)
        (place.getBuildingByType(BuildingType.FORTRESS.toString()) as FortressLocation?)?.people?.forEach { defenders.addPopulation(it) }
        // Integer division: a recruit limit of 50 gives 12 militia, and a limit under 4 gives 0.
        val militia = place.getRecruitLimit() / 4
        defenders.addPopulation(app.people2.Person(CrewType.MILITIA_PIKE.name, CrewType.MILITIA_PIKE.name.lowercase(Locale.US), 10, militia, 0, 0))
        // The garrison takes the place's faction and is located there, so the battle has a side
        // for the place.
        val garrison = Party("FRC@GARRISON", place.getFaction())
        garrison.addGroup(defenders)
        garrison.location = place
        val data = CombatDataLoader(requireContext(), R.raw.combat_unit_type)
        // Each roster is built against the other side: the party as the local human on side 1, the
        // garrison as the AI on side 2. A missing opponent text gives an empty string.
        campaign.battleSetup = Battle(data, "BTL@" + place.id, place.name, viewModel.opponentText.value ?: "",
                party.createRoster(PlayerType.LOCAL_HUMAN, data, Side.PLAYER1, garrison),
                garrison.createRoster(PlayerType.AI, data, Side.PLAYER2, party), null)
        // The battle is stored before navigating, since the land combat screen reads it from the
        // campaign.
        findNavController().navigate(R.id.action_landingFragment_to_landCombatFragment)
    }

    /** What the troops and goods of a landing are for. */
    fun onInfoClick() {
        showMessage(ResourceStrings.getString(R.string.land_txt_landing_info))
    }

    fun onTroopsClick() {
        findNavController().navigate(R.id.action_landingFragment_to_landingTroopsFragment)
    }

    /** Takes a week's rations for the shore party from the fleet's first ship. */
    fun onGoodsClick() {
        val campaign = GameLocator.campaign() ?: return
        // The shore party's group; it is the first ship itself when nobody has landed.
        val shore = campaign.currentDelivery()
        val ship = campaign.playerFleet().getGroup(0)
        if (shore == ship)
            return
        // Seven food per person, at least one person, capped by the ship's food: 20 people want
        // 140, and with 100 on board 100 move.
        val amount = Math.min(ship.getTradeGoodCount("FOOD"), Math.max(1, shore.peopleCount) * 7)
        // With no food on board, nothing moves, but the screen still refreshes.
        if (amount > 0) {
            ship.addTradeGood("FOOD", -amount)
            shore.addTradeGood("FOOD", amount)
        }
        updateImages()
    }
}
