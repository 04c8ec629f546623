// Stand-in for the MobPush SDK, which no registry here serves: the monitor switch, and the push
// read from the intent's "push" extra.
package com.mob.pushsdk

import android.content.Intent
import org.json.JSONArray

object MobPush {
    var monitoring = false

    fun startNotificationMonitor() {
        monitoring = true
    }

    fun stopNotificationMonitor() {
        monitoring = false
    }
}

object MobPushUtils {
    fun parseSchemePluginPushIntent(intent: Intent) = JSONArray(intent.getStringExtra("push") ?: "[]")
}
