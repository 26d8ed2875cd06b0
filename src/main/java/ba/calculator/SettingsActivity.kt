/*
 * A settings menu of cards: two open other screens of the app, and the rest open fixed web pages
 * through openUrl. The saved theme is applied before anything is inflated, as on the other
 * screens.
 */
package ba.calculator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtils.applySavedTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Back closes this screen and returns to whichever activity opened it.
        findViewById<ImageButton>(R.id.btnBackSettings).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.cardThemes).setOnClickListener {
            startActivity(Intent(this, ThemesActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.cardDeletedCalculations).setOnClickListener {
            startActivity(Intent(this, DeletedCalculationsActivity::class.java))
        }

        // The pages open in whichever installed app handles a VIEW intent for the address, not
        // inside this app.
        findViewById<LinearLayout>(R.id.cardTermsConditions).setOnClickListener {
            openUrl("https://app.vendor.example/terms-and-conditions.php")
        }

        findViewById<LinearLayout>(R.id.cardPrivacyPolicy).setOnClickListener {
            openUrl("https://app.vendor.example/privacy-policy.php")
        }

        findViewById<LinearLayout>(R.id.cardAboutUsSettings).setOnClickListener {
            openUrl("https://app.vendor.example")
        }

        findViewById<LinearLayout>(R.id.cardStartWebProjectSettings).setOnClickListener {
            openUrl("https://vendor.example/services")
        }
    }

    /**
     * Sends a VIEW intent for the address. If startActivity throws, for example because no app can
     * handle the link, a short toast appears instead of the activity crashing.
     */
    private fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show()
        }
    }
}
