package app.chess;

/** Stand-in for the Facebook sign-in session (a sign-in service, not rebuilt): it only holds the app id. */
final class FacebookSession {
    final String appId;

    FacebookSession(String appId) {
        this.appId = appId;
    }
}
