package net.cyvotor.app

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_preview.*

class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        // The Hajj pages send the drawable to show under "ImageResID".
        ivPreview.setImageResource(intent.getIntExtra("ImageResID", 0))
    }
}
