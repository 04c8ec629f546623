/*
 * Robolectric tests that play Dart's side of MainActivity's channels through the stub messenger's
 * handler maps. One calls the notification-monitor methods and checks each reply against the
 * MobPush flag; the other sends push intents before and after a listener attaches and checks which
 * ones reach it.
 */
package com.js.digit.housejs

import android.content.Intent
import com.mob.pushsdk.MobPush
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * setup() runs create, start and resume; a null push stores a null extra, which the stub parser
 * reads as an empty array.
 */
fun open(push: String? = null) = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("push", push)).setup()

fun ActivityController<MainActivity>.messenger() = get().flutterEngine!!.dartExecutor.binaryMessenger

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsAndStopsNotificationMonitor() {
        val handler = open().messenger().methodHandlers["com.js.digit/notification_monitor"]!!
        val answers = mutableListOf<Pair<Any?, Boolean>>()
        // Each reply is paired with the monitor flag as read when that reply arrives.
        handler(MethodCall("startNotificationMonitor")) { answers.add(it to MobPush.monitoring) }
        handler(MethodCall("stopNotificationMonitor")) { answers.add(it to MobPush.monitoring) }
        assertEquals(listOf(true to true, true to false), answers)
    }

    @Test
    fun handsPushesNotFromTcpToDartOnceItListens() {
        val app = open()
        val early = """[{"from_tcp":false,"title":"hi"}]"""
        val late = """[{"id":4},{"from_tcp":false}]"""
        app.newIntent(Intent().putExtra("push", early))
        val events = mutableListOf<Any?>()
        // The push sent before any listener existed must arrive once this listener attaches.
        app.messenger().streamHandlers["com.js.digit/push_event"]!!.onListen(null) { events.add(it) }
        assertEquals(listOf(early), events)
        // Of these three, only late, whose array holds an element with from_tcp false, is expected
        // to come through.
        for (push in listOf("""[{"from_tcp":true}]""", """[{"id":3}]""", late)) app.newIntent(Intent().putExtra("push", push))
        assertEquals(listOf(early, late), events)
    }
}

// The start: opens the app with -Dpush as its launch push and listens as Dart would.
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun run() {
        open(System.getProperty("push")).messenger().streamHandlers["com.js.digit/push_event"]!!.onListen(null) { println("to Dart: $it") }
    }
}
