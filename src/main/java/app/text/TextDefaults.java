/*
 * Exposes the main-thread coroutine dispatcher from Dispatchers as a static field, read once when
 * the class is first used.
 */
package app.text;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class TextDefaults {

    public static final MainCoroutineDispatcher defaultFontFamily;

    static {
        CoroutineDispatcher defaultInstance = Dispatchers.getDefault();

        defaultFontFamily =
                Dispatchers.getMain();
    }
}
