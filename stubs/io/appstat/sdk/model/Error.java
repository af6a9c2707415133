// Stand-in for the AppStatIO ad SDK's error, which is not rebuilt here: what a failed ad load hands
// to its listener.
package io.appstat.sdk.model;

public class Error {
}
