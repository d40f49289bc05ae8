package base

import androidx.appcompat.app.AppCompatActivity

/** The activity that the app's screens extend; the dialogs of the catalogue take it as their host. */
open class BaseActivity : AppCompatActivity()
