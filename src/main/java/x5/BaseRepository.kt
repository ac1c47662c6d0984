package x5

/** Parent of the repositories. */
open class BaseRepository
