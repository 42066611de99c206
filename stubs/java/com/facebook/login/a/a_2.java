/* Stand-in for the Facebook SDK core (an analytics SDK, left out by the project rules): keeps the app context and logs events to logcat. */
package com.facebook.login.a;

/** An obfuscated SDK class whose log tag constant the app borrows. */
public final class a_2 {
    public static final String a = "FacebookLogin";
}
