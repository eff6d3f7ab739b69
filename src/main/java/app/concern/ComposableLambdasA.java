/*
 * Holds five shared ComposableLambdaImpl instances, created once when the class loads. Each pairs
 * its own fixed integer key with a ConcernActionButtons or ConfirmDialogAction block, so every
 * caller passes the same lambda object instead of building a new one each time.
 */
package app.concern;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdasA {
   public static final ComposableLambdaImpl lambdaA = new ComposableLambdaImpl(1370481099, false, ConcernActionButtons.REINSTATE_ACCOUNT);
   public static final ComposableLambdaImpl lambdaB = new ComposableLambdaImpl(-1167427321, false, ConcernActionButtons.ABANDON_EDIT);
   public static final ComposableLambdaImpl lambdaC = new ComposableLambdaImpl(-1707856827, false, ConcernActionButtons.CONTINUE_FILLING);
   public static final ComposableLambdaImpl lambdaD = new ComposableLambdaImpl(-1533908430, false, ConfirmDialogAction.DiscardEditsPrompt);
   public static final ComposableLambdaImpl lambdaE = new ComposableLambdaImpl(343360465, false, ConfirmDialogAction.UnsubmittedEditNotice);
}
