/*
 * Turns an inflated Android layout into its matching data binding object for the androidx data
 * binding runtime. A static SparseIntArray translates each of 45 R.layout resource ids into a
 * private code from 1 to 45. The single-view getDataBinder switches on that code, checks that the
 * view's tag equals the expected "layout/<name>_0" string, and constructs the binding class paired
 * with that layout. Layout ids missing from the table yield null, and collectDependencies supplies
 * two further mappers for the runtime to consult. The array variant of getDataBinder only
 * validates its input and returns null for every layout.
 */
package app.campaign;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selralix.pirates2.R;

import app.ui.binding.AchievementsBinding;
import app.ui.binding.CargoFragmentBinding2;
import app.ui.binding.CharacterFragmentBindingImpl;
import app.ui.binding.ControlPanelBinding;
import app.ui.binding.CrewFragmentBindingImpl;
import app.ui.binding.FactionFragmentBinding2;
import app.ui.binding.FragmentInfoBindingImpl;
import app.ui.binding.FragmentLandCombatBindingImpl;
import app.ui.binding.FragmentLandingTroopsBinding;
import app.ui.binding.FragmentSocialBinding;
import app.ui.binding.FragmentShipEquipmentBindingImpl;
import app.ui.binding.GameFragmentBinding2;
import app.ui.binding.ItemRowBinding;
import app.ui.binding.ItemsFragmentBindingImpl;
import app.ui.binding.LandCombatBindingImpl;
import app.ui.binding.LandCombatEndBinding2;
import app.ui.binding.LandCombatFragmentBinding;
import app.ui.binding.LandCombatFragmentBinding2;
import app.ui.binding.LandCombatListBinding3;
import app.ui.binding.LandCombatListBindingImpl;
import app.ui.binding.LandingFragmentBinding;
import app.ui.binding.LoadGameFragmentBinding;
import app.ui.binding.LogBinding;
import app.ui.binding.MoraleBarBindingImpl;
import app.ui.binding.NewGameBinding;
import app.ui.binding.PersonPanelBinding;
import app.ui.binding.SelectCharacterDialogBindingImpl;
import app.ui.binding.SettingsFragmentBindingImpl;
import app.ui.binding.ShipAuctionBinding;
import app.ui.binding.ShipCombatBindingImpl;
import app.ui.binding.ShipCombatEndBinding;
import app.ui.binding.ShipRepairBinding;
import app.ui.binding.ShipRepairBindingImpl;
import app.ui.binding.ShipStatusBinding;
import app.ui.binding.ShipStatusBinding2;
import app.ui.binding.ShipStatusBinding4;
import app.ui.binding.ShipStratagemDialogBinding;
import app.ui.binding.ShopFragmentBinding;
import app.ui.binding.ShopItemBinding;
import app.ui.binding.ShopListItemBinding;
import app.ui.binding.StoreFragmentBinding;
import app.ui.binding.StoryFragmentBinding2;
import app.ui.binding.TitleFragmentBinding2;
import app.ui.binding.TraderFragmentBindingImpl;
import app.ui.binding.TreasureFragmentBindingImpl;

import app.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on static initialization: layoutIds is filled once when the class loads, before any
 * getDataBinder call can read it, and no code here changes it afterwards.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Internal codes form a chain starting at 1, each one its predecessor plus 1, so BATTLEMAPMENU
   * is 1, FRAGMENTCARGO is 5 and PANELSHIPNAME is 45. Starting at 1 matters because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as unmapped. Each
   * initializer is a constant expression, so the values remain compile-time constants usable as
   * case labels. Inserting a constant mid-chain renumbers everything after it, which stays
   * consistent because the table and the switch both use the names.
   */
  private static final int LAYOUT_BATTLEMAPMENU = 1;
  private static final int LAYOUT_DIALOGSELECTCHARACTER = LAYOUT_BATTLEMAPMENU + 1;
  private static final int LAYOUT_DIALOGSHIPTACTICS = LAYOUT_DIALOGSELECTCHARACTER+ 1;
  private static final int LAYOUT_FRAGMENTACHIEVEMENTS = LAYOUT_DIALOGSHIPTACTICS + 1;
  private static final int LAYOUT_FRAGMENTCARGO = LAYOUT_FRAGMENTACHIEVEMENTS + 1;
  private static final int LAYOUT_FRAGMENTCHARACTER = LAYOUT_FRAGMENTCARGO + 1;
  private static final int LAYOUT_FRAGMENTCREW = LAYOUT_FRAGMENTCHARACTER + 1;
  private static final int LAYOUT_FRAGMENTFACTION = LAYOUT_FRAGMENTCREW + 1;
  private static final int LAYOUT_FRAGMENTGAME = LAYOUT_FRAGMENTFACTION + 1;
  private static final int LAYOUT_FRAGMENTINFO = LAYOUT_FRAGMENTGAME + 1;
  private static final int LAYOUT_FRAGMENTITEMS = LAYOUT_FRAGMENTINFO + 1;
  private static final int LAYOUT_FRAGMENTLANDCOMBAT = LAYOUT_FRAGMENTITEMS + 1;
  private static final int LAYOUT_FRAGMENTLANDCOMBATEND = LAYOUT_FRAGMENTLANDCOMBAT + 1;
  private static final int LAYOUT_FRAGMENTLANDING = LAYOUT_FRAGMENTLANDCOMBATEND + 1;
  private static final int LAYOUT_FRAGMENTLANDINGTROOPS = LAYOUT_FRAGMENTLANDING + 1;
  private static final int LAYOUT_FRAGMENTLOADGAME = LAYOUT_FRAGMENTLANDINGTROOPS + 1;
  private static final int LAYOUT_FRAGMENTLOG = LAYOUT_FRAGMENTLOADGAME + 1;
  private static final int LAYOUT_FRAGMENTNEWGAME = LAYOUT_FRAGMENTLOG + 1;
  private static final int LAYOUT_FRAGMENTSEACOMBAT = LAYOUT_FRAGMENTNEWGAME + 1;
  private static final int LAYOUT_FRAGMENTSEACOMBATEND = LAYOUT_FRAGMENTSEACOMBAT + 1;
  private static final int LAYOUT_FRAGMENTSETTINGS = LAYOUT_FRAGMENTSEACOMBATEND + 1;
  private static final int LAYOUT_FRAGMENTSHIPAUCTION = LAYOUT_FRAGMENTSETTINGS + 1;
  private static final int LAYOUT_FRAGMENTSHIPEQUIPMENT = LAYOUT_FRAGMENTSHIPAUCTION + 1;
  private static final int LAYOUT_FRAGMENTSHIPOFFICER = LAYOUT_FRAGMENTSHIPEQUIPMENT + 1;
  private static final int LAYOUT_FRAGMENTSHIPREPAIR = LAYOUT_FRAGMENTSHIPOFFICER + 1;
  private static final int LAYOUT_FRAGMENTSHIPSTATUS = LAYOUT_FRAGMENTSHIPREPAIR + 1;
  private static final int LAYOUT_FRAGMENTSHOP = LAYOUT_FRAGMENTSHIPSTATUS + 1;
  private static final int LAYOUT_FRAGMENTSOCIAL = LAYOUT_FRAGMENTSHOP + 1;
  private static final int LAYOUT_FRAGMENTSTORE = LAYOUT_FRAGMENTSOCIAL + 1;
  private static final int LAYOUT_FRAGMENTSTORY = LAYOUT_FRAGMENTSTORE + 1;
  private static final int LAYOUT_FRAGMENTTITLE = LAYOUT_FRAGMENTSTORY + 1;
  private static final int LAYOUT_FRAGMENTTRADER = LAYOUT_FRAGMENTTITLE + 1;
  private static final int LAYOUT_FRAGMENTTREASURE = LAYOUT_FRAGMENTTRADER + 1;
  private static final int LAYOUT_ITEMCREATUREITEM = LAYOUT_FRAGMENTTREASURE + 1;
  private static final int LAYOUT_ITEMEQUIPITEM = LAYOUT_ITEMCREATUREITEM + 1;
  private static final int LAYOUT_PANELBATTLEACTION = LAYOUT_ITEMEQUIPITEM + 1;
  private static final int LAYOUT_PANELBATTLEARMY = LAYOUT_PANELBATTLEACTION + 1;
  private static final int LAYOUT_PANELBATTLELOG = LAYOUT_PANELBATTLEARMY + 1;
  private static final int LAYOUT_PANELBATTLEUNIT = LAYOUT_PANELBATTLELOG + 1;
  private static final int LAYOUT_PANELFOOTER = LAYOUT_PANELBATTLEUNIT + 1;
  private static final int LAYOUT_PANELGROUP = LAYOUT_PANELFOOTER + 1;
  private static final int LAYOUT_PANELHEADER = LAYOUT_PANELGROUP + 1;
  private static final int LAYOUT_PANELPERSONINFO = LAYOUT_PANELHEADER + 1;
  private static final int LAYOUT_PANELSHIP = LAYOUT_PANELPERSONINFO + 1;
  private static final int LAYOUT_PANELSHIPNAME = LAYOUT_PANELSHIP + 1;

  /**
   * Keyed by R.layout resource id, valued by the internal code. The reference is final but the
   * SparseIntArray itself is mutable and public, so a put from elsewhere would change the result
   * of every later getDataBinder call.
   */
  public static final SparseIntArray layoutIds;
  static  {
    // Initial capacity 45 equals the number of puts below.
    layoutIds = new SparseIntArray(45);
    // Each put pairs one resource id with its code. A second put with the same resource id would
    // keep only the later code. A layout left out here is never reached by the switch, even if it
    // has a case.
    layoutIds.put(R.layout.battle_map_menu, LAYOUT_BATTLEMAPMENU);
    layoutIds.put(R.layout.dialog_select_character, LAYOUT_DIALOGSELECTCHARACTER);
    layoutIds.put(R.layout.dialog_ship_tactics, LAYOUT_DIALOGSHIPTACTICS);
    layoutIds.put(R.layout.fragment_achievements, LAYOUT_FRAGMENTACHIEVEMENTS);
    layoutIds.put(R.layout.fragment_cargo, LAYOUT_FRAGMENTCARGO);
    layoutIds.put(R.layout.fragment_character, LAYOUT_FRAGMENTCHARACTER);
    layoutIds.put(R.layout.fragment_crew, LAYOUT_FRAGMENTCREW);
    layoutIds.put(R.layout.fragment_faction, LAYOUT_FRAGMENTFACTION);
    layoutIds.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    layoutIds.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    layoutIds.put(R.layout.fragment_items, LAYOUT_FRAGMENTITEMS);
    layoutIds.put(R.layout.fragment_land_combat, LAYOUT_FRAGMENTLANDCOMBAT);
    layoutIds.put(R.layout.fragment_land_combat_end, LAYOUT_FRAGMENTLANDCOMBATEND);
    layoutIds.put(R.layout.fragment_landing, LAYOUT_FRAGMENTLANDING);
    layoutIds.put(R.layout.fragment_landing_troops, LAYOUT_FRAGMENTLANDINGTROOPS);
    layoutIds.put(R.layout.fragment_load_game, LAYOUT_FRAGMENTLOADGAME);
    layoutIds.put(R.layout.fragment_log, LAYOUT_FRAGMENTLOG);
    layoutIds.put(R.layout.fragment_new_game, LAYOUT_FRAGMENTNEWGAME);
    layoutIds.put(R.layout.fragment_sea_combat, LAYOUT_FRAGMENTSEACOMBAT);
    layoutIds.put(R.layout.fragment_sea_combat_end, LAYOUT_FRAGMENTSEACOMBATEND);
    layoutIds.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    layoutIds.put(R.layout.fragment_ship_auction, LAYOUT_FRAGMENTSHIPAUCTION);
    layoutIds.put(R.layout.fragment_ship_equipment, LAYOUT_FRAGMENTSHIPEQUIPMENT);
    layoutIds.put(R.layout.fragment_ship_officer, LAYOUT_FRAGMENTSHIPOFFICER);
    layoutIds.put(R.layout.fragment_ship_repair, LAYOUT_FRAGMENTSHIPREPAIR);
    layoutIds.put(R.layout.fragment_ship_status, LAYOUT_FRAGMENTSHIPSTATUS);
    layoutIds.put(R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
    layoutIds.put(R.layout.fragment_social, LAYOUT_FRAGMENTSOCIAL);
    layoutIds.put(R.layout.fragment_store, LAYOUT_FRAGMENTSTORE);
    layoutIds.put(R.layout.fragment_story, LAYOUT_FRAGMENTSTORY);
    layoutIds.put(R.layout.fragment_title, LAYOUT_FRAGMENTTITLE);
    layoutIds.put(R.layout.fragment_trader, LAYOUT_FRAGMENTTRADER);
    layoutIds.put(R.layout.fragment_treasure, LAYOUT_FRAGMENTTREASURE);
    layoutIds.put(R.layout.item_creature_item, LAYOUT_ITEMCREATUREITEM);
    layoutIds.put(R.layout.item_equip_item, LAYOUT_ITEMEQUIPITEM);
    layoutIds.put(R.layout.panel_battle_action, LAYOUT_PANELBATTLEACTION);
    layoutIds.put(R.layout.panel_battle_army, LAYOUT_PANELBATTLEARMY);
    layoutIds.put(R.layout.panel_battle_log, LAYOUT_PANELBATTLELOG);
    layoutIds.put(R.layout.panel_battle_unit, LAYOUT_PANELBATTLEUNIT);
    layoutIds.put(R.layout.panel_footer, LAYOUT_PANELFOOTER);
    layoutIds.put(R.layout.panel_group, LAYOUT_PANELGROUP);
    layoutIds.put(R.layout.panel_header, LAYOUT_PANELHEADER);
    layoutIds.put(R.layout.panel_person_info, LAYOUT_PANELPERSONINFO);
    layoutIds.put(R.layout.panel_ship, LAYOUT_PANELSHIP);
    layoutIds.put(R.layout.panel_ship_name, LAYOUT_PANELSHIPNAME);
  }

  /**
   * Resolves a single root view. It looks up the code for layoutId, requires a tag on the view,
   * then builds the binding whose expected tag string matches exactly. The result is null when
   * layoutId is not in layoutIds, a new binding when the tag matches, and an exception otherwise.
   * Nothing is cached, so every call constructs a fresh binding around the given component and
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId absent from the table comes back as 0, the SparseIntArray default.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only strictly positive codes are ever assigned, so this test separates mapped layouts from
    // unmapped ones without a second lookup.
    if(localizedLayoutId > 0) {
      // The null check runs before the switch. A known layout whose root view has no tag therefore
      // fails with a RuntimeException and never reaches the per-layout IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every code from 1 to 45 has a case, and each case either returns or throws. Control
      // reaches the final return only when the code is 0.
      switch(localizedLayoutId) {
        // Each case compares the tag with equals against a string literal, so a non-String tag or
        // a tag with any suffix other than _0 is rejected. Pairings follow the resource name, not
        // the class name: battle_map_menu is served by LandCombatBindingImpl. Check the case
        // before editing a binding class.
        case  LAYOUT_BATTLEMAPMENU: {
          if ("layout/battle_map_menu_0".equals(tag)) {
            return new LandCombatBindingImpl(component, view);
          }
          // The exception message joins the layout name and the received tag through
          // MathUtil.concat, so a failed lookup reports both the expected layout and the actual
          // tag.
          throw new IllegalArgumentException(MathUtil.concat("The tag for battle_map_menu is invalid. Received: ", tag));
        }
        // dialog_select_character builds SelectCharacterDialogBindingImpl and dialog_ship_tactics
        // builds ShipStratagemDialogBinding. Both dialogs follow the same exact-tag rule as the
        // fragments.
        case  LAYOUT_DIALOGSELECTCHARACTER: {
          if ("layout/dialog_select_character_0".equals(tag)) {
            return new SelectCharacterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for dialog_select_character is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGSHIPTACTICS: {
          if ("layout/dialog_ship_tactics_0".equals(tag)) {
            return new ShipStratagemDialogBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for dialog_ship_tactics is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACHIEVEMENTS: {
          if ("layout/fragment_achievements_0".equals(tag)) {
            return new AchievementsBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_achievements is invalid. Received: ", tag));
        }
        // Traced example: R.layout.fragment_cargo maps to code 5, and a view tagged
        // "layout/fragment_cargo_0" yields a CargoFragmentBinding2. A view tagged
        // "layout/fragment_crew_0" passed with the same layoutId throws IllegalArgumentException,
        // because the tag must name the same layout as layoutId.
        case  LAYOUT_FRAGMENTCARGO: {
          if ("layout/fragment_cargo_0".equals(tag)) {
            return new CargoFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_cargo is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCHARACTER: {
          if ("layout/fragment_character_0".equals(tag)) {
            return new CharacterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_character is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCREW: {
          if ("layout/fragment_crew_0".equals(tag)) {
            return new CrewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_crew is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFACTION: {
          if ("layout/fragment_faction_0".equals(tag)) {
            return new FactionFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_faction is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTGAME: {
          if ("layout/fragment_game_0".equals(tag)) {
            return new GameFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_game is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTINFO: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_info is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTITEMS: {
          if ("layout/fragment_items_0".equals(tag)) {
            return new ItemsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_items is invalid. Received: ", tag));
        }
        // fragment_land_combat builds FragmentLandCombatBindingImpl and fragment_land_combat_end
        // builds LandCombatEndBinding2. battle_map_menu, handled earlier, uses yet another
        // land-combat class.
        case  LAYOUT_FRAGMENTLANDCOMBAT: {
          if ("layout/fragment_land_combat_0".equals(tag)) {
            return new FragmentLandCombatBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_land_combat is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLANDCOMBATEND: {
          if ("layout/fragment_land_combat_end_0".equals(tag)) {
            return new LandCombatEndBinding2(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_land_combat_end is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLANDING: {
          if ("layout/fragment_landing_0".equals(tag)) {
            return new LandingFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_landing is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLANDINGTROOPS: {
          if ("layout/fragment_landing_troops_0".equals(tag)) {
            return new FragmentLandingTroopsBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_landing_troops is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLOADGAME: {
          if ("layout/fragment_load_game_0".equals(tag)) {
            return new LoadGameFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_load_game is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLOG: {
          if ("layout/fragment_log_0".equals(tag)) {
            return new LogBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_log is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTNEWGAME: {
          if ("layout/fragment_new_game_0".equals(tag)) {
            return new NewGameBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_new_game is invalid. Received: ", tag));
        }
        // fragment_sea_combat builds ShipCombatBindingImpl and fragment_sea_combat_end builds
        // ShipCombatEndBinding.
        case  LAYOUT_FRAGMENTSEACOMBAT: {
          if ("layout/fragment_sea_combat_0".equals(tag)) {
            return new ShipCombatBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_sea_combat is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEACOMBATEND: {
          if ("layout/fragment_sea_combat_end_0".equals(tag)) {
            return new ShipCombatEndBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_sea_combat_end is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSHIPAUCTION: {
          if ("layout/fragment_ship_auction_0".equals(tag)) {
            return new ShipAuctionBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_ship_auction is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSHIPEQUIPMENT: {
          if ("layout/fragment_ship_equipment_0".equals(tag)) {
            return new FragmentShipEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_ship_equipment is invalid. Received: ", tag));
        }
        // fragment_ship_officer builds ShipRepairBindingImpl, while fragment_ship_repair, the next
        // case, builds ShipRepairBinding. They are separate classes, so a change for one layout
        // belongs in its own class.
        case  LAYOUT_FRAGMENTSHIPOFFICER: {
          if ("layout/fragment_ship_officer_0".equals(tag)) {
            return new ShipRepairBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_ship_officer is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSHIPREPAIR: {
          if ("layout/fragment_ship_repair_0".equals(tag)) {
            return new ShipRepairBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_ship_repair is invalid. Received: ", tag));
        }
        // fragment_ship_status, panel_group and panel_ship map to three different classes:
        // ShipStatusBinding4, ShipStatusBinding and ShipStatusBinding2. The numeric suffixes do
        // not follow the order of the layouts.
        case  LAYOUT_FRAGMENTSHIPSTATUS: {
          if ("layout/fragment_ship_status_0".equals(tag)) {
            return new ShipStatusBinding4(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_ship_status is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSHOP: {
          if ("layout/fragment_shop_0".equals(tag)) {
            return new ShopFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_shop is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSOCIAL: {
          if ("layout/fragment_social_0".equals(tag)) {
            return new FragmentSocialBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_social is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSTORE: {
          if ("layout/fragment_store_0".equals(tag)) {
            return new StoreFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_store is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSTORY: {
          if ("layout/fragment_story_0".equals(tag)) {
            return new StoryFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_story is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTITLE: {
          if ("layout/fragment_title_0".equals(tag)) {
            return new TitleFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_title is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRADER: {
          if ("layout/fragment_trader_0".equals(tag)) {
            return new TraderFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_trader is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTREASURE: {
          if ("layout/fragment_treasure_0".equals(tag)) {
            return new TreasureFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for fragment_treasure is invalid. Received: ", tag));
        }
        // Row layouts follow the same rule: item_creature_item builds ShopItemBinding and
        // item_equip_item builds ItemRowBinding. Each inflated row must carry its tag for this
        // lookup to succeed.
        case  LAYOUT_ITEMCREATUREITEM: {
          if ("layout/item_creature_item_0".equals(tag)) {
            return new ShopItemBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for item_creature_item is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMEQUIPITEM: {
          if ("layout/item_equip_item_0".equals(tag)) {
            return new ItemRowBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for item_equip_item is invalid. Received: ", tag));
        }
        // The four panel_battle_* layouts map to four distinct classes. In order they are
        // LandCombatFragmentBinding, LandCombatListBindingImpl, LandCombatListBinding3 and
        // LandCombatFragmentBinding2.
        case  LAYOUT_PANELBATTLEACTION: {
          if ("layout/panel_battle_action_0".equals(tag)) {
            return new LandCombatFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_battle_action is invalid. Received: ", tag));
        }
        case  LAYOUT_PANELBATTLEARMY: {
          if ("layout/panel_battle_army_0".equals(tag)) {
            return new LandCombatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_battle_army is invalid. Received: ", tag));
        }
        case  LAYOUT_PANELBATTLELOG: {
          if ("layout/panel_battle_log_0".equals(tag)) {
            return new LandCombatListBinding3(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_battle_log is invalid. Received: ", tag));
        }
        case  LAYOUT_PANELBATTLEUNIT: {
          if ("layout/panel_battle_unit_0".equals(tag)) {
            return new LandCombatFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_battle_unit is invalid. Received: ", tag));
        }
        // panel_footer builds ShopListItemBinding and panel_header, further down, builds
        // ControlPanelBinding, so the header and footer panels share no binding class.
        case  LAYOUT_PANELFOOTER: {
          if ("layout/panel_footer_0".equals(tag)) {
            return new ShopListItemBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_footer is invalid. Received: ", tag));
        }
        case  LAYOUT_PANELGROUP: {
          if ("layout/panel_group_0".equals(tag)) {
            return new ShipStatusBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_group is invalid. Received: ", tag));
        }
        case  LAYOUT_PANELHEADER: {
          if ("layout/panel_header_0".equals(tag)) {
            return new ControlPanelBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_header is invalid. Received: ", tag));
        }
        case  LAYOUT_PANELPERSONINFO: {
          if ("layout/panel_person_info_0".equals(tag)) {
            return new PersonPanelBinding(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_person_info is invalid. Received: ", tag));
        }
        // panel_ship builds ShipStatusBinding2 and panel_ship_name builds MoraleBarBindingImpl.
        case  LAYOUT_PANELSHIP: {
          if ("layout/panel_ship_0".equals(tag)) {
            return new ShipStatusBinding2(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_ship is invalid. Received: ", tag));
        }
        // Last entry in the chain, code 45. A layout added after it would take code 46 and needs a
        // constant, a put in the static block and a case here.
        case  LAYOUT_PANELSHIPNAME: {
          if ("layout/panel_ship_name_0".equals(tag)) {
            return new MoraleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MathUtil.concat("The tag for panel_ship_name is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for unmapped layout ids, which get null rather than an exception.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. It returns null for a null or empty
   * array and for an unmapped layoutId. For a mapped layoutId it requires a tag on the first view,
   * throwing RuntimeException if that tag is absent, and otherwise returns null. No binding class
   * is constructed on this path for any of the 45 layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length checks come before indexing, so views[0] below cannot throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view variant: 0 means unmapped and skips the tag check
    // entirely.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is inspected. The other views in the array are never read.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here.
    return null;
  }

  /**
   * Supplies the mappers this one depends on, the androidx base-adapters mapper and
   * app.ModuleDataBinderMapper, both created fresh on each call. The list capacity 2 matches the
   * two adds, and this class keeps no reference to the returned list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.ModuleDataBinderMapper());
    return result;
  }
}
