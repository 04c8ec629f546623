/*
 * Holds a Flutter BinaryMessenger as a public read-only property.
 */
package channel

import io.flutter.plugin.common.BinaryMessenger

class MessengerChannel(val messenger: BinaryMessenger)
