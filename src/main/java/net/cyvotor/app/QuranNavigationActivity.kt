package net.cyvotor.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_quran_navigation.*
import net.cyvotor.app.adapters.ChaptersAdapter
import net.cyvotor.app.adapters.PartsAdapter
import net.cyvotor.app.model.Chapters
import net.cyvotor.app.model.Parts

class QuranNavigationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quran_navigation)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_quran)
        toolbar.setNavigationOnClickListener { finish() }

        // Items are "english|arabic|first page" with pages as printed; the reader takes 0-based
        // page indexes.
        val chapters = read(R.array.quran_chapters) { n, f ->
            Chapters().apply { id = n; chapter_no = n; english_title = f[0]; arabic_title = f[1]; page_no = f[2].toInt() - 1 }
        }
        // A chapter runs to the page where the next one starts, which the two may share. The
        // end page is exclusive.
        chapters.zipWithNext { a, b -> a.end_page = b.page_no + 1 }
        chapters.last().end_page = PAGES
        val parts = read(R.array.quran_parts) { n, f ->
            Parts().apply { id = n; part_no = n; english_title = f[0]; arabic_title = f[1]; page_no = f[2].toInt() - 1 }
        }
        val chaptersAdapter = ChaptersAdapter(chapters, this)
        val partsAdapter = PartsAdapter(parts, this)
        lvItem.adapter = chaptersAdapter
        btnChapters.setOnClickListener { lvItem.adapter = chaptersAdapter }
        btnParts.setOnClickListener { lvItem.adapter = partsAdapter }
        lvItem.setOnItemClickListener { parent, _, position, _ ->
            when (val item = parent.getItemAtPosition(position)) {
                is Chapters -> open(this, item.chapter_no, item.english_title, item.arabic_title, item.page_no, item.end_page, 0, false)
                // A part opens the whole book at its first page.
                is Parts -> open(this, item.part_no, item.english_title, item.arabic_title, 0, PAGES, item.page_no, false)
            }
        }
    }

    private fun <T> read(id: Int, make: (Int, List<String>) -> T) =
        resources.getStringArray(id).mapIndexedTo(ArrayList()) { i, s -> make(i + 1, s.split('|')) }

    companion object {
        /**
         * The book's page indexes run from 0 to PAGES - 1.
         */
        const val PAGES = 604

        /**
         * Starts the reader with the extras QuranViewActivity reads; page is an index into
         * start until end.
         */
        fun open(context: Context, cpNo: Int, english: String, arabic: String, start: Int, end: Int, page: Int, bookmark: Boolean) {
            context.startActivity(Intent(context, QuranViewActivity::class.java)
                .putExtra("PageNo", page).putExtra("StartPage", start).putExtra("EndPage", end)
                .putExtra("englishTitle", english).putExtra("arabicTitle", arabic)
                .putExtra("CPNo", cpNo).putExtra("IsBookmark", bookmark))
        }
    }
}
