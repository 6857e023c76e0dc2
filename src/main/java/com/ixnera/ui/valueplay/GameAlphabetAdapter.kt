/*
 * Shows a grid whose position 0 is a header with the kid's and sheet's names, followed by one cell
 * per template item, so item i sits at adapter position i + 1. In VOCABULARY_PLAY mode each cell
 * is drawn with its answer state from selectedList at the same index, and tapping an unanswered
 * cell opens its character fragment in ValuePlayActivity. In other modes cells show only their
 * image, and only the header is clickable, opening the menu of QuizPlayActivity. The activity must
 * therefore be of the type that matches playType.
 */
package com.ixnera.ui.valueplay

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixnera.R
import com.ixnera.uiNew.quizPlay.QuizPlayActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.getDeviceHeight
import com.ixnera.utils.getDeviceWidth
import com.ixnera.utils.hide
import com.ixnera.utils.visible
import com.ixnera.webservices.models.AnswerModel
import com.ixnera.webservices.models.TemplateItemModel

class GameAlphabetAdapter(
    private val activity: Activity,
    private val items: List<TemplateItemModel>,
    private var selectedList: List<AnswerModel>,
    private val kidName: String,
    private val sheetName: String,
    private val playType: String
) :
    RecyclerView.Adapter<GameAlphabetAdapter.ViewHolder>() {


    /**
     * Position 0 is the header. Other positions are shifted down by one to index items and, in
     * vocabulary mode, selectedList, which must be at least as long as items.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when {
            position == 0 -> {
                holder.setHeaderView(position)
            }
            playType == Constants.VOCABULARY_PLAY -> {
                holder.bindView(items[position - 1], selectedList[position - 1])
            }
            else -> {
                holder.bindViewTime(items[position - 1])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        if (viewType == Constants.GAME_MENU) {
            view =
                LayoutInflater.from(activity).inflate(R.layout.item_game_header, parent, false)
        } else {
            view =
                LayoutInflater.from(activity).inflate(R.layout.item_game_character, parent, false)

        }
        return ViewHolder(view)
    }


    /**
     * One extra row for the header.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) Constants.GAME_MENU else 1
    }


    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        /**
         * A character cell is recognised by having ivChar, and a header by lacking it. In
         * vocabulary mode both get a click listener. Otherwise only the header does, so character
         * cells ignore taps.
         */
        init {
            if (playType == Constants.VOCABULARY_PLAY) {
                if (itemView.findViewById<ImageView>(R.id.ivChar) != null)
                    itemView.findViewById<ImageView>(R.id.ivChar).setOnClickListener(this)
                else
                    itemView.findViewById<RelativeLayout>(R.id.rlMenuItem).setOnClickListener(this)
            } else {
                if (itemView.findViewById<ImageView>(R.id.ivChar) == null)
                    itemView.findViewById<RelativeLayout>(R.id.rlMenuItem).setOnClickListener(this)
            }
        }

        override fun onClick(v: View?) {
            // A holder being removed or not yet laid out has no position and must not index the
            // lists.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.ivChar -> {
                    // Only a cell whose isAnswered is still null opens; answered and disabled
                    // cells ignore the tap.
                    if (selectedList[adapterPosition - 1].isAnswered == null) {
                        (activity as ValuePlayActivity).openCharacterFragment(adapterPosition - 1)
                    }
                }
                R.id.rlMenuItem -> {
                    if (playType == Constants.VOCABULARY_PLAY)
                        (activity as ValuePlayActivity).openGameMenuFragment()
                    else
                        (activity as QuizPlayActivity).openMenuFragment()
                }
            }
        }

        /**
         * Cells are a seventh of the device width by a quarter of the height, less 20 px each. For
         * example, 1080×1920 gives 1080/7 = 154 → 134 by 1920/4 = 480 → 460. The image is looked
         * up by name from the lowercased alphabetName, and getIdentifier returns 0 when no
         * drawable matches.
         */
        fun bindView(alphabetItemModel: TemplateItemModel, answerModel: AnswerModel) {
            val widthOfItem: Int = getDeviceWidth(activity) / 7
            val heightOfItem: Int = getDeviceHeight(activity) / 4
            val layoutParams = RelativeLayout.LayoutParams(widthOfItem - 20, heightOfItem - 20)
            itemView.layoutParams = layoutParams
            val resources = activity.resources
            val resourceName =
                "peg_" + (alphabetItemModel.alphabetName.lowercase())
            val resourceId =
                resources.getIdentifier(resourceName, "drawable", activity.packageName)
            val resourceDisableName =
                "ic_disable_" + (alphabetItemModel.alphabetName.lowercase())
            val resourceDisableId =
                resources.getIdentifier(resourceDisableName, "drawable", activity.packageName)

            itemView.findViewById<ImageView>(R.id.ivChar).setImageResource(resourceId)
            // isAnswered has three states. Null means unanswered: no marker. True shows a correct
            // or wrong marker from isCorrect. False hides the marker and swaps in the disabled
            // image. Each branch sets the marker's visibility, since recycled holders keep the
            // previous cell's state.
            if (answerModel.isAnswered != null) {
                if (answerModel.isAnswered == true) {
                    itemView.findViewById<ImageView>(R.id.ivAnswer).visible()
                    itemView.findViewById<ImageView>(R.id.ivAnswer).background =
                        (if (answerModel.isCorrect) {
                            ContextCompat.getDrawable(activity, R.drawable.btn_correct)
                        } else {
                            ContextCompat.getDrawable(activity, R.drawable.btn_wrong)
                        })
                } else {
                    itemView.findViewById<ImageView>(R.id.ivAnswer).hide()
                    itemView.findViewById<ImageView>(R.id.ivChar).setImageResource(resourceDisableId)
                }
            } else {
                itemView.findViewById<ImageView>(R.id.ivAnswer).hide()
            }
        }


        fun setHeaderView(position: Int) {
            val widthOfItem: Int = getDeviceWidth(activity) / 7
            val heightOfItem: Int = getDeviceHeight(activity) / 4
            val layoutParams = RelativeLayout.LayoutParams(widthOfItem - 20, heightOfItem - 20)
            itemView.layoutParams = layoutParams
            // addRule changes the same params object that was just assigned, so the centring
            // applies to the header.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            if (position == 0) {
                itemView.findViewById<TextView>(R.id.tvPlayerGName).text = kidName
                itemView.findViewById<TextView>(R.id.tvSheetNameVal).text = sheetName
                itemView.visible()
            } else {
                itemView.hide()
            }
        }

        /**
         * Used outside vocabulary mode: sizes the cell like bindView and sets the peg image, with
         * no answer marker or disabled image.
         */
        fun bindViewTime(templateItemModel: TemplateItemModel) {
            val widthOfItem: Int = getDeviceWidth(activity) / 7
            val heightOfItem: Int = getDeviceHeight(activity) / 4
            val layoutParams = RelativeLayout.LayoutParams(widthOfItem - 20, heightOfItem - 20)
            itemView.layoutParams = layoutParams
            val resources = activity.resources
            val resourceName =
                "peg_" + (templateItemModel.alphabetName.lowercase())
            val resourceId =
                resources.getIdentifier(resourceName, "drawable", activity.packageName)


            itemView.findViewById<ImageView>(R.id.ivChar).setImageResource(resourceId)
        }
    }
}
