/* Stand-in for MaterialTapTargetPrompt (not served by a registry): a small overlay prompt under the obfuscated names the app calls. */
package uk.co.a.a.a.b;

/** Obfuscated name of extras.focals.RectanglePromptFocal: the target is marked as a rectangle. */
public class b_2 {
}
