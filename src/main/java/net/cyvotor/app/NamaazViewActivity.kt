/*
 * Shows namaaz entries as swipeable pages and opens on the entry whose one-based id arrives in the
 * launching intent. fillAdapter reads the language preference, loads a multi-typed array by its
 * resource name for that language, turns each typed array into a Namaaz and hands the list to
 * SectionsPagerAdapter. The adapter builds one PlaceholderFragment per Namaaz and packs its fields
 * into arguments. Each fragment reads the same preference again when its view is created, to
 * choose the English or Urdu layout.
 */
package net.cyvotor.app

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_namaaz_view.*

import net.cyvotor.app.model.Namaaz
import net.cyvotor.app.utils.PreferenceUtil
import net.cyvotor.app.utils.ResourceHelper

class NamaazViewActivity : AppCompatActivity() {
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * One-based id of the entry to open; it stays 1 when the intent carries no extra.
     */
    private var namaazId = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_namaaz_view)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.namaaz)
        namaazId = intent.getIntExtra("namaazId",1)
        fillAdapter(namaazId)
    }
    private fun fillAdapter(position:Int){
        val listNamaaz: ArrayList<Namaaz> = ArrayList()

        /* getting language preference */
        val preference = PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, this)
        // Resource name passed to ResourceHelper: 0 selects the English set, any other value the
        // Urdu set.
        val namaazResName = when (preference) {
            0 -> "namaazenglish"
            else -> {
                "namaazurdu"
            }
        }
        val typedArrayArray = ResourceHelper.getMultiTypedArray(this, namaazResName)

        // each typed array holds id, title, body and list in that order
        for (item in typedArrayArray) {
            val namaaz = Namaaz()
            // Index 0 is read as an int that defaults to 1 when absent; indexes 1 to 3 are read as
            // strings and may come back null.
            namaaz.id = item.getInt(0, 1)
            namaaz.namaazTitle = item.getString(1)
            namaaz.namaazBody = item.getString(2)
            namaaz.namaazList = item.getString(3)
            // Every value is copied out before recycle, because a TypedArray must not be read
            // after it is recycled.
            item.recycle()
            listNamaaz.add(namaaz)
        }
        sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, listNamaaz)
        // Set up the ViewPager with the sections adapter.
        container.adapter = sectionsPagerAdapter
        // Converts the one-based id to a zero-based page, so id 3 shows page 2; false jumps there
        // without the scroll animation.
        container.setCurrentItem(position - 1, false)
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    class PlaceholderFragment : Fragment() {
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val view: View
            // activity!! requires the fragment to be attached when its view is built. The
            // preference is read here rather than passed in, so each page follows the language
            // stored at the moment its view is created.
            val preference = PreferenceUtil.getInt(getString(R.string.key_preferred_language), 0, activity!!)
            view = when (preference) {
                0 -> {
                    inflater.inflate(R.layout.fragment_namaaz_english_view, container, false)
                }
                else -> {
                    inflater.inflate(R.layout.fragment_namaaz_urdu_view, container, false)
                }
            }
            /* set Namaaz views */
            val tvNamaazTitle = view.findViewById<TextView>(R.id.tvNamaazTitle)
            // If the arguments or a key are missing, the text is set to null.
            tvNamaazTitle.text = arguments?.getString(ARG_NAMAAZ_TITLE)
            val tvNamaazBody = view.findViewById<TextView>(R.id.tvNamaazBody)
            tvNamaazBody.text = arguments?.getString(ARG_NAMAAZ_BODY)
            val tvNamaazList = view.findViewById<TextView>(R.id.tvNamaazList)
            tvNamaazList.text = arguments?.getString(ARG_NAMAAZ_LIST)
            return view
        }

        companion object {
            /**
             * The fragment argument keys for a namaaz.
             */
            private const val ARG_ID = "id"
            private const val ARG_NAMAAZ_TITLE = "namaazTitle"
            private const val ARG_NAMAAZ_BODY = "namaazBody"
            private const val ARG_NAMAAZ_LIST = "namaazList"
            /**
             * Returns a new instance of this fragment for the given namaaz.
             */
            fun newInstance(namaaz: Namaaz): PlaceholderFragment {
                // Fields travel through the arguments Bundle rather than through constructor
                // parameters, so the framework can recreate the fragment with the same values.
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_ID, namaaz.id)
                args.putString(ARG_NAMAAZ_TITLE, namaaz.namaazTitle)
                args.putString(ARG_NAMAAZ_BODY, namaaz.namaazBody)
                args.putString(ARG_NAMAAZ_LIST, namaaz.namaazList)
                fragment.arguments = args
                return fragment
            }
        }
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(
        fm: FragmentManager,
        private val namaaz: ArrayList<Namaaz>
    ) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Builds a new fragment for the entry on this page; getCount equals the list size, so
            // the position stays inside the list.
            return PlaceholderFragment.newInstance(namaaz[position])
        }

        override fun getCount(): Int {
            return namaaz.size
        }
    }
}
