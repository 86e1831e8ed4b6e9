package app.paths

import android.content.Context

/**
 * The path provider host API: answers with the app's data directory.
 */
class DataDirProvider(@JvmField val context: Context)
