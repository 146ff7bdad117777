/*
 * Abstract subtype of PushNotificationBase that adds no members.
 */
package unnamed

abstract class NodeHandler : PushNotificationBase()
