package net.cyvotor.app

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.NavUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.github.barteksc.pdfviewer.util.FitPolicy
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_quran_view.*
import net.cyvotor.app.utils.BookmarkUtil

class QuranViewActivity : AppCompatActivity() {

    private var mVisible: Boolean = false
    private val mHideHandler = Handler()
    /**
     * IMMERSIVE_STICKY keeps the bars hidden after an edge swipe shows them briefly. The LAYOUT
     * flags keep the content from resizing when they go.
     */
    private val mHidePart2Runnable = Runnable {
        // Delayed removal of status and navigation bar
        pdfView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
    private val mShowPart2Runnable = Runnable {
        // Delayed display of UI elements
        supportActionBar?.show()
        fullscreen_content_controls.visibility = View.VISIBLE
    }
    private val mHideRunnable = Runnable { hide() }

    /**
     * Touch listener to use for in-layout UI controls to delay hiding the
     * system UI. This is to prevent the jarring behavior of controls going away
     * while interacting with activity UI.
     */
    private val mDelayHideTouchListener = View.OnTouchListener { view, _ ->
        if (AUTO_HIDE) {
            delayedHide(AUTO_HIDE_DELAY_MILLIS)
        }
        // Returning false leaves the touch unconsumed, so the control still handles it.
        false
    }

    private var defaultPage = 0
    private var startPage = 0
    private var endPage = 848
    private var englishTitle = ""
    private var arabicTitle = ""
    private var CPNo = 0
    private var isBookmark = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quran_view)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The bars start out shown, so the first toggle hides them.
        mVisible = true

        // Set up the user interaction to manually show or hide the system UI.
        pdfView.setOnClickListener {toggle()}

        defaultPage = intent.getIntExtra("PageNo",0)
        startPage = intent.getIntExtra("StartPage",1)
        endPage = intent.getIntExtra("EndPage",848)
        // Both titles must be supplied by the caller. They are stored in non-null properties and
        // end up in bookmarks.
        englishTitle = intent.getStringExtra("englishTitle")
        arabicTitle = intent.getStringExtra("arabicTitle")
        CPNo = intent.getIntExtra("CPNo" , 1)
        isBookmark = intent.getBooleanExtra("IsBookmark",false)
        // Holds the pages startPage to endPage - 1, so endPage is exclusive. With the defaults 1
        // and 848, that is 847 entries, 1..847. Equal bounds give an empty array, and endPage
        // below startPage gives a negative size, which throws.
        val pgs = IntArray(endPage-startPage)
        var idx = 0
        for(i in startPage..(endPage-1)){
            pgs[idx] = i
            idx += 1
        }
        // A bookmark opens at a fixed page and jumps to the saved page only after loading.
        // Otherwise defaultPage goes straight to the viewer.
        if(isBookmark == false) {
            pdfView.fromAsset("quran_sharif.pdf")
                    .pages(*pgs)
                    .enableSwipe(true)
                    .defaultPage(defaultPage)
                    .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                    .spacing(10)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .onDraw { canvas, pageWidth, pageHeight, displayedPage -> // allows to draw something on the current page, usually visible in the middle of the screen
                        canvas.drawARGB(2,3,4,5)
                    }
                    .load()
        }else {
            pdfView.fromAsset("quran_sharif.pdf")
                    .pages(*pgs)
                    .enableSwipe(true)
                    .defaultPage(2)
                    .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                    .spacing(10)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .onLoad { pdfView.jumpTo(defaultPage, true) }
                    .load()
        }
        btnBookmarks.setOnClickListener {
            startActivity(Intent(this,BookmarksActivity::class.java))
        }
        btnBookmark.setOnClickListener {
            // The saved page is whatever pdfView.currentPage reports within the pages filter
            // above, not necessarily a page number of the whole file.
            defaultPage = pdfView.currentPage
            // Every entry carries a field prefix. Without it, "id" and "CPNo" hold the same value
            // and the Set would merge them into one.
            var bundle:Set<String> = setOf()
            bundle = bundle.plus("id_$CPNo")
            bundle = bundle.plus("CPNo_$CPNo")
            bundle = bundle.plus("english_$englishTitle")
            bundle = bundle.plus("arabic_$arabicTitle")
            bundle = bundle.plus("pageNo_$defaultPage")
            bundle = bundle.plus("startPage_$startPage")
            bundle = bundle.plus("endPage_$endPage")
            // The key is built as CPNo_startPage_endPage_page, for example "3_1_848_5".
            // Bookmarking the same page of the same range again overwrites the entry instead of
            // adding a second one.
            BookmarkUtil.putStringSet(CPNo.toString()+"_"+startPage+"_"+endPage+"_"+defaultPage, bundle,this)
            Toast.makeText(this,"Page Bookmarked !",Toast.LENGTH_LONG).show()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Trigger the initial hide() shortly after the activity has been
        // created, to briefly hint to the user that UI controls
        // are available.
        delayedHide(100)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up returns to the parent activity and clears this one from the task.
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun toggle() {
        if (mVisible) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
        // Hide UI first
        supportActionBar?.hide()
        fullscreen_content_controls.visibility = View.GONE
        mVisible = false

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable)
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    @SuppressLint("InlinedApi")
    private fun show() {
        // Show the system bar
        pdfView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        mVisible = true

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable)
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Schedules a call to hide() in [delayMillis] milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Only one hide is pending at a time; each call restarts the wait.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    companion object {
        /**
         * Whether or not the system UI should be auto-hidden after
         * [AUTO_HIDE_DELAY_MILLIS] milliseconds.
         */
        private val AUTO_HIDE = true

        /**
         * If [AUTO_HIDE] is set, the number of milliseconds to wait after
         * user interaction before hiding the system UI.
         */
        private val AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Some older devices needs a small delay between UI widget updates
         * and a change of the status and navigation bar.
         */
        private val UI_ANIMATION_DELAY = 300
    }
}
