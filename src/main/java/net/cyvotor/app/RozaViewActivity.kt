/*
 * Shows roza entries as swipeable pages, opening on the one whose 1-based id arrives in the
 * "rozaId" extra. onCreate sets up the toolbar and calls fillAdapter, which picks an English or
 * Urdu resource from the language preference, turns each of its entries into a Roza, and hands the
 * list to SectionsPagerAdapter. The adapter builds one PlaceholderFragment per list position, and
 * that fragment reads the same preference again to choose its layout.
 */
package net.cyvotor.app

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.cyvotor.app.model.Roza
import net.cyvotor.app.utils.PreferenceUtil
import net.cyvotor.app.utils.ResourceHelper

class RozaViewActivity : AppCompatActivity() {

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    private var id = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_roza_view)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.roza)

        // A missing extra gives 1, the first page; the value is 1-based and fillAdapter converts
        // it to a page index.
        id = intent.getIntExtra("rozaId", 1)

        fillAdapter(id)
    }

    private
    fun fillAdapter(rozaId: Int) {

        val rozaList = ArrayList<Roza>()

        // A stored 0, which is also the default when nothing is stored, selects rozaenglish; any
        // other value selects rozaurdu. PlaceholderFragment makes the same test, so the text and
        // the layout language agree.
        val rozaResName = if (PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, this) == 0)
            "rozaenglish"
        else
            "rozaurdu"
        val rozaArray = ResourceHelper.getMultiTypedArray(this, rozaResName)

        // Each entry is read by position: 0 the id (1 if absent), 1 the title, 2 the body. It is
        // recycled straight after, so no reads may follow that call.
        for (temp in rozaArray) {
            val roza = Roza()
            roza.id = temp.getInt(0, 1)
            roza.rozaTitle = temp.getString(1)
            roza.rozaBody = temp.getString(2)
            temp.recycle()

            rozaList.add(roza)
        }

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, rozaList)

        val mViewPager = findViewById<ViewPager>(R.id.container)
        mViewPager.adapter = mSectionsPagerAdapter
        // Turns the 1-based id into a 0-based page index, e.g. rozaId 3 opens page 2; false jumps
        // there without the scroll animation.
        findViewById<ViewPager>(R.id.container).setCurrentItem(rozaId - 1, false)
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment it does not already
     * hold, and it keeps the fragments it creates, so the page count and order come straight from
     * the list.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager, rozaList: ArrayList<Roza>) : FragmentPagerAdapter(fm) {

        private val roza = rozaList

        override fun getItem(position: Int): Fragment {

            return PlaceholderFragment.newInstance(roza[position])
        }

        override fun getCount(): Int {
            return roza.size
        }
    }

    class PlaceholderFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {

            val rootView: View
            // activity!! is only reached inside onCreateView, while the fragment is attached; the
            // layout choice mirrors the test in fillAdapter.
            rootView = if (PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, activity!!) == 0)
                inflater.inflate(R.layout.fragment_roza_english_view, container, false)
            else
                inflater.inflate(R.layout.fragment_roza_urdu_view, container, false)

            // Both layouts must contain tvRozaTitle and tvRozaBody, since the same ids are looked
            // up whichever layout was inflated; the one variable is reused for both views.
            var textView = rootView.findViewById<TextView>(R.id.tvRozaTitle)
            textView.text = arguments?.getString(ARG_ROZA_TITLE)

            textView = rootView.findViewById<TextView>(R.id.tvRozaBody)
            textView.text = arguments?.getString(ARG_ROZA_BODY)

            return rootView
        }

        companion object {

            private val ARG_ID = "id"
            private val ARG_ROZA_TITLE = "rozaTitle"
            private val ARG_ROZA_BODY = "rozaBody"
            private val ARG_ROZA_LIST = "rozaList"

            /**
             * Copies the Roza's fields into the arguments bundle rather than into fields, since
             * the framework rebuilds fragments through the empty constructor and restores only
             * their arguments.
             */
            fun newInstance(roza: Roza): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_ID, roza.id)
                args.putString(ARG_ROZA_TITLE, roza.rozaTitle)
                args.putString(ARG_ROZA_BODY, roza.rozaBody)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
