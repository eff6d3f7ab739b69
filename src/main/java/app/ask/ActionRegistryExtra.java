/*
 * Holds eleven more static final T.a_2 constants, created once at class initialization and shared
 * by every reader. They have the same shape as ActionRegistry: a key unique within this class,
 * content from ActionButtonContent or ConsultDialogText, and false.
 */
package app.ask;

/**
 * Further shared composable lambda instances for the ask screens.
 */
public abstract class ActionRegistryExtra {

    public static final T.a_2 firstExtraAction =
            new T.a_2(360395096, ActionButtonContent.FirstExtraActionContent, false);

    public static final T.a_2 secondExtraAction =
            new T.a_2(-414998407, ActionButtonContent.SecondExtraActionContent, false);

    public static final T.a_2 thirdExtraAction =
            new T.a_2(1912163963, ActionButtonContent.ThirdExtraActionContent, false);

    public static final T.a_2 fourthExtraAction =
            new T.a_2(1305753710, ConsultDialogText.FOURTH_EXTRA_ACTION_TEXT, false);

    public static final T.a_2 fifthExtraAction =
            new T.a_2(1244196769, ActionButtonContent.FifthExtraActionContent, false);

    public static final T.a_2 sixthExtraAction =
            new T.a_2(1589024931, ActionButtonContent.SixthExtraActionContent, false);

    public static final T.a_2 seventhExtraAction =
            new T.a_2(578888470, ConsultDialogText.SEVENTH_EXTRA_ACTION_TEXT, false);

    public static final T.a_2 eighthExtraAction =
            new T.a_2(751302551, ConsultDialogText.EIGHTH_EXTRA_ACTION_TEXT, false);

    /**
     * syncAction carries ActionButtonContent.ConfirmGenerateButton as its content.
     */
    public static final T.a_2 syncAction =
            new T.a_2(807675744, ActionButtonContent.ConfirmGenerateButton, false);

    public static final T.a_2 tenthExtraAction =
            new T.a_2(-955149982, ActionButtonContent.TenthExtraActionContent, false);

    /**
     * deleteAction carries ConsultDialogText.GENERATE_BOOK as its content.
     */
    public static final T.a_2 deleteAction =
            new T.a_2(-617073323, ConsultDialogText.GENERATE_BOOK, false);
}
