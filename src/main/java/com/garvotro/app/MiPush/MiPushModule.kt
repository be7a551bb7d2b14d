/*
 * Exposes the Xiaomi push client to React Native JavaScript: each bridge method passes the
 * application context and its arguments directly to a MiPushClient call. Methods that take a
 * Promise resolve it with the SDK's return value. The rest return nothing to JS. getInitialMessage
 * is the only method with logic of its own: it reads a "message" extra from the current activity's
 * launch intent and reports it as clicked.
 */
package com.garvotro.app.MiPush

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.xiaomi.mipush.sdk.MiPushClient

class MiPushModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
  /**
   * React Native looks this module up by this name, so the JS side must use the same string.
   */
  override fun getName(): String {
    return "MiPushModule"
  }

  @ReactMethod
  fun getInitialMessage(promise: Promise) {
    // Yields null if there is no current activity, or if its intent lacks the extra; either case
    // leads to the rejection below.
    val message = reactApplicationContext.currentActivity?.intent?.getStringExtra("message")
    if (message != null) {
      // When a message is found, notifications and the local notification type are cleared before
      // the click is reported and the message string is resolved.
      MiPushClient.clearNotification(reactApplicationContext)
      MiPushClient.clearLocalNotificationType(reactApplicationContext)
      MiPushClient.reportMessageClicked(reactApplicationContext, message)
      promise.resolve(message)
    } else {
      // Callers get a rejection rather than null when nothing was passed, so JS must catch it.
      promise.reject(Throwable("no message"))
    }
  }

  @ReactMethod
  fun registerPush(appId: String, appKey: String) {
    MiPushClient.registerPush(reactApplicationContext, appId, appKey)
    // The ID is read right after registering and is only printed to standard output; JS obtains it
    // through getRegId.
    val regId = MiPushClient.getRegId(reactApplicationContext)
    println("regId: $regId")
  }

  @ReactMethod
  fun unregisterPush() {
    MiPushClient.unregisterPush(reactApplicationContext)
  }

  @ReactMethod
  fun enablePush() {
    MiPushClient.enablePush(reactApplicationContext)
  }

  @ReactMethod
  fun disablePush() {
    MiPushClient.disablePush(reactApplicationContext)
  }

  /**
   * Category is nullable here and in the other alias, account and topic methods, so JS may pass
   * null.
   */
  @ReactMethod
  fun setAlias(alias: String, category: String?) {
    MiPushClient.setAlias(reactApplicationContext, alias, category)
  }

  @ReactMethod
  fun unsetAlias(alias: String, category: String?) {
    MiPushClient.unsetAlias(reactApplicationContext, alias, category)
  }

  @ReactMethod
  fun setUserAccount(userAccount: String, category: String?) {
    MiPushClient.setUserAccount(reactApplicationContext, userAccount, category)
  }

  @ReactMethod
  fun unsetUserAccount(userAccount: String, category: String?) {
    MiPushClient.unsetUserAccount(reactApplicationContext, userAccount, category)
  }

  @ReactMethod
  fun subscribe(topic: String, category: String?) {
    MiPushClient.subscribe(reactApplicationContext, topic, category)
  }


  @ReactMethod
  fun unsubscribe(topic: String, category: String?) {
    MiPushClient.unsubscribe(reactApplicationContext, topic, category)
  }

  /**
   * Unlike the alias and topic methods, category is non-nullable here and in resumePush.
   */
  @ReactMethod
  fun pausePush(category: String) {
    MiPushClient.pausePush(reactApplicationContext, category)
  }

  @ReactMethod
  fun resumePush(category: String) {
    MiPushClient.resumePush(reactApplicationContext, category)
  }

  @ReactMethod
  fun setAcceptTime(startHour: Int, startMin: Int, endHour: Int, endMin: Int) {
    // The SDK's final argument is always passed as null.
    MiPushClient.setAcceptTime(reactApplicationContext, startHour, startMin, endHour, endMin, null)
  }

  @ReactMethod
  fun getAllAlias(promise: Promise) {
    promise.resolve(MiPushClient.getAllAlias(reactApplicationContext))
  }

  @ReactMethod
  fun getAllTopic(promise: Promise) {
    promise.resolve(MiPushClient.getAllTopic(reactApplicationContext))
  }

  @ReactMethod
  fun reportMessageClicked(messageId: String) {
    MiPushClient.reportMessageClicked(reactApplicationContext, messageId)
  }

  @ReactMethod
  fun clearNotification(notifyId: Int) {
    MiPushClient.clearNotification(reactApplicationContext, notifyId)
  }

  /**
   * Uses the overload without an ID, which getInitialMessage also calls.
   */
  @ReactMethod
  fun clearAllNotification() {
    MiPushClient.clearNotification(reactApplicationContext)
  }

  @ReactMethod
  fun setLocalNotificationType(type: Int) {
    MiPushClient.setLocalNotificationType(reactApplicationContext, type)
  }

  @ReactMethod
  fun clearLocalNotificationType() {
    MiPushClient.clearLocalNotificationType(reactApplicationContext)
  }

  @ReactMethod
  fun getRegId(promise: Promise) {
    // Declared as nullable String, so a null return from the SDK resolves as null.
    val regId: String? = MiPushClient.getRegId(reactApplicationContext)
    promise.resolve(regId)
  }
}
