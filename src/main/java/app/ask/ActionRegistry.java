/*
 * Holds fifteen static final T.a_2 constants. Each one is built once when the class initializes
 * and is then read by callers as a shared value. Each pairs its own int key with content from
 * ActionButtonContent or ConsultDialogText and the flag false. The class is abstract and declares
 * nothing but these fields, so it serves only as a holder.
 */
package app.ask;

/**
 * Shared composable lambda instances for the ask screens.
 */
public abstract class ActionRegistry {

    /**
     * No two fields in this class share a key. The content argument decides what each entry wraps.
     */
    public static final T.a_2 firstAction =
            new T.a_2(-1494705912, ActionButtonContent.FirstActionContent, false);

    public static final T.a_2 secondAction =
            new T.a_2(-1156202742, ActionButtonContent.SecondActionContent, false);

    public static final T.a_2 thirdAction =
            new T.a_2(2094275837, ConsultDialogText.THIRD_ACTION_TEXT, false);

    /**
     * Named periodicAction, but its content is ConsultDialogText.BOUND_CONVERSATION.
     */
    public static final T.a_2 periodicAction =
            new T.a_2(-2031439874, ConsultDialogText.BOUND_CONVERSATION, false);

    public static final T.a_2 fifthAction =
            new T.a_2(435209197, ActionButtonContent.FifthActionContent, false);

    public static final T.a_2 sixthAction =
            new T.a_2(863497895, ActionButtonContent.SixthActionContent, false);

    public static final T.a_2 seventhAction =
            new T.a_2(-1890094826, ActionButtonContent.SeventhActionContent, false);

    public static final T.a_2 eighthAction =
            new T.a_2(-26819382, ActionButtonContent.EighthActionContent, false);

    /**
     * Named bookmarkAction, but its content is ActionButtonContent.RestoreQuestionButton.
     */
    public static final T.a_2 bookmarkAction =
            new T.a_2(2082460238, ActionButtonContent.RestoreQuestionButton, false);

    public static final T.a_2 tenthAction =
            new T.a_2(-16283764, ActionButtonContent.TenthActionContent, false);

    public static final T.a_2 eleventhAction =
            new T.a_2(528232487, ConsultDialogText.ELEVENTH_ACTION_TEXT, false);

    public static final T.a_2 twelfthAction =
            new T.a_2(-521139514, ConsultDialogText.TWELFTH_ACTION_TEXT, false);

    public static final T.a_2 thirteenthAction =
            new T.a_2(1261703685, ActionButtonContent.ThirteenthActionContent, false);

    public static final T.a_2 fourteenthAction =
            new T.a_2(-56428477, ActionButtonContent.FourteenthActionContent, false);

    public static final T.a_2 fifteenthAction =
            new T.a_2(185326430, ConsultDialogText.FIFTEENTH_ACTION_TEXT, false);
}
