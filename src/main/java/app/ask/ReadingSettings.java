/*
 * Mutable holder whose reading mode starts as ReadingModeFlag.READING.
 */
package app.ask;

public final class ReadingSettings {
    public ReadingModeFlag mode = ReadingModeFlag.READING;
}
