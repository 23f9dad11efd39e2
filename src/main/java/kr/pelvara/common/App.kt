/*
 * Sets instance, which serverUrl reads for its built-in address, then opens SrPreference so
 * settings can be read before any screen starts.
 */
package kr.pelvara.common

import android.app.Application
import kr.pelvara.common.utils.SrPreference

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        SrPreference.init(this)
    }

    companion object {
        lateinit var instance: App
    }
}
