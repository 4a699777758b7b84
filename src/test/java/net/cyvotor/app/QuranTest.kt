/*
 * Drives the Quran screens under Robolectric and checks the extras that each started reader intent
 * carries. extras() reads them in one fixed order: target class, PageNo, StartPage, EndPage, both
 * titles, CPNo and IsBookmark. The first test taps list rows in the navigation screen. The second
 * saves a bookmark from the reader, then reopens and deletes it from the bookmark list, so it
 * relies on the preferences that BookmarkUtil returns.
 */
package net.cyvotor.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import net.cyvotor.app.utils.BookmarkUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chapter and part lists open the reader; a bookmarked page is listed, reopened and deleted. */
@RunWith(RobolectricTestRunner::class)
class QuranTest {

    /**
     * Clicks row p with a freshly built row view, as a user tap would, and passes the position as
     * the id too.
     */
    private fun ListView.tap(p: Int) = performItemClick(adapter.getView(p, null, this), p, p.toLong())

    private fun extras(i: Intent) = with(i) {
        // Missing int extras read as -1, missing strings as null and a missing IsBookmark as true,
        // so an expected false proves the flag was really sent.
        listOf(component!!.className, getIntExtra("PageNo", -1), getIntExtra("StartPage", -1), getIntExtra("EndPage", -1),
            getStringExtra("englishTitle"), getStringExtra("arabicTitle"), getIntExtra("CPNo", -1), getBooleanExtra("IsBookmark", true))
    }

    @Test
    fun chapterAndPartRowsOpenTheReader() {
        val a = Robolectric.buildActivity(QuranNavigationActivity::class.java).setup().get()
        val lv = a.findViewById<ListView>(R.id.lvItem)
        // Al-Imran: printed pages 50 to 77 (An-Nisa starts on 77), 0-based indexes 49 until 77.
        lv.tap(2)
        // Row 2 is the third chapter, so CPNo is 3, and a tap from the list sends IsBookmark
        // false.
        assertEquals(listOf(QuranViewActivity::class.java.name, 0, 49, 77, "Al-Imran", "آل عمران", 3, false),
            extras(shadowOf(a).nextStartedActivity))
        // A part opens the whole book at its first page (Sayaqul, printed page 22).
        a.findViewById<View>(R.id.btnParts).performClick()
        // After the parts button, the same ListView lists parts, and row 1 is the second part.
        lv.tap(1)
        // A part spans all 604 pages, from index 0 up to but not including 604. PageNo 21 is the
        // 0-based index of printed page 22.
        assertEquals(listOf(QuranViewActivity::class.java.name, 21, 0, 604, "Sayaqul", "سيقول", 2, false),
            extras(shadowOf(a).nextStartedActivity))
    }

    @Test
    fun bookmarkedPageIsListedReopenedAndDeleted() {
        // The same extras a chapter row sends for Al-Imran, without IsBookmark.
        val open = Intent().putExtra("PageNo", 0).putExtra("StartPage", 49).putExtra("EndPage", 77)
            .putExtra("englishTitle", "Al-Imran").putExtra("arabicTitle", "آل عمران").putExtra("CPNo", 3)
        val reader = Robolectric.buildActivity(QuranViewActivity::class.java, open).setup().get()
        val pdf = reader.findViewById<PDFView>(R.id.pdfView)
        assertEquals(0, pdf.currentPage)
        // jumpTo clamps 999 to the last index, 27, because 28 pages have indexes 0 to 27.
        pdf.jumpTo(999, false) // the reader holds the chapter's 28 pages; this is its last
        reader.findViewById<View>(R.id.btnBookmark).performClick()
        // The key joins CPNo, StartPage, EndPage and the current page index with underscores: 3,
        // 49, 77 and 27.
        assertEquals(setOf("3_49_77_27"), BookmarkUtil.getPreferences(reader).all.keys)

        val list = Robolectric.buildActivity(BookmarksActivity::class.java).setup().get()
        val lv = list.findViewById<ListView>(R.id.lvItem)
        val row = lv.adapter.getView(0, null, lv)
        // The row shows the chapter number, the title and 77, the printed page: index 27 plus
        // StartPage 49 plus one.
        assertEquals(listOf("3", "Al-Imran", "77"),
            listOf(R.id.tvSerialNo, R.id.tvEnglishTitle, R.id.tvPageNo).map { row.findViewById<TextView>(it).text.toString() })
        lv.performItemClick(row, 0, 0)
        val again = shadowOf(list).nextStartedActivity
        // Reopening sends PageNo 27, the saved index within the chapter, and IsBookmark true.
        assertEquals(listOf(QuranViewActivity::class.java.name, 27, 49, 77, "Al-Imran", "آل عمران", 3, true), extras(again))
        val reopened = Robolectric.buildActivity(QuranViewActivity::class.java, again).setup().get()
        // Runs the main-thread tasks queued during setup before currentPage is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(27, reopened.findViewById<PDFView>(R.id.pdfView).currentPage)

        // Deleting through the row must empty both the list adapter and the stored preferences.
        row.findViewById<View>(R.id.btnDelete).performClick()
        assertEquals(0, lv.adapter.count)
        assertEquals(emptySet<String>(), BookmarkUtil.getPreferences(list).all.keys)
    }
}
