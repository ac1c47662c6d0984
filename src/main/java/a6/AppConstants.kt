package a6

/** Client credentials and switches that the caller sets at start. */
object AppConstants {
    var clientId = ""
    var clientSecret = ""
    var udid = ""
    var demoMode = false
}
