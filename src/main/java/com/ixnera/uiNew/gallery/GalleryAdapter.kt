/*
 * Shows one row per gallery group. Each row's header is a map key, and its nested RecyclerView
 * lists that key's items through a GalleryViewAdapter. onRefresh replaces the whole map and
 * rebinds every row. As a SectionIndexer it always offers the 26 letters A to Z. getSections fills
 * a letter-to-row table that getPositionForSection reads, so getSections must have run before any
 * position lookup.
 */
package com.ixnera.uiNew.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.utils.pxFromDp
import com.ixnera.webservices.models.GalleryDataModel

class GalleryAdapter(
    private val activity: Context?,
    map: Map<String, List<GalleryDataModel?>>,
    val listener: OnClickEventListener,
    val isSheetGenerated: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SectionIndexer {
    /**
     * Holds the current groups. Row n shows the nth key in the map's iteration order, so key order
     * is screen order. Only onRefresh replaces it.
     */
    var map = map


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Keeps each holder out of RecyclerView's reuse pool, so rows bound later get newly
        // created holders instead of taking over a scrolled-off row's view.
        holder.setIsRecyclable(false)
        if (holder is ViewHolder) {
            holder.bindView(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(activity).inflate(
            R.layout.item_gallery, parent, false
        )
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets the header to the key at this position and gives the inner list a new
         * GalleryViewAdapter built from that key's items. elementAt walks the key set, so each
         * lookup takes time linear in the number of groups.
         */
        fun bindView(position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.tvHeader)?.text = map.keys.elementAt(position)
            val rvList: RecyclerView = itemView.findViewById(R.id.rvImages)
            rvList.adapter =  GalleryViewAdapter(rvList.context, map.values.elementAt(position), map.keys.elementAt(position), listener, isSheetGenerated)

            val params = itemView.findViewById<ConstraintLayout>(R.id.containerLayout).layoutParams as RecyclerView.LayoutParams
            // Only the final row gets a 42dp bottom margin, the same height the fragment gives its
            // collapsed bottom sheet. All other rows are set back to 0. With 3 groups,
            // adapterPosition 2 gets the margin.
            if (adapterPosition == (map.keys.size  - 1)) {
                params.bottomMargin = pxFromDp(itemView.context, 42f).toInt()
            } else {
                params.bottomMargin = 0
            }
            itemView.findViewById<ConstraintLayout>(R.id.containerLayout).layoutParams = params
        }
    }

    override fun getItemCount(): Int {
        return map.keys.size
    }

    /**
     * Swaps in a whole new map and redraws every row without diffing. The letter table from
     * getSections is rebuilt only when getSections is called again.
     */
    fun onRefresh(map: Map<String, List<GalleryDataModel?>>) {
        this.map = map
        notifyDataSetChanged()
    }

    /**
     * Letter-to-row table filled by getSections. Entry i is the adapter row used for letter i.
     */
    private val arrayIndex = mutableListOf<Int>()
    /**
     * Rebuilds arrayIndex as a side effect. Example: keys A, C, F give A→0, B→1, C→1, D→2, E→2,
     * F→2, G→3. A letter with no group points at the row of the next group that exists. Keys other
     * than single capital letters are never counted.
     */
    override fun getSections(): Array<String> {
        val alphabets =
            arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
        arrayIndex.clear()
        var position = 0
        for (i in alphabets.indices) {
            // each letter maps to the count of letters before it that have a group
            val key = alphabets[i]
            arrayIndex.add(position)
            if (map.containsKey(key)) {
                position++
            }
        }
        return alphabets
    }

    /**
     * Reads arrayIndex directly, so sectionIndex must be in 0..25 and getSections must already
     * have filled the table.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        // adapter position for the section letter, as computed in getSections
        return arrayIndex[sectionIndex]
    }

    /**
     * Every position is reported as section 0.
     */
    override fun getSectionForPosition(position: Int): Int {
        return 0
    }
}
