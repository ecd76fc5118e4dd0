/*
 * Pairs an installation ID with its auth token, either possibly null.
 */
package firebase

public data class FirebaseInstallationId(
    public val fid: String?,
    public val authToken: String?,
)
