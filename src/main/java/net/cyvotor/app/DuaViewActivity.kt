/*
 * Shows every dua from the "duas" resource table as a swipeable page and starts at the entry named
 * by the "duaId" intent extra. onCreate reads all rows into Duas objects, hands the list to
 * SectionsPagerAdapter and jumps to the requested page. The adapter turns each entry into a
 * PlaceholderFragment whose arguments carry the five text fields, and onCreateView puts those
 * fields into the page layout. The toolbar title follows the visible page as "#n / total": it is
 * set first from the extra and then by a page-change listener. Both the toolbar's home arrow,
 * through onOptionsItemSelected, and the separate btnBack image call onBackPressed.
 */
package net.cyvotor.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import net.cyvotor.app.model.Duas
import net.cyvotor.app.utils.ResourceHelper

class DuaViewActivity : AppCompatActivity() {

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dua_view)

        // Setup Toolbar with back button and title
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_activity_dua_view)

        // Falls back to 1 when the extra is absent, so the first dua is shown.
        val id = intent.getIntExtra("duaId", 1)

        // View pager for duas
        val duasArrayList = ArrayList<Duas>()

        val arrayOfDuas = ResourceHelper.getMultiTypedArray(this, "duas")
        for (i in arrayOfDuas.indices) {
            val duas = Duas()
            val ar = arrayOfDuas[i]

            // Column 0 is the id (1 if missing), column 1 the roman text, 2 the Arabic, 3 the
            // Urdu, 4 the English translation and 5 the reference. Each row is recycled right
            // after its values are copied out.
            duas.id = ar.getInt(0, 1)
            duas.duaRoman = ar.getString(1)
            duas.duaArabic = ar.getString(2)
            duas.duaUrdu = ar.getString(3)
            duas.duaEnglishTranslation = ar.getString(4)
            duas.duaReference = ar.getString(5)
            ar.recycle()
            duasArrayList.add(duas)
        }

        // Update title with current dua number
        supportActionBar?.title = getString(R.string.title_activity_dua_view) + " #" + id + " / " + duasArrayList.size

        // Create the adapter that will return a fragment for each dua.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, duasArrayList)

        // Set up the ViewPager with the sections adapter.
        findViewById<ViewPager>(R.id.container).setAdapter(mSectionsPagerAdapter)

        // With a 10-entry table and a duaId of 4, the title set above reads "#4 / 10" and page 3
        // is shown, because pages count from 0. The listener is added only after this jump, so the
        // jump does not change the title; the title set before it already matches.
        findViewById<ViewPager>(R.id.container).setCurrentItem(id - 1, false)

        // Touching scroll positions to update current dua
        findViewById<ViewPager>(R.id.container).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Only page selection matters here; the scroll state and the scroll offset are
            // ignored.
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // position counts from 0, hence the +1, so swiping to position 5 shows "#6 / total".
            // This runs only for pages selected after the listener is attached.
            override fun onPageSelected(position: Int) {
                // Update title with current dua number
                supportActionBar?.title = getString(R.string.title_activity_dua_view) + " #" + (position + 1) + " / " + duasArrayList.size
            }
        })

        // Back button with arrow
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }
    }

    /**
     * The toolbar's home arrow arrives as android.R.id.home and is handled like the back key;
     * every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds its page from the arguments alone. A missing argument leaves that TextView's text
     * null.
     */
    class PlaceholderFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {

            val rootView = inflater.inflate(R.layout.fragment_dua_view, container, false)

            rootView.findViewById<TextView>(R.id.tvDuaArabic).text = arguments?.getString(ARG_DUA_ARABIC)
            rootView.findViewById<TextView>(R.id.tvDuaUrdu).text = arguments?.getString(ARG_DUA_URDU)
            rootView.findViewById<TextView>(R.id.tvDuaRoman).text = arguments?.getString(ARG_DUA_ROMAN)
            rootView.findViewById<TextView>(R.id.tvDuaEnglishTranslation).text = arguments?.getString(ARG_DUA_ENGLISH_TRANSLATION)
            rootView.findViewById<TextView>(R.id.tvDuaReference).text = arguments?.getString(ARG_DUA_REFERENCE)

            return rootView
        }

        companion object {
            private const val ARG_ID = "id"
            private const val ARG_DUA_ROMAN = "duaRoman"
            private const val ARG_DUA_ARABIC = "duaArabic"
            private const val ARG_DUA_URDU = "duaUrdu"
            private const val ARG_DUA_ENGLISH_TRANSLATION = "duaEnglishTranslation"
            private const val ARG_DUA_REFERENCE = "duaReference"

            /**
             * Copies a Duas entry into a Bundle, so the framework can recreate the fragment with
             * its no-argument constructor and still show the same dua.
             */
            fun newInstance(duas: Duas): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_ID, duas.id)
                args.putString(ARG_DUA_ROMAN, duas.duaRoman)
                args.putString(ARG_DUA_ARABIC, duas.duaArabic)
                args.putString(ARG_DUA_URDU, duas.duaUrdu)
                args.putString(ARG_DUA_ENGLISH_TRANSLATION, duas.duaEnglishTranslation)
                args.putString(ARG_DUA_REFERENCE, duas.duaReference)
                fragment.arguments = args
                return fragment
            }
        }
    }

    /**
     * Holds the list it was given by reference; its size is the page count and position i serves
     * entry i.
     */
    inner class SectionsPagerAdapter internal constructor(fm: FragmentManager, duas_list: ArrayList<Duas>) : FragmentPagerAdapter(fm) {
        private val duas: ArrayList<Duas>

        init {
            duas = duas_list
        }

        /**
         * FragmentPagerAdapter asks for a page only when the fragment manager has no fragment
         * stored for that position.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(duas[position])
        }

        override fun getCount(): Int {
            return duas.size
        }
    }
}
