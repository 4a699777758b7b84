/*
 * Shows the zakat entries as swipeable pages, opened at the entry passed in the "zakatId" extra.
 * fillAdapter reads the language preference, loads the matching typed-array resource into Zakat
 * objects and hands them to SectionsPagerAdapter. The adapter wraps each entry in a
 * PlaceholderFragment through its arguments. Each fragment picks its English or Urdu layout from
 * the same preference when its view is created.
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
import net.cyvotor.app.model.Zakat
import net.cyvotor.app.utils.PreferenceUtil
import net.cyvotor.app.utils.ResourceHelper

class ZakatViewActivity : AppCompatActivity() {

    /**
     * The [android.support.v4.view.PagerAdapter] that will provide
     * fragments for each of the sections.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter
    /**
     * A 1-based entry id, so the default of 1 means the first page.
     */
    private var zakatId = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zakat_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.zakat)

        zakatId = intent.getIntExtra("zakatId",1)

        fillAdapter(zakatId)
    }



    /**
     * A placeholder fragment containing a simple view.
     */
    class PlaceholderFragment : Fragment() {

        /**
         * The language is read when each page's view is built, so it follows the preference
         * current at that moment. The activity!! call throws if the fragment is not attached.
         */
        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            val key_language: String = getString(R.string.key_preferred_language)
            val rootView: View
            if (PreferenceUtil.getInt(key_language, 0, activity!!) == 0){
                rootView = inflater.inflate(R.layout.fragment_zakat_english_view, container, false)
            } else{
                rootView = inflater.inflate(R.layout.fragment_zakat_urdu_view, container, false)

            }


            // The title and body come only from the arguments bundle. Without arguments, both
            // views get null text.
            rootView.findViewById<TextView>(R.id.tvZakatTitle)
                    .text = arguments?.getString(ARG_ZAKAT_TITLE)
            rootView.findViewById<TextView>(R.id.tvZakatBody)
                    .text = arguments?.getString(ARG_ZAKAT_BODY)

            return rootView
        }

        companion object {
            /**
             * The fragment arguments holding the zakat entry.
             */
            private val ARG_ID = "id"
            private val ARG_ZAKAT_TITLE = "zakatTitle"
            private val ARG_ZAKAT_BODY = "zakatBody"

            /**
             * Returns a new instance of this fragment for the given zakat entry.
             */
            fun newInstance(zakat: Zakat): PlaceholderFragment {
                // Passing data through arguments means the values are kept when the system
                // re-creates the fragment. A no-argument constructor alone would not keep them.
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_ID, zakat.id)
                args.putString(ARG_ZAKAT_TITLE, zakat.zakatTitle)
                args.putString(ARG_ZAKAT_BODY, zakat.zakatBody)
                fragment.arguments = args
                return fragment
            }
        }
    }

    /**
     * i is the 1-based entry id. Each resource entry holds an id in slot 0, a title in slot 1 and
     * a body in slot 2.
     */
    private fun fillAdapter(i: Int){
        var zakat_list = ArrayList<Zakat>()

        val key_language: String = getString(R.string.key_preferred_language)
        var zakatResName : String
        if (PreferenceUtil.getInt(key_language, 0, this) == 0)
            zakatResName = "zakatenglish"
        else
            zakatResName = "zakaturdu"

        var zakats = ResourceHelper.getMultiTypedArray(this, zakatResName)

        for (array in zakats) {
            val zakat = Zakat()
            // If slot 0 has no integer, the id defaults to 1.
            zakat.id = array.getInt(0,1)
            zakat.zakatTitle = array.getString(1)
            zakat.zakatBody = array.getString(2)
            // Each typed array is recycled right after its three values are copied into the Zakat
            // object.
            array.recycle()
            zakat_list.add(zakat)
        }

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, zakat_list)


        // Set up the ViewPager with the sections adapter.
        findViewById<ViewPager>(R.id.container).adapter = mSectionsPagerAdapter


        // Converts the 1-based id to a page index: zakatId 3 opens page 2. Passing false jumps
        // there without scrolling through the earlier pages.
        findViewById<ViewPager>(R.id.container).setCurrentItem(i-1,false)
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager, zakatList: ArrayList<Zakat>) : FragmentPagerAdapter(fm) {
        private val zakat: ArrayList<Zakat> = zakatList


        /**
         * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager. This method
         * runs only when a page's fragment does not exist yet.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.

            return PlaceholderFragment.newInstance(zakat[position])
        }

        override fun getCount(): Int {
            return zakat.size
        }
    }
}
