/*
 * Builds one fixed-size square ImageView per holder, then on bind fills it with the trait's
 * bitmap, text and tag; one shared listener serves every icon.
 */
package app.ui.status

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.trait.Trait
import game.render.Images

/**
 * Lists trait icons in a row; each icon carries the trait's name and description as its content
 * description and hands taps to the listener (the screens show that text).
 */
class TraitAdapter(val traits: ArrayList<Trait>, private val listener: View.OnClickListener) :
    RecyclerView.Adapter<TraitAdapter.TraitHolder>() {

    class TraitHolder(val icon: ImageView) : RecyclerView.ViewHolder(icon)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TraitHolder {
        /**
         * 40 is scaled by the density factor, so at a factor of 2.0 each icon is 80 pixels square.
         */
        val size = (40 * Images.density()).toInt()
        val icon = ImageView(parent.context)
        icon.layoutParams = RecyclerView.LayoutParams(size, size)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        icon.setOnClickListener(listener)
        return TraitHolder(icon)
    }

    override fun onBindViewHolder(holder: TraitHolder, position: Int) {
        val trait = traits[position]
        holder.icon.setImageBitmap(trait.bitmap)
        holder.icon.contentDescription = trait.formattedName + ": " + trait.formattedDescription
        // The tag is reset on every bind because recycled holders move to other positions; the
        // shared listener finds the tapped trait through it.
        holder.icon.tag = trait
    }

    override fun getItemCount(): Int = traits.size
}
