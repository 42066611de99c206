/* Stand-in for MaterialTapTargetPrompt (written by us): a small overlay prompt under the library's names that the app calls. */
package uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds;

/** The library's RectanglePromptBackground: the overlay is drawn as a rectangle. */
public class RectanglePromptBackground {
}
