/*
 * Shows an info screen for four game modes, where tapping one of four tab-like text views picks a
 * mode and swaps the description and the tab highlighting. The only state is gameType: onClick
 * writes it and toggleText reads it to repaint all four tabs and the text, so every tap must set
 * the mode before repainting. onCreate wires the listeners and calls toggleText once so the
 * default mode is drawn before any tap.
 */
package com.ixnera.ui.gameInfo

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ixnera.R
import com.ixnera.utils.Constants
import kotlinx.android.synthetic.main.activity_game_info.*

class GameInfoActivity : AppCompatActivity(), View.OnClickListener {

    // Selected mode; it starts as PHONICS_PLAY, so the sound tab is highlighted on first display,
    // and a recreated activity starts again from this default.
    private var gameType = Constants.PHONICS_PLAY

    // setContentView has to come first because init, setListeners and toggleText reach the views
    // through synthetic properties that look them up in the inflated layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_info)
        init()
        setListeners()
        toggleText()

    }

    // The activity is the single listener for all five clickable views, and onClick tells them
    // apart by view id.
    private fun setListeners() {
        tvTimePlayInfo.setOnClickListener(this)
        tvValuePlayInfo.setOnClickListener(this)
        tvSoundPlayInfo.setOnClickListener(this)
        tvFlashPlay.setOnClickListener(this)
        ivBtnCross.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBtnCross -> {
                finish()
                // Runs right after finish so the screen closes with a fade instead of the default
                // transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            // Mapping by name: tvTimePlayInfo selects QUIZ_PLAY, tvValuePlayInfo VOCABULARY_PLAY,
            // tvSoundPlayInfo PHONICS_PLAY and tvFlashPlay FLASH_PLAY.
            R.id.tvTimePlayInfo -> {
                gameType = Constants.QUIZ_PLAY
                toggleText()
            }
            R.id.tvValuePlayInfo -> {
                gameType = Constants.VOCABULARY_PLAY
                toggleText()
            }
            R.id.tvSoundPlayInfo -> {
                gameType = Constants.PHONICS_PLAY
                toggleText()
            }
            R.id.tvFlashPlay -> {
                gameType = Constants.FLASH_PLAY
                toggleText()
            }
        }
    }

    // The chosen tab gets white text on a blue drawable and the other three get blue text on
    // white. Each tab keeps its shape (sound left, flash right, the other two square), so only the
    // colour changes. If gameType matches none of the four constants, nothing is repainted. For
    // example, FLASH_PLAY sets flash_play_text and gives tvFlashPlay btn_blue_rounded_right.
    private fun toggleText() {
        if(gameType == Constants.QUIZ_PLAY){
            tvPlayInfo.text = getString(R.string.time_play_text)
            tvTimePlayInfo.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            tvValuePlayInfo.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvSoundPlayInfo.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvFlashPlay.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvTimePlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_blue_rounded_square)
            tvValuePlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_square)
            tvSoundPlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_left)
            tvFlashPlay.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_right)
        }else if(gameType == Constants.VOCABULARY_PLAY){
            tvPlayInfo.text = getString(R.string.value_play_text)
            tvTimePlayInfo.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvValuePlayInfo.setTextColor(ContextCompat.getColor(this, R.color.white))
            tvSoundPlayInfo.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvFlashPlay.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvTimePlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_square)
            tvValuePlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_blue_rounded_square)
            tvSoundPlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_left)
            tvFlashPlay.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_right)
        }else if(gameType == Constants.PHONICS_PLAY){
            tvPlayInfo.text = getString(R.string.sound_play_text)
            tvTimePlayInfo.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvValuePlayInfo.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvSoundPlayInfo.setTextColor(ContextCompat.getColor(this, R.color.white))
            tvFlashPlay.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvTimePlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_square)
            tvValuePlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_square)
            tvSoundPlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_blue_rounded_left)
            tvFlashPlay.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_right)
        }else if(gameType == Constants.FLASH_PLAY){
            tvPlayInfo.text = getString(R.string.flash_play_text)
            tvTimePlayInfo.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvValuePlayInfo.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvSoundPlayInfo.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tvFlashPlay.setTextColor(ContextCompat.getColor(this, R.color.white))
            tvTimePlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_square)
            tvValuePlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_square)
            tvSoundPlayInfo.background = ContextCompat.getDrawable(this, R.drawable.btn_white_rounded_left)
            tvFlashPlay.background = ContextCompat.getDrawable(this, R.drawable.btn_blue_rounded_right)
        }
    }

    private fun init() {

    }
}
