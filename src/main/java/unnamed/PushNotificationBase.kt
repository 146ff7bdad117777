/*
 * Combines PushBaseConfig's inherited behavior with the PushConfigContract interface for
 * subclasses.
 */
package unnamed

abstract class PushNotificationBase : PushBaseConfig(), PushConfigContract
