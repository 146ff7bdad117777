@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/** kotlinx's JobImpl: a job that is completed by hand, a child of the given parent job. */
internal typealias JobChildBase = kotlinx.coroutines.JobImpl
