/*
 * Holds one integer resource id for a string, as a constant.
 */
package app.res;

public final class PlayServicesStrings {

    public static final int common_google_play_services_unknown_issue = 2131755055;
}
