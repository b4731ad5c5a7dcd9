/*
 * Shows a list of goods in a RecyclerView with one amount column for ownCarrier and one for
 * otherCarrier, plus buy and sell buttons that move goods between these two Markets. setData
 * supplies the carriers and goods. onBindViewHolder stores each Good in its row's button tags, and
 * one shared instance of each listener reads that tag back on click. A click moves up to 100
 * units, and a long click moves as many as the limits allow. When an other carrier exists, both go
 * through transferItem, which changes the carriers only if the receiving one passes isAvailable
 * for the gold, and only SHOP mode charges anything.
 */
package app.cargo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.trade.Good
import app.trade.Market
import app.ui.base.BaseUnitFragment
import com.selralix.pirates2.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

/**
 * An Adapter of trade goods, particularly for Cargo.
 *
 * Allows two carriers to transfer goods from one to the other.
 */
class CargoAdapter(
        private val fragment: BaseUnitFragment,
        private val mode: CargoMode
) : RecyclerView.Adapter<CargoAdapter.CargoViewHolder>() {

    /**
     * SHOP is the only mode that charges prices and uses describe(); CARGO and PLUNDER behave
     * alike here.
     */
    enum class CargoMode { CARGO, SHOP, PLUNDER }

    /**
     * Rows in display order; setData copies the given list into it.
     */
    private val items = ArrayList<Good>()
    /**
     * One instance of each listener serves every row, so the row's Good must come from the clicked
     * button's tag.
     */
    private val buyClickListener = BuyClickListener()
    private val buyLongClickListener = BuyLongClickListener()
    private val sellClickListener = SellClickListener()
    private val sellLongClickListener = SellLongClickListener()

    /**
     * The carrier whose amounts are shown in the first number column.
     */
    var ownCarrier: Market? = null

    /**
     * The carrier whose amounts are shown in the second number column.
     */
    var otherCarrier: Market? = null

    /**
     * Either carrier may be null: a null otherCarrier hides the second column and the buy button
     * at bind time.
     */
    fun setData(own: Market?, other: Market?, list: List<Good>) {
        ownCarrier = own
        otherCarrier = other
        items.clear()
        items.addAll(list)
    }

    override fun onBindViewHolder(holder: CargoViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.name
        holder.pictureView.setImageBitmap(item.icon)
        // Amounts are looked up by the good's id in each carrier, so a missing good or carrier
        // gives a null amount.
        val number1 = ownCarrier?.getGood(item.id)?.amount
        holder.number1View.text = number1.toString()
        val number2 = otherCarrier?.getGood(item.id)?.amount
        holder.number2View.text = number2.toString()
        holder.number2View.visibility = if (otherCarrier == null) View.INVISIBLE else View.VISIBLE
        // The buy button needs stock in the other carrier and a positive ownCarrier.count, which
        // also caps the amount in the buy listeners.
        val buy = otherCarrier?.getGood(item.id)?.amount ?: 0
        holder.buyButton.tag = item
        holder.buyButton.visibility = if (otherCarrier == null) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        holder.buyButton.isEnabled = (buy > 0 && ownCarrier != null && ownCarrier!!.count > 0)

        // Selling needs own stock above zero and, if an other carrier is present, a positive count
        // there.
        val sell = ownCarrier?.getGood(item.id)?.amount ?: 0
        holder.sellButton.tag = item
        holder.sellButton.visibility = View.VISIBLE
        // Without another carrier, selling is always possible.
        holder.sellButton.isEnabled = (sell > 0 && (otherCarrier?.count ?: 1) > 0)

        holder.descView.text = if (mode == CargoMode.SHOP) item.describe() else item.description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CargoViewHolder {
        return CargoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cargo, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Buy runs on the receiver before sell on the giver. The images and CargoEvents are refreshed
     * only after a transfer is accepted, so a refused transfer changes nothing.
     */
    fun transferItem(toCarrier: Market, fromCarrier: Market, item: Good, amount: Int, gold: Int) {
        if (toCarrier.isAvailable(gold)) {
            toCarrier.buy(item, amount, gold)
            fromCarrier.sell(item, amount, gold)
            fragment.updateImages()
            CargoEvents.onCargoChanged()
        }
    }

    /**
     * ViewHolder for a cargo item.
     */
    inner class CargoViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val nameView: TextView = v.findViewById(R.id.ItemName)
        val pictureView: ImageView = v.findViewById(R.id.ItemPix)
        val descView: TextView = v.findViewById(R.id.ItemDesc)
        val number1View: TextView = v.findViewById(R.id.ItemNumber1)
        val number2View: TextView = v.findViewById(R.id.ItemNumber2)
        val buyButton: ImageButton = v.findViewById(R.id.ItemBuyBtn)
        val sellButton: ImageButton = v.findViewById(R.id.ItemSellBtn)

        /**
         * Listeners are attached once per holder; on each bind, a recycled holder only gets new
         * tags.
         */
        init {
            buyButton.setOnClickListener(buyClickListener)
            buyButton.setOnLongClickListener(buyLongClickListener)
            sellButton.setOnClickListener(sellClickListener)
            sellButton.setOnLongClickListener(sellLongClickListener)
        }
    }

    inner class BuyClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            val other = otherCarrier ?: return
            val g = v.tag as Good
            // Prices are per 100 units. A full 100 units pays buyPrice, and any other amount is
            // scaled and rounded up. For example, buyPrice 7 for 30 units costs ceil(210 / 100) =
            // 3.
            var unitCost = if (mode == CargoMode.SHOP) g.buyPrice else 0
            val count = other.getGood(g.id)!!.amount
            // Move at most 100 units per click.
            val amount = min(ownCarrier!!.count, min(count, 100))
            if (amount != 100) {
                unitCost = ceil((unitCost * amount).toDouble()/100).toInt()
            }
            transferItem(ownCarrier!!, other, g, amount, unitCost)
        }
    }

    inner class BuyLongClickListener: View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            val other = otherCarrier ?: return false
            val g = v.tag as Good
            val unitCost = if (mode == CargoMode.SHOP) g.buyPrice else 0
            val gold = ownCarrier!!.getPrice(unitCost)
            val count = other.getGood(g.id)!!.amount
            // The amount is capped by the value from getPrice, by the other carrier's stock and by
            // the count from ownCarrier.count.
            val amount = min(gold, min(count, ownCarrier!!.count))
            // This rounds up like a click but applies at every amount. For example, unitCost 7 for
            // 250 units costs ceil(1750 / 100) = 18.
            val cost = ceil((unitCost * amount).toDouble()/100).toInt()
            transferItem(ownCarrier!!, other, g, amount, cost)
            // Returning true consumes the long press, so the plain click listener does not also
            // run.
            return true
        }
    }

    inner class SellClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            val g = v.tag as Good
            // Selling uses sellPrice and rounds down. For example, sellPrice 7 for 30 units gives
            // floor(210 / 100) = 2.
            var unitCost = if (mode == CargoMode.SHOP) g.sellPrice else 0
            val seller = otherCarrier
            if (seller == null) {
                // No other carrier: sell directly from own carrier.
                ownCarrier?.sell(g, 100, 0)
            } else {
                val count = ownCarrier!!.getGood(g.id)!!.amount
                val amount = min(seller.count, min(count, 100))
                if (amount != 100) {
                    unitCost = floor((unitCost * amount).toDouble()/100).toInt()
                }
                // Here the other carrier receives the goods, so its isAvailable check decides
                // whether the sale happens.
                transferItem(seller, ownCarrier!!, g, amount, unitCost)
            }
        }
    }

    inner class SellLongClickListener: View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            val g = v.tag as Good
            val seller = otherCarrier
            if (seller == null) {
                // No other carrier: sell everything directly from own carrier.
                ownCarrier?.sell(g, ownCarrier!!.getGood(g.id)!!.amount, 0)
            } else {
                val unitCost = if (mode == CargoMode.SHOP) g.sellPrice else 0
                val gold = seller.getPrice(unitCost)
                val count = ownCarrier!!.getGood(g.id)!!.amount
                val amount = min(gold, min(count, seller.count))
                // This rounds down like a sell click but applies at any amount, including 100.
                val cost = floor((unitCost * amount).toDouble()/100).toInt()
                transferItem(seller, ownCarrier!!, g, amount, cost)
            }
            return true
        }
    }
}
