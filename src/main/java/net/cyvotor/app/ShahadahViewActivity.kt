/*
 * Pages through shahadah entries, starting on the one whose 1-based id arrives in the "shahadahId"
 * extra set by ShahadahListActivity. onCreate reads every entry of the shahadah resource into a
 * Shahadah, passes the list to SectionsPagerAdapter, and jumps to the requested page. Each page is
 * a PlaceholderFragment that carries one entry's text in its arguments bundle and shows the title,
 * Arabic, Urdu, Roman and English translation in one layout. Unlike the roza viewer, no language
 * preference is consulted.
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
import net.cyvotor.app.model.Shahadah
import net.cyvotor.app.utils.ResourceHelper

class ShahadahViewActivity : AppCompatActivity() {

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shahadah_view)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_activity_shahadah)

        // A missing extra gives 1, the first page.
        val id = intent.getIntExtra("shahadahId", 1)

        val shahadahList = ArrayList<Shahadah>()

        val shahadahArray = ResourceHelper.getMultiTypedArray(this, "shahadah")

        // Each entry is read by position: 0 the id (default 1), 1 the title, 2 Roman, 3 Arabic, 4
        // Urdu, 5 the English translation. Reordering the resource's items means changing these
        // indexes. Each entry is recycled once read, so no reads may follow that call.
        for (temp in shahadahArray) {
            val shahadah = Shahadah()
            shahadah.id = temp.getInt(0, 1)
            shahadah.shahadahTitle = temp.getString(1)
            shahadah.shahadahRoman = temp.getString(2)
            shahadah.shahadahArabic = temp.getString(3)
            shahadah.shahadahUrdu = temp.getString(4)
            shahadah.shahadahEnglishTranslation = temp.getString(5)
            temp.recycle()

            shahadahList.add(shahadah)
        }

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, shahadahList)

        val mViewPager = findViewById<ViewPager>(R.id.container)
        mViewPager.adapter = mSectionsPagerAdapter
        // Turns the 1-based id into a page index, e.g. id 4 opens page 3; false jumps there
        // without the scroll animation.
        findViewById<ViewPager>(R.id.container).setCurrentItem(id - 1, false)
    }

    /**
     * One page per list entry; FragmentPagerAdapter calls getItem only for pages it has not yet
     * created, and it keeps those it has.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager, shahadahList: ArrayList<Shahadah>) : FragmentPagerAdapter(fm) {

        private val shahadah = shahadahList

        override fun getItem(position: Int): Fragment {

            return PlaceholderFragment.newInstance(shahadah[position])
        }

        override fun getCount(): Int {
            return shahadah.size
        }
    }

    class PlaceholderFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {

            // All five TextViews are looked up in fragment_shahadah_view, so each id below must
            // exist in that layout.
            val rootView = inflater.inflate(R.layout.fragment_shahadah_view, container, false)

            val titleView = rootView.findViewById<TextView>(R.id.tvShahadahTitle)
            titleView.text = arguments?.getString(ARG_SHAHADAH_TITLE)

            val arabicView = rootView.findViewById<TextView>(R.id.tvShahadahArabic)
            arabicView.text = arguments?.getString(ARG_SHAHADAH_ARABIC)

            val urduView = rootView.findViewById<TextView>(R.id.tvShahadahUrdu)
            urduView.text = arguments?.getString(ARG_SHAHADAH_URDU)

            val romanView = rootView.findViewById<TextView>(R.id.tvShahadahRoman)
            romanView.text = arguments?.getString(ARG_SHAHADAH_ROMAN)

            val englishTranslationView = rootView.findViewById<TextView>(R.id.tvShahadahEnglishTranslation)
            englishTranslationView.text = arguments?.getString(ARG_SHAHADAH_ENGLISH_TRANSLATION)

            return rootView
        }

        companion object {

            private val ARG_ID = "id"
            private val ARG_SHAHADAH_TITLE = "shahadahTitle"
            private val ARG_SHAHADAH_ROMAN = "shahadahRoman"
            private val ARG_SHAHADAH_ARABIC = "shahadahArabic"
            private val ARG_SHAHADAH_REFERENCE = "shahadahReference"
            private val ARG_SHAHADAH_URDU = "shahadahUrdu"
            private val ARG_SHAHADAH_ENGLISH_TRANSLATION = "shahadahEnglishTranslation"

            /**
             * Stores each field in the arguments bundle, which the framework keeps when it
             * rebuilds the fragment through its empty constructor; onCreateView reads the values
             * back with the same keys.
             */
            fun newInstance(shahadah: Shahadah): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_ID, shahadah.id)
                args.putString(ARG_SHAHADAH_TITLE, shahadah.shahadahTitle)
                args.putString(ARG_SHAHADAH_ROMAN, shahadah.shahadahRoman)
                args.putString(ARG_SHAHADAH_ARABIC, shahadah.shahadahArabic)
                args.putString(ARG_SHAHADAH_URDU, shahadah.shahadahUrdu)
                args.putString(ARG_SHAHADAH_ENGLISH_TRANSLATION, shahadah.shahadahEnglishTranslation)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
