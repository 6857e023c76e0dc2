/*
 * Shows a pause menu over a running game, with a blurred image passed in as bytes and buttons to
 * restart, resume or quit. Each button forwards to the host activity chosen by the GAME_TYPE
 * argument: QUIZ_PLAY means QuizPlayActivity, VOCABULARY_PLAY means ValuePlayActivity, and any
 * other value, including a missing one, means SoundPlayActivity. The cast throws
 * ClassCastException if the host is not the activity that value names. init and setListeners run
 * in onViewCreated because both go through requireView.
 */
package com.ixnera.ui.gameMenu

import android.app.Dialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixnera.R
import com.ixnera.ui.soundPlay.SoundPlayActivity
import com.ixnera.ui.valueplay.ValuePlayActivity
import com.ixnera.uiNew.quizPlay.QuizPlayActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.isOnline
import com.ixnera.utils.showInternetError
import kotlinx.android.synthetic.main.fragment_game_menu.view.*

class GameMenuFragment : Fragment() , View.OnClickListener{
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(R.layout.fragment_game_menu, container, false)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setListeners()
    }

    fun init() {
        // If "byteArray" is absent or BitmapFactory cannot decode it, bm is null, and
        // setImageBitmap(null) leaves ivBlur with no image.
        val byteArray = arguments?.getByteArray("byteArray")
        val bm = if (byteArray != null) BitmapFactory.decodeByteArray(arguments?.getByteArray("byteArray"),
            0,
            byteArray.size) else null
        requireView().ivBlur.setImageBitmap(bm)
    }

    fun setListeners() {
        requireView().tvRestart.setOnClickListener(this)
        requireView().tvResume.setOnClickListener(this)
        requireView().tvQuit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvQuit -> {
                // Quit asks for confirmation first: textView36 confirms and textView37 only closes
                // the dialog.
                val dialog = Dialog(requireActivity(), R.style.NewDialog)
                dialog.setContentView(R.layout.dialog_quit_game)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog.show()
                dialog.setTitle("")
                dialog.findViewById<TextView>(R.id.textView36).setOnClickListener {
                    // Confirming ends the game with false on the host and then closes the dialog.
                    // The vocabulary host uses showResult rather than endGame.
                    if(arguments?.getString(Constants.GAME_TYPE)==Constants.QUIZ_PLAY){
                        (activity as QuizPlayActivity).endGame(false)
                    }
                    else if(arguments?.getString(Constants.GAME_TYPE)==Constants.VOCABULARY_PLAY){
                        (activity as ValuePlayActivity).showResult(false)
                    }
                    else{
                        (activity as SoundPlayActivity).endGame(false)
                    }
                    dialog.dismiss()
                }
                dialog.findViewById<TextView>(R.id.textView37).setOnClickListener {
                    dialog.dismiss()
                }
            }
            R.id.tvRestart -> {
                // Restart and resume need a connection. When offline they show the error and
                // return before touching the host.
                if(isOnline(requireActivity()).not()){
                    showInternetError(requireActivity())
                    return
                }
                // The vocabulary host restarts through resetClock, and the other two use
                // resetGame.
                if(arguments?.getString(Constants.GAME_TYPE)==Constants.QUIZ_PLAY){
                    (activity as QuizPlayActivity).resetGame()
                }
                else if(arguments?.getString(Constants.GAME_TYPE)==Constants.VOCABULARY_PLAY){
                    (activity as ValuePlayActivity).resetClock()
                }
                else{
                    (activity as SoundPlayActivity).resetGame()
                }

            }
            R.id.tvResume -> {
                if(isOnline(requireActivity()).not()){
                    showInternetError(requireActivity())
                    return
                }
                // For every game type, the host resumes its operations first and then its
                // onBackPressed runs.
                if(arguments?.getString(Constants.GAME_TYPE)==Constants.QUIZ_PLAY){
                    (activity as QuizPlayActivity).resumeOperations()
                    (activity as QuizPlayActivity).onBackPressed()

                }
                else if(arguments?.getString(Constants.GAME_TYPE)==Constants.VOCABULARY_PLAY){
                    (activity as ValuePlayActivity).resumeOperations()
                    (activity as ValuePlayActivity).onBackPressed()
                }
                else{
                    (activity as SoundPlayActivity).resumeOperations()
                    (activity as SoundPlayActivity).onBackPressed()
                }

            }
        }
    }

}
