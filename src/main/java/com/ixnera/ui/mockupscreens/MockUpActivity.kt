/*
 * Shows the tutorial pager with TutorialAdapter and links the tab strip to it. The skip label acts
 * as both exit and finish button: it reads Skip on every page except the last one (position 4),
 * where it reads Done. A tap opens MyActivity and finishes this activity, so pressing back does
 * not return to the tutorial.
 */
package com.ixnera.ui.mockupscreens

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.ixnera.R
import com.ixnera.ui.main.MyActivity
import kotlinx.android.synthetic.main.activity_mock_up.*

class MockUpActivity : AppCompatActivity(), ViewPager.OnPageChangeListener
{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mock_up)
        setUpViewPager()
        setListeners()
    }

    private fun setListeners() {
        tvSkip.setOnClickListener{
            startActivity(Intent(this, MyActivity::class.java))
            finish()
        }
    }

    private fun setUpViewPager() {
        vwTutorial.adapter =
            TutorialAdapter(
                this
            )
        tab_layout.setupWithViewPager(vwTutorial)
        // A limit of 5 covers all five adapter pages, so none are destroyed and inflated again
        // while swiping.
        vwTutorial.offscreenPageLimit = 5
        vwTutorial.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        when (position) {
            0, 1, 2 ->{
                tvSkip.text = getString(R.string.skip)
            }
            4 -> {
                tvSkip.text = getString(R.string.done)
            }
            else -> {
                tvSkip.text = getString(R.string.skip)
            }
        }
    }
}
