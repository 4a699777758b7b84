/*
 * Tests the pillars of Islam screens. The pillar list opens each pillar's list, and rows open
 * pager pages. An English/Urdu switch stores 0 or 1 under key_preferred_language and swaps the row
 * titles. The Hajj view picks a day fragment by hajId and language.
 * ResourceHelper.getMultiTypedArray gathers numbered typed arrays. Launches go through real
 * intents: follow builds whatever activity the last tap started, with that intent.
 */
package net.cyvotor.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import net.cyvotor.app.utils.PreferenceUtil
import net.cyvotor.app.utils.ResourceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PillarsTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val langKey get() = ctx.getString(R.string.key_preferred_language)

    /**
     * Idles after setup so posted work, such as adding fragments, finishes before assertions.
     */
    @Suppress("UNCHECKED_CAST")
    private fun launch(i: Intent): AppCompatActivity =
        Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<AppCompatActivity>, i).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The int extra is added only when a name is given.
     */
    private fun launch(c: Class<*>, extra: String? = null, v: Int = 0) =
        launch(Intent(ctx, c).apply { if (extra != null) putExtra(extra, v) })

    /** The activity the app started last, launched with the app's own intent. */
    private fun follow(a: Activity) = launch(shadowOf(a).nextStartedActivity)

    /**
     * A fresh row from the adapter, so it shows the titles for the language currently stored.
     */
    private fun rowTitle(a: Activity, row: Int): CharSequence {
        val lv = a.findViewById<ListView>(R.id.lvItem)
        return lv.adapter.getView(row, null, lv)!!.findViewById<TextView>(R.id.tvTitle).text
    }

    /** The pager page the view activity shows. */
    private fun page(a: AppCompatActivity): View {
        val p = a.findViewById<ViewPager>(R.id.container)
        return a.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.container}:${p.currentItem}")!!.view!!
    }

    private fun lang(a: Activity) = a.findViewById<TextView>(R.id.tvLanguage)

    /** Switches the list to Urdu by its label, then taps the row: the view activity it opens. */
    private fun urduRow(list: Class<*>, urduTitles: Int, row: Int): AppCompatActivity {
        // Starts from the unset language, 0, whose label offers Urdu. One tap must store 1, switch
        // the label to English and refill the rows from the Urdu array.
        val a = launch(list)
        assertEquals(ctx.getString(R.string.urdu), lang(a).text)
        lang(a).performClick()
        assertEquals(1, PreferenceUtil.getInt(langKey, 0, ctx))
        assertEquals(ctx.getString(R.string.english), lang(a).text)
        assertEquals(ctx.resources.getStringArray(urduTitles)[row], rowTitle(a, row))
        a.findViewById<ListView>(R.id.lvItem).performItemClick(null, row, row.toLong())
        return follow(a)
    }

    private fun urduPage(list: Class<*>, urduTitles: Int, titleId: Int) {
        val v = urduRow(list, urduTitles, 1)
        assertEquals(ctx.resources.getStringArray(urduTitles)[1], page(v).findViewById<TextView>(titleId).text)
    }

    @Test fun pillarsListOpensEachPillar() {
        val a = launch(PillarsOfIslamActivity::class.java)
        val lv = a.findViewById<ListView>(R.id.lvItem)
        listOf(ShahadahListActivity::class.java, NamaazListActivity::class.java, RozaListActivity::class.java,
            ZakatListActivity::class.java, HajListActivity::class.java).forEachIndexed { i, c ->
            lv.performItemClick(null, i, i.toLong())
            assertEquals(c.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }

    @Test fun shahadahRowOpensItsPage() {
        val a = launch(ShahadahListActivity::class.java)
        a.findViewById<ListView>(R.id.lvItem).performItemClick(null, 1, 1)
        assertEquals("Kalima Tayyibah", page(follow(a)).findViewById<TextView>(R.id.tvShahadahTitle).text)
    }

    @Test fun namaazInUrdu() = urduPage(NamaazListActivity::class.java, R.array.namaaz_urdu_array, R.id.tvNamaazTitle)

    @Test fun rozaInUrdu() = urduPage(RozaListActivity::class.java, R.array.roza_urdu_array, R.id.tvRozaTitle)

    @Test fun zakatInUrdu() = urduPage(ZakatListActivity::class.java, R.array.zakat_urdu_array, R.id.tvZakatTitle)

    @Test fun hajjDayInUrduAndPicturePreview() {
        val list = launch(HajListActivity::class.java)
        list.findViewById<View>(R.id.btnHajjDetail).performClick()
        // The detail button asks for hajId 6, the id that hajjViewPicksDayPageByIdAndLanguage maps
        // to HajjFragment.
        assertEquals(6, shadowOf(list).nextStartedActivity.getIntExtra("hajId", 0))
        val v = urduRow(HajListActivity::class.java, R.array.haj_urdu_array, 0)
        val f = v.supportFragmentManager.findFragmentById(R.id.fragment_hajdays)!!
        // Urdu row 0 opens the first-day Urdu fragment. Tapping its Kaaba image opens a preview
        // showing R.drawable.kaba.
        assertTrue(f is HajFirstDayUrduFragment)
        f.view!!.findViewById<View>(R.id.iv_kaba).performClick()
        val p = follow(v).findViewById<ImageView>(R.id.ivPreview)
        assertEquals(R.drawable.kaba, shadowOf(p.drawable).createdFromResId)
    }

    @Test fun hajjViewPicksDayPageByIdAndLanguage() {
        val days = listOf("First", "Second", "Third", "Fourth", "Fifth")
        for ((l, name) in listOf("English", "Urdu").withIndex()) {
            // withIndex gives 0 for English and 1 for Urdu, the stored values the language switch
            // uses.
            PreferenceUtil.putInt(langKey, l, ctx)
            for (id in 1..6) {
                val v = launch(HajjViewActivity::class.java, "hajId", id)
                val f = v.supportFragmentManager.findFragmentById(R.id.fragment_hajdays)!!
                // ids 1 to 5 name the day in the list and the language, so id 3 in Urdu gives
                // "HajThirdDayUrduFragment". id 6 gives HajjFragment in both languages.
                assertEquals(if (id == 6) "HajjFragment" else "Haj${days[id - 1]}Day${name}Fragment", f.javaClass.simpleName)
                assertTrue(f.view != null)
            }
        }
    }

    @Test fun pillarViewShowsPageByPillarId() {
        listOf(ShahadahFragment::class.java, NamaazFragment::class.java, RozaFragment::class.java,
            ZakatFragment::class.java, HajjFragment::class.java).forEachIndexed { i, c ->
            val a = launch(PillarsOfIslamViewActivity::class.java, PillarsOfIslamViewActivity.PILLAR_ID, i + 1)
            val f = a.supportFragmentManager.findFragmentById(R.id.fragment_pillar)!!
            assertEquals(c, f.javaClass)
            assertTrue(f.view != null)
        }
    }

    /** From Urdu (1) each list's label offers English; a tap stores 0, offers Urdu and lists English. */
    @Test fun languageSwitchLabelAndStoredValue() {
        mapOf(NamaazListActivity::class.java to R.array.namaaz_english_array, RozaListActivity::class.java to R.array.roza_english_array,
            ZakatListActivity::class.java to R.array.zakat_english_array, HajListActivity::class.java to R.array.haj_english_array
        ).forEach { (c, en) ->
            PreferenceUtil.putInt(langKey, 1, ctx)
            val a = launch(c)
            assertEquals(ctx.getString(R.string.english), lang(a).text)
            lang(a).performClick()
            assertEquals(0, PreferenceUtil.getInt(langKey, 1, ctx))
            assertEquals(ctx.getString(R.string.urdu), lang(a).text)
            assertEquals(ctx.resources.getStringArray(en)[0], rowTitle(a, 0))
        }
    }

    @Test fun multiTypedArrayStopsAtFirstMissingEntry() {
        mapOf("shahadah" to R.array.shahadah_array, "namaazenglish" to R.array.namaaz_english_array,
            "namaazurdu" to R.array.namaaz_urdu_array, "rozaenglish" to R.array.roza_english_array,
            "rozaurdu" to R.array.roza_urdu_array, "zakatenglish" to R.array.zakat_english_array,
            "zakaturdu" to R.array.zakat_urdu_array
        ).forEach { (k, l) ->
            val t = ResourceHelper.getMultiTypedArray(ctx, k)
            assertEquals(k, ctx.resources.getStringArray(l).toList(), t.map { it.getString(1) })
        }
        // A name with no arrays yields an empty list rather than an error.
        assertTrue(ResourceHelper.getMultiTypedArray(ctx, "nosuch").isEmpty())
    }
}
