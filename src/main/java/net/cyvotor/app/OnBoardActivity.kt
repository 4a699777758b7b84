/*
 * Runs a paged onboarding flow built on a ViewPager whose adapter creates one OnBoardFragment per
 * position, with the section number set to the position plus one. All touch input on the pager is
 * swallowed, so pages change only through buttons, permission results and the city-picker result.
 * The activity owns the shared state: the current page, the indicator dots and the background
 * colour, which it blends between pages while scrolling and sets firmly once a page is selected.
 * Each fragment shows only the controls for its section and writes the user's choices straight to
 * preferences. Both the activity's finish button and the last page's done button close onboarding,
 * open MainActivity and store "FIRST" as "false".
 */
package net.cyvotor.app

import android.animation.ArgbEvaluator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import net.cyvotor.app.utils.PermissionUtil
import net.cyvotor.app.utils.PreferenceUtil
import net.cyvotor.app.utils.Utils

class OnBoardActivity : AppCompatActivity() {

    /**
     * Created once in onCreate and handed to the pager; it is kept only as the pager's adapter.
     */
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * Holds the five dot views that onCreate fills in. updateIndicators dereferences both the
     * array and each element with !!, so it must not run before onCreate has looked them up, and
     * every indicator id must exist in the layout.
     */
    private var indicators: Array<ImageView?>? = null
    /**
     * Index of the page being shown. It starts at 0, is advanced by the next button and is brought
     * back in step by onPageSelected.
     */
    internal var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Lollipop and later the layout may extend under the status bar, which is tinted with
        // the primary colour until the first scroll recolours it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        }
        setContentView(R.layout.activity_on_board)

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)


        // Slots 0 to 4 match pager positions 0 to 4, so a dot is lit when its index equals the
        // page.
        indicators = arrayOfNulls(5)
        indicators!![0] = findViewById(R.id.intro_indicator_0)
        indicators!![1] = findViewById(R.id.intro_indicator_1)
        indicators!![2] = findViewById(R.id.intro_indicator_2)
        indicators!![3] = findViewById(R.id.intro_indicator_3)
        indicators!![4] = findViewById(R.id.intro_indicator_4)
        val mViewPager = findViewById<ViewPager>(R.id.container)
        mViewPager.adapter = mSectionsPagerAdapter
        findViewById<ViewPager>(R.id.container).setCurrentItem(page)
        // Called directly because the page-change listener is registered only further down, so it
        // hears nothing about this initial item.
        updateIndicators(page)
        val color1 = ContextCompat.getColor(this, R.color.blue)
        val color2 = ContextCompat.getColor(this, R.color.cyan)
        val color3 = ContextCompat.getColor(this, R.color.colorBlue)
        val color4 = ContextCompat.getColor(this, R.color.blue)
        val color5 = ContextCompat.getColor(this, R.color.colorBlue)
        // One colour per position. onPageScrolled indexes this array by pager position and by the
        // position after it.
        val colorList = intArrayOf(color1, color2, color3, color4, color5)
        val evaluator = ArgbEvaluator()
        // Swiping is disabled; pages change only through the buttons
        findViewById<ViewPager>(R.id.container).setOnTouchListener { v, event -> true }
        // Runs for every page change, whether it comes from the next button, a fragment's
        // setCurrentItem call or a permission result.
        findViewById<ViewPager>(R.id.container).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                page = position
                updateIndicators(page)
                when (position) {
                    0 -> findViewById<ViewPager>(R.id.container).setBackgroundColor(color1)
                    1 -> findViewById<ViewPager>(R.id.container).setBackgroundColor(color2)
                    2 -> findViewById<ViewPager>(R.id.container).setBackgroundColor(color3)
                    3 -> findViewById<ViewPager>(R.id.container).setBackgroundColor(color4)
                    4 -> findViewById<ViewPager>(R.id.container).setBackgroundColor(color5)
                }
                // The arrow shows only on positions 1 to 3. Position 0 has its own start button
                // and position 4 its done button, so the arrow is hidden on those pages.
                findViewById<ImageButton>(R.id.intro_btn_next).visibility = if (position == 1 || position == 2 || position == 3) View.VISIBLE else View.GONE
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // ArgbEvaluator blends each colour channel by positionOffset, from the current
                // page's colour to the next page's. For example, an offset of 0.5 at position 0
                // gives the midpoint of blue and cyan. At position 4 both ends are the same
                // colour, so the result stays constant.
                val colorUpdate = evaluator.evaluate(positionOffset, colorList[position], colorList[if (position == 4) position else position + 1]) as Int
                findViewById<ViewPager>(R.id.container).setBackgroundColor(colorUpdate)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val activity = this@OnBoardActivity
                    val window = activity.window
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for statusBarColor to take
                    // effect, so the status bar then follows the blended colour.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = colorUpdate
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Jumps one page forward without animation. onPageSelected then brings the page, the
        // indicators and the background back in step.
        findViewById<ImageButton>(R.id.intro_btn_next).setOnClickListener {
            page += 1
            findViewById<ViewPager>(R.id.container).setCurrentItem(page, false)
        }

        // finish() only schedules the activity's end, so startActivity still works afterwards.
        // This path leaves the FIRST setting untouched, unlike the finish button below.
        findViewById<Button>(R.id.intro_btn_skip).setOnClickListener {
            finish()
            startActivity(Intent(this@OnBoardActivity, MainActivity::class.java))
        }


        // Takes the same exit as the skip button and also stores FIRST as "false" through
        // Utils.saveSharedSetting.
        findViewById<Button>(R.id.intro_btn_finish).setOnClickListener {
            finish()
            startActivity(Intent(this@OnBoardActivity, MainActivity::class.java))
            Utils.saveSharedSetting(this@OnBoardActivity, "FIRST", "false")
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first entry of grantResults is inspected. A grant moves on from the
            // location page at position 1 to position 2; a grant that arrives while another page
            // is shown changes nothing.
            if (findViewById<ViewPager>(R.id.container).currentItem == 1)
                findViewById<ViewPager>(R.id.container).setCurrentItem(2, false)
        }
    }

    /**
     * Lights the dot whose index equals position and resets every other dot. A position outside 0
     * to 4 leaves all dots unselected.
     */
    internal fun updateIndicators(position: Int) {
        for (i in indicators!!.indices) {
            indicators!![i]!!.setBackgroundResource(
                    if (i == position)
                        R.drawable.indicator_selected
                    else
                        R.drawable.indicator_unselected
            )
        }
    }

    /**
     * One onboarding page. The section number in its arguments decides which title, detail and
     * controls are visible.
     */
    class OnBoardFragment : Fragment() {

        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            val rootView = inflater.inflate(R.layout.fragment_on_board, container, false)
            var title: String = ""
            var detail: String = ""
            // Every optional control is hidden first, so each section shows only the ones it turns
            // back on below.
            rootView.findViewById<ImageView>(R.id.ivHeader).visibility = View.GONE
            rootView.findViewById<Button>(R.id.btnStart).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.llAsrJuristicMethod).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.llPrayerAlarm).visibility = View.GONE
            rootView.findViewById<Button>(R.id.btnAllowLocation).visibility = View.GONE
            rootView.findViewById<Button>(R.id.btnManualLocation).visibility = View.GONE
            rootView.findViewById<Button>(R.id.btnDone).visibility = View.GONE
            // The calculation method is written as "2" each time any page's view is created,
            // whatever the section.
            PreferenceUtil.putString(getString(R.string.key_calculation_method), "2", context!!)
            // When arguments are absent, arguments?.getInt yields null. That value, like any
            // section number without a branch, matches nothing and leaves the title and detail
            // empty.
            when (arguments?.getInt(ARG_SECTION_NUMBER)) {
                1 -> {
                    title = getString(R.string.on_board_title_1)
                    detail = getString(R.string.on_board_detail_1)
                    rootView.findViewById<Button>(R.id.btnStart).visibility = View.VISIBLE
                }
                2 -> {
                    title = getString(R.string.on_board_title_2)
                    detail = getString(R.string.on_board_detail_2)

                    rootView.findViewById<ImageView>(R.id.ivHeader).visibility = View.VISIBLE
                    rootView.findViewById<Button>(R.id.btnAllowLocation).visibility = View.VISIBLE
                    rootView.findViewById<Button>(R.id.btnManualLocation).visibility = View.VISIBLE
                }
                3 -> {
                    title = getString(R.string.on_board_title_4)
                    detail = getString(R.string.on_board_detail_4)
                    rootView.findViewById<LinearLayout>(R.id.llAsrJuristicMethod).visibility = View.VISIBLE
                    // The radio button is checked here, before the group listener is attached
                    // further down, so that listener does not fire. The madhab default "1" is
                    // therefore written explicitly on the next line.
                    rootView.findViewById<RadioButton>(R.id.rbHanfi).isChecked = true
                    PreferenceUtil.putString(getString(R.string.key_madhab), "1", context!!)
                }
                4 -> {
                    title = getString(R.string.on_board_title_5)
                    detail = getString(R.string.on_board_detail_5)
                    rootView.findViewById<LinearLayout>(R.id.llPrayerAlarm).visibility = View.VISIBLE
                    // The switches' states as inflated are saved as the initial alarm preferences.
                    // Later toggles are saved by the listeners attached below.
                    PreferenceUtil.putBoolean(getString(R.string.key_fajr_alarm), rootView.findViewById<SwitchCompat>(R.id.switchFajr).isChecked, context!!)
                    PreferenceUtil.putBoolean(getString(R.string.key_dhuhr_alarm), rootView.findViewById<SwitchCompat>(R.id.switchDhuhr).isChecked, context!!)
                    PreferenceUtil.putBoolean(getString(R.string.key_asr_alarm), rootView.findViewById<SwitchCompat>(R.id.switchAsr).isChecked, context!!)
                    PreferenceUtil.putBoolean(getString(R.string.key_maghrib_alarm), rootView.findViewById<SwitchCompat>(R.id.switchMagrib).isChecked, context!!)
                    PreferenceUtil.putBoolean(getString(R.string.key_isha_alarm), rootView.findViewById<SwitchCompat>(R.id.switchIsha).isChecked, context!!)
                }
                5 -> {
                    title = getString(R.string.on_board_title_6)
                    detail = getString(R.string.on_board_detail_6)
                    rootView.findViewById<Button>(R.id.btnDone).visibility = View.VISIBLE
                }

            }
            rootView.findViewById<TextView>(R.id.tvOnBoardTitle).text = title
            rootView.findViewById<TextView>(R.id.tvOnBoardDetail).text = detail
            // Listeners are attached on every page, and buttons hidden for this section cannot be
            // tapped. The start button moves to position 1, the location page.
            rootView.findViewById<Button>(R.id.btnStart).setOnClickListener {
                activity!!.findViewById<ViewPager>(R.id.container).setCurrentItem(1, false)
            }
            rootView.findViewById<Button>(R.id.btnAllowLocation).setOnClickListener {
                // When the check returns true, location use is recorded and the pager skips to
                // position 2. When it returns false, nothing changes here, and the activity's
                // onRequestPermissionsResult handles a grant that arrives later.
                if (PermissionUtil.checkLocationPermission(context)) {
                    PreferenceUtil.putBoolean(getString(R.string.key_location_setting), true, activity!!)
                    activity!!.findViewById<ViewPager>(R.id.container).setCurrentItem(2, false)
                }

            }
            rootView.findViewById<Button>(R.id.btnManualLocation).setOnClickListener {
                val intent = Intent(activity!!, CitySelectionActivity::class.java)
                // Started from the fragment rather than the activity, so the result for request
                // code 24 is delivered to this fragment's onActivityResult.
                startActivityForResult(intent, 24)
            }
            // Hanfi maps to madhab "1" and Shafii to "2"; any other checked id writes nothing.
            rootView.findViewById<RadioGroup>(R.id.rgAsrJuristic)
                    .setOnCheckedChangeListener { group, checkedId ->
                        when (checkedId) {
                            R.id.rbHanfi -> {
                                PreferenceUtil.putString(getString(R.string.key_madhab), "1", context!!)
                            }
                            R.id.rbShafii -> {
                                PreferenceUtil.putString(getString(R.string.key_madhab), "2", context!!)
                            }
                        }
                    }
            // Each switch writes its alarm flag as soon as it is toggled; there is no separate
            // save step.
            rootView.findViewById<SwitchCompat>(R.id.switchFajr).setOnCheckedChangeListener { buttonView, isChecked ->
                PreferenceUtil.putBoolean(getString(R.string.key_fajr_alarm), isChecked, context!!)
            }
            rootView.findViewById<SwitchCompat>(R.id.switchDhuhr).setOnCheckedChangeListener { buttonView, isChecked ->
                PreferenceUtil.putBoolean(getString(R.string.key_dhuhr_alarm), isChecked, context!!)
            }
            rootView.findViewById<SwitchCompat>(R.id.switchAsr).setOnCheckedChangeListener { buttonView, isChecked ->
                PreferenceUtil.putBoolean(getString(R.string.key_asr_alarm), isChecked, context!!)
            }
            rootView.findViewById<SwitchCompat>(R.id.switchMagrib).setOnCheckedChangeListener { buttonView, isChecked ->
                PreferenceUtil.putBoolean(getString(R.string.key_maghrib_alarm), isChecked, context!!)
            }
            rootView.findViewById<SwitchCompat>(R.id.switchIsha).setOnCheckedChangeListener { buttonView, isChecked ->
                PreferenceUtil.putBoolean(getString(R.string.key_isha_alarm), isChecked, context!!)
            }
            // Takes the same exit as the activity's finish button: finish, open MainActivity and
            // mark FIRST as "false".
            rootView.findViewById<Button>(R.id.btnDone).setOnClickListener {
                activity!!.finish()
                startActivity(Intent(activity!!, MainActivity::class.java))
                Utils.saveSharedSetting(context, "FIRST", "false")
            }
            return rootView
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Request code 24 matches the city picker started above. RESULT_OK advances to
            // position 2, RESULT_CANCELED returns to the location page at position 1, and any
            // other result code leaves the pager where it is.
            if (requestCode == 24) {
                if (resultCode == Activity.RESULT_OK) {
                    activity!!.findViewById<ViewPager>(R.id.container).setCurrentItem(2, false)
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    activity!!.findViewById<ViewPager>(R.id.container).setCurrentItem(1, false)
                }
            }

        }

        companion object {

            private const val ARG_SECTION_NUMBER = "section_number"

            /**
             * Stores the section number in the arguments bundle, which the framework restores when
             * it recreates the fragment; a constructor parameter would not survive that.
             */
            fun newInstance(sectionNumber: Int): OnBoardFragment {
                val fragment = OnBoardFragment()
                val args = Bundle()
                args.putInt(ARG_SECTION_NUMBER, sectionNumber)
                fragment.arguments = args
                return fragment
            }
        }
    }

    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // FragmentPagerAdapter calls this only when no fragment exists yet for a position.
            // Position 0 becomes section 1, and so on.
            return OnBoardFragment.newInstance(position + 1)
        }

        override fun getCount(): Int {
            // The pager offers six positions, 0 to 5.
            return 6
        }
    }
}
