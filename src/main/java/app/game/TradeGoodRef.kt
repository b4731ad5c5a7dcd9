/*
 * Type token for a list of trade Good read from JSON.
 */
package app.game

import app.trade.Good as TradeGood
import com.fasterxml.jackson.core.type.TypeReference

internal class TradeGoodRef: TypeReference<ArrayList<TradeGood>>()
