/*
 * Shows a rotating logo for about two seconds, then opens MainActivity or OnBoardActivity and
 * closes itself. BackgroundTask chooses the target on the main thread in onPreExecute from the
 * stored FIRST setting, waits on a background thread in doInBackground, and starts the chosen
 * screen in onPostExecute.
 */
package net.cyvotor.app

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import net.cyvotor.app.utils.Utils

class SplashScreen : AppCompatActivity() {

    private val SPLASH_TIME: Int = 2000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_LAYOUT_NO_LIMITS lets the window extend outside the screen bounds, so the splash
        // can draw under the system bars; it is only applied from KitKat up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        setContentView(R.layout.activity_splash_screen)

        var logoImageView = findViewById<ImageView>(R.id.logo_circle)
        val animation = AnimationUtils.loadAnimation(this, R.anim.rotate_centre)
        logoImageView.startAnimation(animation)

        BackgroundTask().execute()
    }

    @SuppressLint("StaticFieldLeak")
    inner class BackgroundTask : AsyncTask<Any, Any, Boolean>() {

        var intent: Intent? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // Only the exact string "false" leads to MainActivity; a missing setting reads as
            // "true" and leads to OnBoardActivity.
            if (Utils.readSharedSetting(this@SplashScreen, "FIRST", "true") == "false")
                intent = Intent(this@SplashScreen, MainActivity::class.java)
            else
                intent = Intent(this@SplashScreen, OnBoardActivity::class.java)
        }

        override fun doInBackground(vararg params: Any): Boolean? {

            try {
                // Sleeping here keeps the main thread free, so the logo animation keeps running;
                // an interrupt just ends the wait early.
                Thread.sleep(SPLASH_TIME.toLong())
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(aBoolean: Boolean?) {
            super.onPostExecute(aBoolean)
            this@SplashScreen.startActivity(intent)
            // finish removes the splash, so Back from the next screen does not return to it.
            this@SplashScreen.finish()
        }
    }
}
