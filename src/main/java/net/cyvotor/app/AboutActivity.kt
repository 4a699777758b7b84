package net.cyvotor.app

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_about.*

/** A titled page of text; Notes shows its own title and text the same way. */
open class AboutActivity : AppCompatActivity() {

    protected open val titleRes = R.string.title_about
    protected open val textRes = R.string.about_text

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(titleRes)
        toolbar.setNavigationOnClickListener { finish() }
        tvText.setText(textRes)
    }
}
