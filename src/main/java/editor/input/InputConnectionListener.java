/*
 * Interface an editor implements to receive input-method events. It declares no default bodies, so
 * each implementer must supply all eight methods. onCompose is the only one that receives both the
 * text state and two rectangles.
 */
package editor.input;

import action.ImeAction;
import geometry.Rect2;
import selection.SelectionEvent;
import status.ImeState;
import text.FollowContext;

/**
 * InputConnectionListener — 输入法交互事件监听器。
 */
public interface InputConnectionListener {

    void onSessionStart(TextFieldValue state, ImeOptions imeOptions, ImeAction imeAction, SelectionEvent editOpState);

    void onCompose(
        TextFieldValue state,
        CompositionSpan diffState,
        FollowContext mode,
        ImeState inputState,
        Rect2 boundingBox,
        Rect2 cursorPos
    );

    void onSetSelection(Rect2 composition);

    void onFinish();

    void onCancel();

    void onBegin();

    void onEnd();

    void onReplace(TextFieldValue state, TextFieldValue range);
}
