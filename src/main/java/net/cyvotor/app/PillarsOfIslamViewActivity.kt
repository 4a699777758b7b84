/*
 * Shows a single pillar by placing one fragment into the fragment_pillar container, chosen by the
 * pillar id in the launching intent. Ids 1 to 5 map to the Shahadah, Namaaz, Roza, Zakat and Hajj
 * fragments. A missing id defaults to 1, and any other value also shows Shahadah. The activity
 * implements BaseFragment.OnFragmentInteractionListener with an empty onListen.
 */
package net.cyvotor.app

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_pillars_of_islam_view.*

class PillarsOfIslamViewActivity : AppCompatActivity(), BaseFragment.OnFragmentInteractionListener {


    override fun onListen() {
    }

    companion object {
        /**
         * Intent extra key that callers use to pass the one-based pillar id.
         */
        const val PILLAR_ID = "pillar_id"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pillars_of_islam_view)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_activity_pillars_of_islam)

        val id = intent.getIntExtra(PILLAR_ID,1)
        when(id){
            1 -> {
                val shahadaFragment = ShahadahFragment()
                val ft = supportFragmentManager.beginTransaction()
                // replace rather than add keeps a single fragment in the container, even when
                // onCreate runs again after recreation and the framework has already restored the
                // previous one.
                ft.replace(R.id.fragment_pillar, shahadaFragment)
                ft.commit()
            }
            2 -> {
                val namaazFragment = NamaazFragment()
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.fragment_pillar, namaazFragment)
                ft.commit()
            }
            3 -> {
                val rozaFragment = RozaFragment()
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.fragment_pillar, rozaFragment)
                ft.commit()
            }
            4 -> {
                val zakatFragment = ZakatFragment()
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.fragment_pillar, zakatFragment)
                ft.commit()
            }
            5 -> {
                val hajjFragment = HajjFragment()
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.fragment_pillar, hajjFragment)
                ft.commit()
            }
            else -> {
                val shahadaFragment = ShahadahFragment()
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.fragment_pillar, shahadaFragment)
                ft.commit()
            }
        }


    }


}
