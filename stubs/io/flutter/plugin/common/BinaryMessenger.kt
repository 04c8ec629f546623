// Stand-in for the Flutter engine's channels, which no registry here serves: handlers are kept
// by channel name, and whoever calls them plays Dart's side.
package io.flutter.plugin.common

class BinaryMessenger {
    val methodHandlers = HashMap<String, (MethodCall, MethodChannel.Result) -> Unit>()
    val streamHandlers = HashMap<String, EventChannel.StreamHandler>()
}

class MethodCall(val method: String)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: (MethodCall, Result) -> Unit) {
        messenger.methodHandlers[name] = handler
    }

    /**
     * Only success; Flutter's Result also has error and notImplemented.
     */
    fun interface Result {
        fun success(result: Any?)
    }
}

class EventChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setStreamHandler(handler: StreamHandler) {
        messenger.streamHandlers[name] = handler
    }

    /**
     * Only success; Flutter's EventSink also has error and endOfStream.
     */
    fun interface EventSink {
        fun success(event: Any?)
    }

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink?)
        fun onCancel(arguments: Any?)
    }
}
