// The campaign's stories, one knot each; StoryRunner starts a story at the knot of its id.
VAR personId = ""
VAR numberPicked = 0

// Script functions the game binds (StoryRunner.bindFunctions), by their field names.
EXTERNAL cityName()
EXTERNAL PREFIX(location, type)
EXTERNAL factionId()
EXTERNAL goldTreasury()
EXTERNAL supplyCost()
EXTERNAL shipCount()
EXTERNAL NAME(id)
EXTERNAL DESCRIPTION(id)

-> DONE

=== intro ===
You command the sloop Revenge, at anchor off Tortuga. The Caribbean lies open before you.
+ [Set sail] -> END

=== intro_short ===
The sloop Revenge waits for you at Tortuga.
+ [Set sail] -> END

=== port_hub ===
// An option's tag "SCREEN:destination" names the port screen the story screen opens; each is offered
// only where the port has the building (PREFIX gives the id of the port's building of a type, or "").
~ temp port = cityName()
You are in port. #IMAGE:mp_city
- (hub)
+ {PREFIX(port, "DOCKS_AREA") != ""} [Ship auction #SCREEN:shipAuctionFragment] -> port_hub
+ {PREFIX(port, "DOCKS_AREA") != ""} [Ship repair #SCREEN:shipRepairFragment] -> port_hub
+ {PREFIX(port, "DOCKS_AREA") != ""} [Ship equipment #SCREEN:shipEquipmentFragment] -> port_hub
+ {PREFIX(port, "MARKET_DISTRICT") != ""} [Trader #SCREEN:traderFragment] -> port_hub
+ {PREFIX(port, "MARKET_DISTRICT") != ""} [Shop #SCREEN:shopFragment] -> port_hub
// The person talked to (a portrait's tap sets personId) answers in their own words.
+ [TALK:]
    ~ temp about = DESCRIPTION(personId)
    {NAME(personId)}{about != "":, {about},} has nothing to tell you.
    -> hub
+ [Leave port] -> END

=== port_hostile ===
The port is closed to you.
+ [Leave] -> END

=== trial_charge ===
// The trial's values (StatProvider, TavernText): the accuser's id, the defendant's skill in court and the case's difficulty.
You are charged with your crimes ({factionId()}) and held for trial.
Your learning in court: {goldTreasury()}. The case against you: {supplyCost()}.
+ [Await the trial] -> END

=== trial_verdict ===
// The check's outcome: 2 or more acquits (StatProvider shipCount is the trial's result).
{shipCount() >= 2: The court finds you not guilty.|The court finds you guilty.}
+ [Go on] -> END

=== outro_sunk ===
Your ship goes down beneath you.
+ [Go on] -> END

=== sea_capture_natives ===
You are taken captive by natives.
+ [Go on] -> END

=== sea_capture_pirates ===
You are taken captive by pirates.
+ [Go on] -> END

=== sea_capture_navy ===
You are taken captive by a navy ship.
+ [Go on] -> END

=== sea_event_cargo_problem ===
There is trouble with the cargo.
+ [Go on] -> END

=== sea_event_crew_problem ===
There is trouble with the crew.
+ [Go on] -> END

=== port_travel ===
There is news in port: ships are fitting out for the colonies.
+ [Go on] -> END
