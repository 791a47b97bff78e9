package app.chess;

/** Stand-in for the Facebook request helper (a sign-in service, not rebuilt): it only holds its session. */
final class FacebookRequestHelper {
    final FacebookSession session;

    FacebookRequestHelper(FacebookSession session) {
        this.session = session;
    }
}
