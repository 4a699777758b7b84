/*
 * Shows one daily durood per page in a swipeable pager, starting at the entry whose 1-based id
 * arrived in the launching intent. fillAdapter reads the multi-typed array resource into
 * DailyDurood objects, hands the list to SectionsPagerAdapter and jumps to the requested page. The
 * adapter builds a PlaceholderFragment for each page through newInstance, which stores the entry's
 * fields in the fragment's arguments. onCreateView then reads those fields back into the text
 * views.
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

import net.cyvotor.app.model.DailyDurood
import net.cyvotor.app.utils.ResourceHelper

class DailyDuroodViewActivity : AppCompatActivity() {

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    private var duroodId: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_durood_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.dailydurood)

        // A missing extra falls back to 1, which opens the first page.
        duroodId = intent.getIntExtra("duroodId", 1)

        fillAdapter(duroodId)
    }

    private fun fillAdapter(position: Int) {
        val durood_list = ArrayList<DailyDurood>()
        // Each element is a typed array read by position: 0 is the id (default 1), 1 the title, 2
        // the header, 3 the body and 4 the tarjuma.
        val durood_array_list = ResourceHelper.getMultiTypedArray(this, "dailydurood")
        for (part in durood_array_list) {
            val durood = DailyDurood()
            durood.id = part.getInt(0, 1)
            durood.duroodTitle = part.getString(1)
            durood.duroodHeader = part.getString(2)
            durood.duroodBody = part.getString(3)
            durood.duroodTarjuma = part.getString(4)
            // The typed array is recycled once its values are copied out, before the next one is
            // read.
            part.recycle()
            durood_list.add(durood)
        }

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, durood_list)
        findViewById<ViewPager>(R.id.container).adapter = mSectionsPagerAdapter
        // The 1-based id becomes a page index, so duroodId 4 shows page 3; passing false skips the
        // scroll animation.
        findViewById<ViewPager>(R.id.container).setCurrentItem(position - 1, false)
    }

    inner class SectionsPagerAdapter(fm: FragmentManager, durood_list: ArrayList<DailyDurood>) : FragmentPagerAdapter(fm) {

        private val durood = durood_list

        override fun getItem(position: Int): Fragment {
            // A new fragment is built only when the pager has no fragment for that position yet;
            // FragmentPagerAdapter keeps the ones it has created through the supplied
            // FragmentManager.
            return PlaceholderFragment.newInstance(durood[position])
        }

        override fun getCount(): Int {
            return durood.size
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    class PlaceholderFragment : Fragment() {

        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            val rootView: View = inflater.inflate(R.layout.fragment_dailydurood_urdu_view, container, false)
            val tvDuroodTitle: TextView = rootView.findViewById(R.id.tvDuroodTitle)
            // If no arguments are set, each view gets a null text.
            tvDuroodTitle.text = arguments?.getString(ARG_DUROOD_TITLE)
            val tvDuoodHeader: TextView = rootView.findViewById(R.id.tvDuoodHeader)
            tvDuoodHeader.text = arguments?.getString(ARG_DUROOD_HEADER)
            val tvDuoodBody: TextView = rootView.findViewById(R.id.tvDuoodBody)
            tvDuoodBody.text = arguments?.getString(ARG_DUROOD_BODY)
            val tvDuoodTarjuma: TextView = rootView.findViewById(R.id.tvDuoodTarjuma)
            tvDuoodTarjuma.text = arguments?.getString(ARG_DUROOD_TARJUMA)
            return rootView
        }

        companion object {
            private const val ARG_ID = "id"
            private const val ARG_DUROOD_TITLE = "duroodTitle"
            private const val ARG_DUROOD_HEADER = "duroodHeader"
            private const val ARG_DUROOD_BODY = "duroodBody"
            private const val ARG_DUROOD_TARJUMA = "duroodTarjuma"

            fun newInstance(durood: DailyDurood): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                // The fields go into the arguments Bundle rather than constructor parameters, so
                // the framework can restore them when it recreates the fragment.
                val args = Bundle()
                args.putInt(ARG_ID, durood.id)
                args.putString(ARG_DUROOD_TITLE, durood.duroodTitle)
                args.putString(ARG_DUROOD_HEADER, durood.duroodHeader)
                args.putString(ARG_DUROOD_BODY, durood.duroodBody)
                args.putString(ARG_DUROOD_TARJUMA, durood.duroodTarjuma)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
