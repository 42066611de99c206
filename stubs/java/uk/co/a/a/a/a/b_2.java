/* Stand-in for MaterialTapTargetPrompt (not served by a registry): a small overlay prompt under the obfuscated names the app calls. */
package uk.co.a.a.a.a;

/** Obfuscated name of extras.backgrounds.RectanglePromptBackground: the overlay is drawn as a rectangle. */
public class b_2 {
}
