/*
 * Rebuilds the bookmark list from BookmarkUtil's preferences each time the screen is created. Each
 * key holds one string set, and that set is decoded into a Bookmarks entry. Tapping an entry
 * reopens the reader at the saved page within the saved range.
 */
package net.cyvotor.app

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_bookmarks.*
import net.cyvotor.app.adapters.BookmarksAdapter
import net.cyvotor.app.model.Bookmarks
import net.cyvotor.app.utils.BookmarkUtil

class BookmarksActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmarks)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_bookmarks)
        toolbar.setNavigationOnClickListener { finish() }

        val bookmarks = ArrayList<Bookmarks>()
        for (key in BookmarkUtil.getPreferences(this).all.keys) {
            // QuranViewActivity's btnBookmark prefixes each entry with its field name.
            val f = BookmarkUtil.getStringSet(key, setOf(), this)!!
                .associate { it.substringBefore('_') to it.substringAfter('_') }
            // Only the first '_' splits an entry, so "english_Al_Fatiha" decodes to the field
            // "english" with the value "Al_Fatiha".
            bookmarks.add(Bookmarks().apply {
                // Every field is required. A missing one makes !! throw, and a non-numeric value
                // makes toInt throw, either of which ends onCreate.
                id = f["id"]!!.toInt(); chapter_part_no = f["CPNo"]!!.toInt()
                english_title = f["english"]!!; arabic_title = f["arabic"]!!
                page_no = f["pageNo"]!!.toInt(); startPage = f["startPage"]!!.toInt(); endPage = f["endPage"]!!.toInt()
            })
        }
        lvItem.adapter = BookmarksAdapter(bookmarks, this)
        lvItem.setOnItemClickListener { parent, _, position, _ ->
            val b = parent.getItemAtPosition(position) as Bookmarks
            // startPage and endPage become the reader's range and page_no its page, with the
            // bookmark flag set to true.
            QuranNavigationActivity.open(this, b.chapter_part_no, b.english_title, b.arabic_title, b.startPage, b.endPage, b.page_no, true)
        }
    }
}
