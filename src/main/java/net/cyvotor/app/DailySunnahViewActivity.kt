/*
 * Shows the daily sunnah entries as swipeable pages, one fragment per entry, and opens at the
 * entry whose id comes in the launching intent. onCreate sets up the toolbar, reads the "sunnahId"
 * extra and passes it to fillAdapter. fillAdapter picks the English or Urdu resource table from
 * the preferred-language setting, turns each row into a DailySunnah and hands the list to
 * SectionsPagerAdapter. The adapter builds one PlaceholderFragment per page through newInstance,
 * which packs the entry into the fragment's arguments. onCreateView reads those arguments back and
 * checks the same language setting to choose its layout.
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
import net.cyvotor.app.model.DailySunnah
import net.cyvotor.app.utils.PreferenceUtil
import net.cyvotor.app.utils.ResourceHelper

class DailySunnahViewActivity : AppCompatActivity() {

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * Holds the requested entry id, counted from 1. onCreate replaces it with the intent extra,
     * which also falls back to 1 when the extra is missing.
     */
    private var id = 1 // Initialize with a default value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_sunnah_view)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.dailysunnah)

        id = intent.getIntExtra("sunnahId", 1)
        fillAdapter(id)
    }

    private fun fillAdapter(sunnahId: Int) {
        // View pager for sunnahs
        val sunnahArrayList = ArrayList<DailySunnah>()

        // A stored preferred-language value of 0, which is also the default when nothing is saved,
        // selects the English table; any other value selects the Urdu one. PlaceholderFragment
        // makes the same test, so the text and the layout stay in the same language.
        val arrayOfSunnah = if (PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, this) == 0) {
            ResourceHelper.getMultiTypedArray(this, "dailysunnahenglish")
        } else {
            ResourceHelper.getMultiTypedArray(this, "dailysunnahurdu")
        }

        for (i in arrayOfSunnah.indices) {
            val dailySunnah = DailySunnah()
            val ar = arrayOfSunnah[i]

            // Column 0 is the id (1 if absent), column 1 the title and column 2 the body. Each row
            // is recycled right after its values are copied, so it must not be read again later.
            dailySunnah.id = ar.getInt(0, 1)
            dailySunnah.sunnahTitle = ar.getString(1)
            dailySunnah.sunnahBody = ar.getString(2)
            ar.recycle()
            sunnahArrayList.add(dailySunnah)
        }

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, sunnahArrayList)
        findViewById<ViewPager>(R.id.container).setAdapter(mSectionsPagerAdapter)

        // Ids count from 1 and pages from 0, so a sunnahId of 3 opens page 2. The jump is made
        // without animation, and only after the adapter is set.
        findViewById<ViewPager>(R.id.container).setCurrentItem(sunnahId - 1, false)
    }

    /**
     * Keeps the list it was given and serves one page per entry, in list order, so the page count
     * is the list size.
     */
    inner class SectionsPagerAdapter internal constructor(fm: FragmentManager, sunnah_list: ArrayList<DailySunnah>) : FragmentPagerAdapter(fm) {
        private val sunnah: ArrayList<DailySunnah>

        init {
            sunnah = sunnah_list
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager does not already hold a
         * fragment for that position.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(sunnah[position])
        }

        override fun getCount(): Int {
            return sunnah.size
        }
    }

    class PlaceholderFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            val rootView: View
            // activity!! throws if the fragment is not attached to an activity when its view is
            // created.
            rootView = if (PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, activity!!) == 0) {
                inflater.inflate(R.layout.fragment_dailysunnah_english_view, container, false)
            } else {
                inflater.inflate(R.layout.fragment_dailysunnah_urdu_view, container, false)
            }

            rootView.findViewById<TextView>(R.id.tvSunnahTitle).text = arguments?.getString(ARG_SUNNAH_TITLE)
            rootView.findViewById<TextView>(R.id.tvSunnahBody).text = arguments?.getString(ARG_SUNNAH_BODY)

            return rootView
        }

        companion object {
            private const val ARG_ID = "id"
            private const val ARG_SUNNAH_TITLE = "sunnahTitle"
            private const val ARG_SUNNAH_BODY = "sunnahBody"

            /**
             * The values go into the arguments Bundle rather than into fields, so the framework
             * can rebuild the fragment with its no-argument constructor and still show the same
             * text.
             */
            fun newInstance(sunnah: DailySunnah): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_ID, sunnah.id)
                args.putString(ARG_SUNNAH_TITLE, sunnah.sunnahTitle)
                args.putString(ARG_SUNNAH_BODY, sunnah.sunnahBody)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
