package unnamed

import kotlin.jvm.JvmField

/** Marks of the channel copies' resume protocol (kotlinx RESUME_TOKEN). */
object ResumeToken {
    /** Returned by a node that was resumed, and handed back when the resume is completed. */
    @JvmField
    val DEFAULT = BracketedSymbol("RESUME_TOKEN")
}
