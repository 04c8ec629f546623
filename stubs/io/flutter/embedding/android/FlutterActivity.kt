// Stand-in for the Flutter engine's Android embedding, which no registry here serves.
package io.flutter.embedding.android

import io.flutter.plugin.common.BinaryMessenger

open class FlutterActivity : android.app.Activity() {
    /**
     * Set at construction, unlike Flutter, which attaches the engine in onCreate.
     */
    val flutterEngine: FlutterEngine? = FlutterEngine()
}

class FlutterEngine {
    val dartExecutor = DartExecutor()
}

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
