/*
 * Marker type that bounds the payload ResponseData carries in info.
 */
package unnamed

interface ResponsePayload
