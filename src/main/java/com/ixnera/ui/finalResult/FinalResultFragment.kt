/*
 * Shows a finished game's right, wrong and unanswered counts and time taken, all read from the
 * fragment arguments. Unless saveGame is false, it then builds a statistics map from the same
 * arguments and hands it to the presenter to upload. init must run before any progress call
 * because it creates the dialog. The buttons either return home, clearing the task, or open the
 * player detail screen; when the screen was opened from analytics, they post events and close
 * instead.
 */
package com.ixnera.ui.finalResult

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ixnera.R
import com.ixnera.eventbusModels.PlayerAnalyticsFragEvents
import com.ixnera.eventbusModels.PlayerDetailFragEvents
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.uiNew.players.playerDetail.PlayerDetailActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.displayApiError
import com.ixnera.utils.hide
import com.ixnera.utils.isOnline
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showServerError
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

class FinalResultFragment : Fragment(), FinalResultContract.View, View.OnClickListener {

    /**
     * init attaches this fragment as the presenter's view so that upload callbacks can reach the
     * dialog and the error messages.
     */
    private val presenter = FinalResultPresenter()
    /**
     * Set from arguments in onViewCreated; null before then and when no arguments were given.
     */
    var bundle: Bundle? = null
    /**
     * Built in init; showProgress or dismissProgress before init would throw because this is still
     * unset.
     */
    private lateinit var dialog: DialogIndeterminate

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnViewAnalytics -> {
                // When offline, the internet error is shown instead of leaving this screen.
                if (requireActivity().isOnline())
                    openGameAnalytics()
                else {
                    requireActivity().showInternetError()
                }
            }
            R.id.btnGoHome ->{
               val intent = Intent(context, HomeNewActivity::class.java)
                // finishAffinity then finishes this activity and those below it with the same
                // affinity, leaving the home screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                requireActivity().finishAffinity()
            }
        }
    }

    override fun openGameAnalytics() {

        var gameType = bundle?.getString("gameType")
        // Read from arguments rather than the bundle field; a missing key counts as false. When
        // true, events are posted and the activity finishes, and no new screen is started.
        if ((arguments?.getBoolean(Constants.LOADING_FROM_ANALYTICS, false) ==true)){
            EventBus.getDefault().post(PlayerAnalyticsFragEvents(gameType))
            EventBus.getDefault().post(PlayerDetailFragEvents())
            requireActivity().finish()
            return
        }
      var playerModel : PlayerDetails? = bundle?.getParcelable("player_detail")
      var sheetModel : SheetItemData? = bundle?.getParcelable("sheet_detail")
        // Counts this play before the model is handed on; a null sheet model stays null because
        // the safe call skips the assignment.
        sheetModel?.playedCount = (sheetModel?.playedCount ?: 0) + 1
        var i = Intent(requireActivity(), PlayerDetailActivity::class.java)
        // Shadows the field. The keys written here (player_model, sheet_model) differ from the
        // ones read above (player_detail, sheet_detail).
        val bundle: Bundle = Bundle()
        bundle.putParcelable("player_model", playerModel)
        bundle.putParcelable("sheet_model", sheetModel)
        bundle.putBoolean("show_detail_page", true)
        bundle.putString("gameType", gameType)
        i.putExtras(bundle)
        requireActivity().startActivity(i)
        requireActivity().finish()
    }
    override fun isNetworkConnected(): Boolean {
       return requireActivity().isOnline()
    }

    override fun showNetWorkError() {
        requireActivity().showInternetError()
    }

    override fun handleError(errorBody: ResponseBody?, errorCode: Int) {
        requireActivity().displayApiError(errorBody, errorCode)
    }

    override fun showFailureError() {
        context.showServerError()
    }

    override fun showProgress() {
        dialog.show()
    }

    override fun dismissProgress() {
        dialog.dismiss()
    }
    override fun init() {
        // The dialog exists before the presenter is attached, so an upload can show progress at
        // once.
        dialog = DialogIndeterminate(requireActivity())
        presenter.attachView(this)
        setListeners()
    }

    override fun setListeners() {
      requireView().findViewById<Button>(R.id.btnGoHome)?.setOnClickListener (this)
      requireView().findViewById<Button>(R.id.btnViewAnalytics)?.setOnClickListener (this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_final_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init only needs the view, so it can run before the arguments are stored.
        init()
        bundle = arguments
        // Defaults to true when the key is absent, so uploading is the default; this is null only
        // when there are no arguments, and the next check skips that case.
        var saveGame: Boolean? = bundle?.getBoolean("saveGame", true)
        if (bundle != null) {
            setValues()
            // The counts are still shown, but nothing is uploaded or broadcast.
            if (saveGame == false) return
            val map = HashMap<String, String?>()
            // A missing argument key gives a null map value.
            map["playerId"] = bundle?.getString("playerId")
            map["sheetId"] = bundle?.getString("sheetId")
            map["timeOffset"] = bundle?.getString("timeOffset")
            map["playType"] = bundle?.getString("playType")
            map["startDateTime"] = bundle?.getString("startDateTime")
            map["endDateTime"] = bundle?.getString("endDateTime")
            map["totalPlayTime"] = bundle?.getString("totalPlayTime")
            map["totalCharacters"] = bundle?.getString("totalCharacters")
            map["totalWrong"] = bundle?.getString("totalWrong")
            map["totalNotAnswered"] = bundle?.getString("totalNotAnswered")
            map["totalRight"] = bundle?.getString("totalRight")
            // Without game_record, the map has no playedData key at all, rather than one holding
            // null.
            if (bundle != null && bundle!!.containsKey("game_record")) {
                map["playedData"] = bundle?.getString("game_record")
            }
            if (isNetworkConnected()) {
                presenter.storeTimePlayAnalytics(map)
                // Sent right after the call is queued, without waiting for the upload's result.
                Intent(Constants.LAST_PLAYED).let { context?.sendBroadcast(it) }
            } else showNetWorkError()

        }
    }

    private fun setValues() {

        requireView().findViewById<TextView>(R.id.textCorrect).text = bundle?.getString("totalRight")
        requireView().findViewById<TextView>(R.id.textWrong).text = bundle?.getString("totalWrong")
        requireView().findViewById<TextView>(R.id.textNotAnswer).text =
            bundle?.getString("totalNotAnswered")

        // Play types 1, 2 and 3 all hide the time-taken row; any other value leaves it visible.
        when (bundle?.getString("playType")) {
            "2" -> {
                requireView().findViewById<RelativeLayout>(R.id.relTimeTaken).hide()
            }
            "1" -> {
                requireView().findViewById<RelativeLayout>(R.id.relTimeTaken).hide()
            }
            "3" -> {
                requireView().findViewById<RelativeLayout>(R.id.relTimeTaken).hide()
            }
        }

        // A missing value also passes this check and counts as 0; a present value must be whole
        // seconds, or toInt throws. For example, 3725 gives 1h 2m 5s, and 3600 gives "1h " because
        // zero parts are left out.
        if (bundle?.getString("totalPlayTime") != "") {
            var sc = bundle?.getString("totalPlayTime")?.toInt() ?: 0             // time taken in sec
            var hr = sc / 3600                                        // time taken in hr
            var min = (sc % 3600) / 60                  // time taken in mins
            var sec = sc % 60                  // time taken in secs
            var string_time = ""
            if (hr > 0) string_time = hr.toString() + "h "
            if (min > 0) string_time = string_time + min.toString() + "m "
            if (sec > 0) string_time =
                string_time + sec.toString() + "s"
            // Without this, a zero time would leave the text empty.
            if (hr == 0 && min == 0 && sec == 0) string_time = "0s"
            requireView().findViewById<TextView>(R.id.textTimeTaken).text = string_time
        }

        requireView().findViewById<TextView>(R.id.textCorrect)?.let {
            it.text = bundle?.getString("totalRight")
        }
        requireView().findViewById<TextView>(R.id.textWrong)?.let {
            it.text = bundle?.getString("totalWrong")
        }
        requireView().findViewById<TextView>(R.id.textNotAnswer)?.let {
            it.text = bundle?.getString("totalNotAnswered")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the fragment also finishes its host activity.
        requireActivity().finish()
    }

}
