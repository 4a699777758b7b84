/*
 * Hosts one Hajj page fragment, chosen from the "hajId" intent extra and the stored language
 * preference. onCreate sets up the toolbar, reads both values, and calls englishFrag or urduFrag.
 * Each of these replaces the contents of R.id.fragment_hajdays with the matching fragment. The
 * activity implements BaseFragment.OnFragmentInteractionListener, which the hosted fragments
 * require in onAttach.
 */
package net.cyvotor.app

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

import net.cyvotor.app.utils.PreferenceUtil

class HajjViewActivity : AppCompatActivity(), BaseFragment.OnFragmentInteractionListener {

    /**
     * Defaults to 1 and is overwritten in onCreate. Values 1 to 6 select a page, and any other
     * value leaves the container empty.
     */
    private var hajId = 1
    /**
     * Callback required by the listener interface. It does nothing here.
     */
    override fun onListen() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hajj_view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.hajj)

        // A missing extra falls back to 1, the first-day page.
        hajId = intent.getIntExtra("hajId", 1)

        val prefKey = getString(R.string.key_preferred_language)
        // The preference is an int with default 0. Only 0 selects English, and any other value
        // selects Urdu. For example, lang = 1 with hajId = 3 ends in urduFrag, which shows
        // HajThirdDayUrduFragment.
        val lang = PreferenceUtil.getInt(prefKey, 0, this)
        // This runs on every onCreate, including recreation with a saved state. Each time, a new
        // fragment replaces whatever the container already holds.
        if (lang == 0) {
            englishFrag()
        } else {
            urduFrag()
        }

    }

    /**
     * Ids 1 to 5 map to the English fragments for days one to five, and 6 maps to the
     * language-independent HajjFragment. commit() schedules the transaction rather than running it
     * at once, so the fragment appears after onCreate returns.
     */
    private fun englishFrag() {
        when (hajId) {
            1 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(
                    R.id.fragment_hajdays,
                    HajFirstDayEnglishFragment()
                )
                fragmentTransaction.commit()
            }
            2 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(
                    R.id.fragment_hajdays,
                    HajSecondDayEnglishFragment()
                )
                fragmentTransaction.commit()
            }
            3 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(
                    R.id.fragment_hajdays,
                    HajThirdDayEnglishFragment()
                )
                fragmentTransaction.commit()
            }
            4 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(
                    R.id.fragment_hajdays,
                    HajFourthDayEnglishFragment()
                )
                fragmentTransaction.commit()
            }
            5 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(
                    R.id.fragment_hajdays,
                    HajFifthDayEnglishFragment()
                )
                fragmentTransaction.commit()
            }
            6 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                // Case 6 uses the same HajjFragment in both language branches.
                fragmentTransaction.replace(R.id.fragment_hajdays, HajjFragment())
                fragmentTransaction.commit()
            }
        }
    }

    /**
     * Mirrors englishFrag with the Urdu day fragments. It uses the same container id and the same
     * hajId values, and 6 again shows HajjFragment.
     */
    private fun urduFrag() {
        when (hajId) {
            1 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_hajdays, HajFirstDayUrduFragment())
                fragmentTransaction.commit()
            }
            2 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_hajdays, HajSecondDayUrduFragment())
                fragmentTransaction.commit()
            }
            3 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_hajdays, HajThirdDayUrduFragment())
                fragmentTransaction.commit()
            }
            4 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_hajdays, HajFourthDayUrduFragment())
                fragmentTransaction.commit()
            }
            5 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_hajdays, HajFifthDayUrduFragment())
                fragmentTransaction.commit()
            }
            6 -> {
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                // Any hajId outside 1 to 6 matches no branch, so no transaction is committed.
                fragmentTransaction.replace(R.id.fragment_hajdays, HajjFragment())
                fragmentTransaction.commit()
            }
        }
    }
}
