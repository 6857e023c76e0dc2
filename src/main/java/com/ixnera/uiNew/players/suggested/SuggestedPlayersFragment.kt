/*
 * Shows two player lists built from the navigation arguments: the existing players passed in, and
 * suggested players that the view model fetches by up to two country code and phone number pairs.
 * Tapping a suggested player opens a bottom sheet that asks for a PIN and sends it with the
 * player, relation and owner ids to addAssociatedPlayer, then navigates up once a response
 * arrives. The add-child button instead starts AddKidActivity1 with the same relation and phone
 * arguments, and its result also navigates up. The view model is created in onCreate, and
 * onViewCreated runs init before the listeners and observers, because those use the dialog and
 * adapters that init creates.
 */
package com.ixnera.uiNew.players.suggested

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.databinding.FragmentSuggestedPlayersBinding
import com.ixnera.uiNew.players.GetPlayersViewModel
import com.ixnera.uiNew.players.OnEventClickListener
import com.ixnera.uiNew.players.PlayersAdapter
import com.ixnera.uiNew.players.addPlayer.AddKidActivity1
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showToastSuccess
import com.ixnera.utils.visible
import com.ixnera.webservices.RetrofitUtils
import com.ixnera.webservices.models.PlayerDetails
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import `in`.aabhasjindal.otptextview.OtpTextView

class SuggestedPlayersFragment : Fragment(),OnEventClickListener {

    private lateinit var binding: FragmentSuggestedPlayersBinding

    lateinit var getPlayersViewModel: GetPlayersViewModel

    /**
     * Each navigation argument is parsed on first access, with an empty Bundle used when the
     * fragment has no arguments.
     */
    private val playersList: Array<PlayerDetails>? by lazy {
        SuggestedPlayersFragmentArgs.fromBundle(arguments ?: Bundle()).existingPlayers
    }

    /**
     * Forwarded both to AddKidActivity1 and as the relation field of the associate-player request.
     */
    internal val toAddChildRelation: String? by lazy {
        SuggestedPlayersFragmentArgs.fromBundle(arguments ?: Bundle()).relation
    }

    private val numberOne: String? by lazy {
        SuggestedPlayersFragmentArgs.fromBundle(arguments ?: Bundle()).phone1
    }

    private val countryCode1: String? by lazy {
        SuggestedPlayersFragmentArgs.fromBundle(arguments ?: Bundle()).code1
    }

    private val countryCode2: String? by lazy {
        SuggestedPlayersFragmentArgs.fromBundle(arguments ?: Bundle()).code2
    }

    private val numberTwo: String? by lazy {
        SuggestedPlayersFragmentArgs.fromBundle(arguments ?: Bundle()).phone2
    }

    lateinit var mBottomSheetDialog: BottomSheetDialog

    private lateinit var adapter: PlayersAdapter

    /**
     * The adapter is handed this same instance, which is cleared and refilled on each non-empty
     * response rather than replaced.
     */
    private var suggestedPlayerList: MutableList<PlayerDetails> = mutableListOf()
    private lateinit var suggestedPlayerAdapter: SuggestedPlayersAdapter

    lateinit var dialog: DialogIndeterminate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it outlives view recreation, and the
        // observers below re-attach to it through viewLifecycleOwner.
        getPlayersViewModel = ViewModelProviders.of(
            this,
            context?.let { GetPlayersViewModel.Factory(it) }).get(
            GetPlayersViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSuggestedPlayersBinding.bind(inflater.inflate(R.layout.fragment_suggested_players, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setListener()
        setObservers()
    }

    private fun init() {
        dialog = DialogIndeterminate(requireActivity())

        binding.viewModel = getPlayersViewModel

        adapter = PlayersAdapter(this)

        adapter.changeListMode(true)

        // Existing players are only shown when the argument is present, and they are passed as a
        // mutable copy of the array.
        playersList?.let { adapter.onRefresh(it.toMutableList()) }

        requireView().findViewById<RecyclerView>(R.id.rvPlayers)?.adapter = adapter

        suggestedPlayerAdapter = SuggestedPlayersAdapter(this)

        requireView().findViewById<RecyclerView>(R.id.rvSuggestedPlayers)?.adapter =
            suggestedPlayerAdapter

        // Missing phone numbers or codes are sent as empty values; the request is made even when
        // no number was supplied.
        val suggestionModel = hashMapOf(
            "countryCode1" to (countryCode1 ?: ""),
            "phoneNo1" to (numberOne ?: ""),
            "countryCode2" to (countryCode2 ?: ""),
            "phoneNo2" to (numberTwo ?: "")
        )

        // A null or empty result is ignored, so whatever the suggested list already shows stays on
        // screen.
        getPlayersViewModel.getSuggestedPlayers(suggestionModel).observe(viewLifecycleOwner, Observer { playersList->
            if (!playersList.isNullOrEmpty()) {
                suggestedPlayerList.clear()
                suggestedPlayerList.addAll(playersList)
                suggestedPlayerAdapter.onRefresh(suggestedPlayerList)
                suggestedPlayerAdapter.changeListMode(true)
            }
        })


    }

    private fun setListener() {
        // Closing the search clears the query, hides the keyboard, and then hides the close icon
        // itself.
        requireView().findViewById<ImageView>(R.id.searchClose)?.setOnClickListener {
            requireView().findViewById<EditText>(R.id.etSearchView)?.text?.clear()
            requireView().findViewById<EditText>(R.id.etSearchView)?.hideKeyboard()
            requireView().findViewById<ImageView>(R.id.searchClose)?.hide()
        }
        // Any of these extras may be null when the matching navigation argument was not supplied.
        requireView().findViewById<AppCompatImageButton>(R.id.tvAddChild)?.setOnClickListener {
            val intent=Intent(context,AddKidActivity1::class.java)
            intent.putExtra("toAddChildRelation",toAddChildRelation)
            intent.putExtra("codeOne",countryCode1)
            intent.putExtra("numberOne",numberOne)
            intent.putExtra("codeTwo",countryCode2)
            intent.putExtra("numberTwo",numberTwo)
            // Request code 100 is the value onActivityResult checks for.
            startActivityForResult(intent,100)
        }
    }

    private fun setObservers() {
        // An error also stops the indeterminate dialog that the PIN verification turns on, so a
        // failed add does not leave it spinning.
        getPlayersViewModel.showErrorMessage().observe(viewLifecycleOwner, Observer {
            requireActivity().showErrorToast(it)
            if (this::dialog.isInitialized) {
                dialog.setLoading(false)
            }
        })
        getPlayersViewModel.setLoading().observe(viewLifecycleOwner, Observer {
            // Null values are skipped, and executePendingBindings applies the progress visibility
            // at once instead of on the next frame.
            if (it != null) {
                binding.progressVisible = it
                binding.executePendingBindings()
            }
        })
    }

    /**
     * Only clicks that arrive in suggested-player mode from the suggested list open the PIN sheet,
     * and all other clicks are ignored.
     */
    override fun onPlayerClick(model: PlayerDetails?, listSuggested: Boolean, suggestedPlayerMode: Boolean) {
        if (suggestedPlayerMode) {
            if (listSuggested) {
                addPinToAddKidBottomSheet(model)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are not checked, so returning from AddKidActivity1 for any reason
        // leaves this screen.
        if (requestCode==100) {
            findNavController().navigateUp()
        }
    }

    private fun addPinToAddKidBottomSheet(model: PlayerDetails?) {
        mBottomSheetDialog = BottomSheetDialog(requireActivity())
        val layoutInflater = layoutInflater
        val contentView = layoutInflater.inflate(R.layout.add_pin_bottom_sheet, null)
        mBottomSheetDialog.setContentView(contentView)
        // Records whether the info message is visible; while it is, the verify button does
        // nothing.
        var showingInfo = false
        contentView.findViewById<TextView>(R.id.textView16).text = "To add ${model?.name}"
        contentView.findViewById<TextView>(R.id.tvObtainPin).setOnClickListener {
            contentView.findViewById<ImageView>(R.id.closeMessage)?.visible()
            contentView.findViewById<TextView>(R.id.tvInfoText)?.visible()
            showingInfo = true
        }
        // The sheet is dismissed before navigating to the web view so it does not stay over the
        // FAQ page.
        contentView.findViewById<TextView>(R.id.tvNeeHelp).setOnClickListener {
            mBottomSheetDialog.dismiss()
            findNavController().navigate(R.id.webViewFragment, Bundle().apply {
                putString(Constants.TYPE, "faq")
            })
        }
        // Hides the info message again and re-enables verification by clearing showingInfo.
        contentView.findViewById<ImageView>(R.id.closeMessage).setOnClickListener {
            contentView.findViewById<ImageView>(R.id.closeMessage)?.hide()
            contentView.findViewById<TextView>(R.id.tvInfoText)?.hide()
            showingInfo = false
        }
        contentView.findViewById<MaterialButton>(R.id.buttonVerifyPinAddPlayer).setOnClickListener {
            if (showingInfo) {
                return@setOnClickListener
            } else {
                val otp = contentView.findViewById<OtpTextView>(R.id.otp_view)?.otp
                // The PIN needs at least four non-blank characters, for example "12" shows the
                // error toast and "1234" is sent, and no upper length is enforced here.
                if (!otp.isNullOrBlank() && otp.length>=4) {
                    dialog.setLoading(true)
                    // Each field is turned into a request body for the call, with the player and
                    // owner ids taken from the tapped suggestion.
                    var addPlayerModel= hashMapOf(
                        "playerId" to RetrofitUtils.stringToRequestBody(model?._id),
                        "relation" to RetrofitUtils.stringToRequestBody(toAddChildRelation),
                        "pin" to RetrofitUtils.stringToRequestBody(otp),
                        "ownerId" to RetrofitUtils.stringToRequestBody(model?.ownerDetails?.id))
                    // Any emitted value is treated as success: the sheet closes, loading stops,
                    // the screen navigates up and a toast is shown. Failures come through
                    // showErrorMessage instead, which stops the loading but leaves the sheet open,
                    // and each tap of the button registers another observer.
                    getPlayersViewModel.addAssociatedPlayer(addPlayerModel).observe(viewLifecycleOwner, Observer {
                        mBottomSheetDialog.dismiss()
                        dialog.setLoading(false)
                        findNavController().navigateUp()
                        requireActivity().showToastSuccess("Player added successfully")
                    })
                } else {
                    requireActivity().showErrorToast("Please enter valid PIN")
                }
            }
        }
        mBottomSheetDialog.show()
    }


}
