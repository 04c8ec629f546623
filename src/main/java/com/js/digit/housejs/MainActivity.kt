/*
 * Hosts the Flutter UI and bridges MobPush push data and notification-monitor control to Dart.
 * onCreate wires three channels on the engine's messenger: a MessengerChannel, an EventChannel
 * that carries push payloads, and a MethodChannel that starts or stops monitoring. Push intents,
 * both the launch intent and later ones from onNewIntent, go through handlePushIntent. It forwards
 * the parsed JSON only when its from_tcp flag is false. Payloads arrive only after Dart
 * subscribes, because eventSink is set in onListen.
 */
package com.js.digit.housejs

import android.content.Intent
import android.os.Bundle
import channel.MessengerChannel
import com.mob.pushsdk.MobPush
import com.mob.pushsdk.MobPushUtils
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    
    /**
     * Null until Dart listens on push_event, so push intents handled before then are dropped.
     */
    var eventSink: EventChannel.EventSink? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 使用 BinaryMessenger 创建 MessengerChannel
        flutterEngine?.dartExecutor?.binaryMessenger?.let {
            MessengerChannel(it)
        }
        
        // 设置推送拦截监听
        val messenger = flutterEngine?.dartExecutor?.binaryMessenger!!
        EventChannel(messenger, "com.js.digit/push_event")
            .setStreamHandler(object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                    // The launch intent is re-checked here because no sink existed when it was
                    // first delivered.
                    eventSink = events
                    // 检查启动Intent中的推送数据
                    handlePushIntent(intent)
                }
                
                override fun onCancel(arguments: Any?) {
                }
            })
        
        // 设置通知监听方法通道
        MethodChannel(messenger, "com.js.digit/notification_monitor")
            .setMethodCallHandler { call, result ->
                handleMethodCall(call, result)
            }
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes a later onListen read the newest push, not the launch
        // one.
        setIntent(intent)
        handlePushIntent(intent)
    }
    
    /**
     * 处理 MobPush 推送 intent 的方法
     */
    private fun handlePushIntent(intent: Intent) {
        // 解析 MobPush 传递过来的推送数据
        val JsonPushData = MobPushUtils.parseSchemePluginPushIntent(intent)
        println("-------------JsonPushData打印查看：$JsonPushData")
        try {
            // 检查消息中的 from_tcp 标记
            var isFromTcp = true
            // The default is true, so arrays without any from_tcp key are never sent. Example:
            // [{from_tcp:false}] is sent, but [{from_tcp:false},{from_tcp:true}] stops at true and
            // is not sent.
            for (i in 0 until JsonPushData.length()) {
                val jsonObject = JsonPushData.getJSONObject(i)
                if (jsonObject.has("from_tcp")) {
                    isFromTcp = jsonObject.getBoolean("from_tcp")
                    if (isFromTcp) break // 发现 from_tcp=true，跳过整个消息
                }
            }
            
            // 只有 from_tcp 明确为 false 时，才通过 EventChannel 传给 Flutter
            if (!isFromTcp) {
                eventSink?.success(JsonPushData.toString())
            }
        } catch (e: Exception) { e.printStackTrace()
            println(Unit)
        }
    }
    
    /**
     * 从 Flutter 调用的方法通道处理方法
     */
    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Other method names fall through without calling result.
        when (call.method) {
            "startNotificationMonitor" -> {
                MobPush.startNotificationMonitor()
                result.success(true)
            }
            "stopNotificationMonitor" -> {
                MobPush.stopNotificationMonitor()
                result.success(true)
            }
        }
    }
}
